/*
 * Shows the current user's three notification preferences as a list of toggles. onViewCreated
 * builds fixed Preference entries and marks each on or off from the user's stored keys through
 * setPreferences. It then hands that list to AdapterPreferences inside a RecyclerView. updateUi
 * repeats the same marking later, but only once the adapter exists.
 */
package net.sylania.sdk;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import net.sylania.sdk.lib.FragmentBase;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Preference;
import net.sylania.sdk.ui.AdapterPreferences;

public class FragmenPreferences extends FragmentBase {

    private RecyclerView recyclerView;
    private AdapterPreferences adapter;
    private ArrayList<Preference> preferenceArrayList;
    private ImageView imageView;

    public static FragmenPreferences newInstance() {
        return new FragmenPreferences();
    }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        return view;

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        //Font
        LayoutTypeface.adjustViewTypeface(view);

        // setPreferences iterates this list, so the list must be filled before the call below.
        preferenceArrayList = new ArrayList<Preference>();
        // The first argument is the key that setPreferences looks for among the user's stored
        // preference strings.
        preferenceArrayList.add(new Preference("notif_curious", getString(R.string.label_pref_curious), getString(R.string.label_pref_curious_desc), null,false));
        preferenceArrayList.add(new Preference("notif_supporter", getString(R.string.label_pref_supporter), getString(R.string.label_pref_supporter_desc), null,  false));
        preferenceArrayList.add(new Preference("notif_fan", getString(R.string.label_pref_fan), getString(R.string.label_pref_fan_desc), null,  false));
        // On first creation the adapter is still null here, so no notify happens; the adapter
        // built below reads the list already marked.
        setPreferences(appInfo.currentUser.getPreferences());

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new AdapterPreferences(getContext(), preferenceArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    /**
     * A preference becomes true only if p contains its key: p = ["notif_fan"] leaves curious and
     * supporter false and fan true, and a null p turns all three off.
     */
    public void setPreferences(ArrayList<String> p) {
        for (Preference preference : preferenceArrayList) {
            if (p != null) {
                if (p.contains(preference.getKey()))
                    preference.setValue(true);
                else
                    preference.setValue(false);
            } else {
                preference.setValue(false);
            }
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    public void updateUi() {

        // Skipped until onViewCreated has built the adapter, since before that the preference list
        // has not been created.
        if (adapter != null)
            setPreferences(appInfo.currentUser.getPreferences());
    }


    @Subscribe
    public void ascoltaGliEventi(BusEvent event) {
         }
}
