/*
 * Shows a list of on/off preferences and writes each toggle back to the current user's profile.
 * Each row shows a Preference's title, subtitle and value in a Switch. A tap changes that
 * Preference, rebuilds the user's list of enabled keys from every row, and queues an
 * UPDATE_PROFILE action through AppInfo.
 */
package net.sylania.sdk.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import net.sylania.sdk.R;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.Preference;

public class AdapterPreferences extends RecyclerView.Adapter<AdapterPreferences.MyViewHolder> {
    private Context context;
    private ArrayList<Preference> list;

    public AdapterPreferences(Context ctx, ArrayList<Preference> preferences) {
        context = ctx;
        list = preferences;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preferences, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Bind is skipped for positions past the end of the list.
        if (position < list.size()) {
            final Preference item = list.get(position);

            // A null Preference leaves the row's views as they were last bound.
            if (item != null) {
                holder.textViewRow1.setText(item.getTitle());
                holder.textViewRow2.setText(item.getSubtitle());
                // A null value shows as off.
                holder.switch_is_on.setChecked(Utils.coalesce(item.getValue(), false));
                // A click listener is used instead of a checked-change listener, because the
                // setChecked call above doesn't fire click listeners, so binding a row never sends
                // a profile update.
                holder.switch_is_on.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Preference object in the shared list is changed in place, so a later
                        // rebind shows the new state.
                        item.setValue(((Switch) v).isChecked());

                        // Aggiorniamo i favoriti nel profilo utente..
                        ArrayList<String> lista = AppInfo.getInstance().currentUser.getPreferences();
                        // The user's list is cleared and refilled from every row, so it holds
                        // exactly the keys whose value is true and no duplicates; a null value
                        // counts as false.
                        lista.clear();
                        for (Preference f : list) {
                            if (Utils.coalesce(f.getValue(), false))
                                lista.add(f.getKey());
                        }

                        // Avvisiamo il backend
                        ApiAction ua = new ApiAction(AppInfo.getInstance().currentUser.getUserId(),
                                Finals.ApiActionTypes.UPDATE_PROFILE,
                                null);
                        // The action's payload is null; it only tells AppInfo that this user's
                        // profile needs sending.
                        AppInfo.getInstance().toBeUpdatesUpsert(ua);
                    }
                });

            }
            LayoutTypeface.adjustViewTypeface(holder.lay);
        }
        LayoutTypeface.adjustViewTypeface(holder.lay);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewUser;
        TextView textViewRow1;
        TextView textViewRow2;
        Switch switch_is_on;
        LinearLayout lay;

        public MyViewHolder(View view) {
            super(view);
            lay = (LinearLayout) view.findViewById(R.id.lay);
            textViewRow1 = (TextView) view.findViewById(R.id.textViewRow1);
            textViewRow2 = (TextView) view.findViewById(R.id.textViewRow2);
            switch_is_on = (Switch) view.findViewById(R.id.switch_is_on);
        }
    }
}
