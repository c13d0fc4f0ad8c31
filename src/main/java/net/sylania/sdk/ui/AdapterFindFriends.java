/*
 * Fills a ListView with friend rows taken from a user collection, each showing a name, a motto, a
 * round avatar and an on/off switch. getView reuses recycled row views through a ViewHolder kept
 * in the view tag. It reads the element at the given position from the collection's friends list
 * and rebinds every widget and listener for that element. Toggling the switch only rewrites the
 * element's status to "ON" or "OFF" in memory. Tapping the avatar opens the user screen with the
 * element serialized as JSON, using a shared-element transition on Lollipop and later.
 */
package net.sylania.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.appspot.sylania2015.my_livescore.model.ModelsApiUserCollectionMyLivescore;
import com.appspot.sylania2015.my_livescore.model.ModelsApiUserElementMyLivescore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;

import net.sylania.sdk.ActivityUser;
import net.sylania.sdk.R;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.Game;

// ListView Adapter for a list of friends
public class AdapterFindFriends extends ArrayAdapter<ModelsApiUserElementMyLivescore> {


    /**
     * This is cast to Activity in getView for inflation and transitions, so the adapter must be
     * built with an Activity context.
     */
    private Context context;

    public AdapterFindFriends(Context context, ModelsApiUserCollectionMyLivescore modelsApiUserCollection){

        // The friends list also becomes the ArrayAdapter's backing list, which supplies the row
        // count, while getView fetches each element from the same collection's getFriends() again.
        super(context, R.layout.item_findfriends, modelsApiUserCollection.getFriends());

        this.context = context;
        this.modelsApiUserCollection = modelsApiUserCollection;
    }

    /**
     * Kept so that getView can fetch elements by position from getFriends().
     */
    private ModelsApiUserCollectionMyLivescore modelsApiUserCollection;

    // View lookup cache
    static class ViewHolder {
        /**
         * This is the row's root layout, and it is handed to LayoutTypeface after every bind.
         */
        LinearLayout lay;
        TextView textViewRow1;
        TextView textViewRow2;
        ImageView imageViewUser;
        Switch switch_is_friend;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ViewHolder object
        final ViewHolder viewHolder;
        // check if the view already exists
        // if so, no need to inflate and findViewById again!
        if (convertView == null) {

            // inflate the layout
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            // attachToRoot is false because the ListView adds the returned row to the parent
            // itself.
            convertView = inflater.inflate(R.layout.item_findfriends, parent, false);

            // well set up the ViewHolder
            viewHolder = new ViewHolder();

            viewHolder.lay = (LinearLayout) convertView.findViewById(R.id.lay);

            viewHolder.textViewRow1 = (TextView) convertView.findViewById(R.id.textViewRow1);

            viewHolder.textViewRow2 = (TextView) convertView.findViewById(R.id.textViewRow2);

            viewHolder.switch_is_friend = (Switch) convertView.findViewById(R.id.switch_is_friend);

            viewHolder.imageViewUser = (ImageView) convertView.findViewById(R.id.imageViewUser);

            // store the holder with the view
            convertView.setTag(viewHolder);
        } else {
            // just use the ViewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // get the data item for this position
        final ModelsApiUserElementMyLivescore item = modelsApiUserCollection.getFriends().get(position);
        // fill in info

        if (item != null) {

            viewHolder.textViewRow1.setText(item.getName());

            viewHolder.textViewRow2.setText(item.getMotto());

            // The user id becomes the transition name, and the avatar click reads it back to pair
            // the image with the user screen.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Apply the transition.
                viewHolder.imageViewUser.setTransitionName(item.getUserId());
            }

            // detach the listener of a recycled view so it does not change the previous item
            viewHolder.switch_is_friend.setOnCheckedChangeListener(null);

            // Only an exact "ON" status checks the switch, while null or any other value such as
            // "OFF" leaves it off. Setting the state in both branches clears whatever a recycled
            // row showed before.
            if (item.getStatus() != null && item.getStatus().equals("ON")) {
                viewHolder.switch_is_friend.setChecked(true);
            } else {
                viewHolder.switch_is_friend.setChecked(false);
            }

            // Any status containing "followed" hides the switch. For example, "followed" comes out
            // unchecked (it is not "ON") and hidden, while "OFF" comes out unchecked and shown.
            if (item.getStatus() != null && item.getStatus().contains("followed")) {
                viewHolder.switch_is_friend.setVisibility(View.GONE);
            } else {
                viewHolder.switch_is_friend.setVisibility(View.VISIBLE);
            }

            // Glide loads the avatar URL as a bitmap and shows the placeholder icon until the
            // image arrives. The custom target replaces the default image setter so that the
            // bitmap is drawn as a circle.
            Glide.with(context).load(item.getAvatarUrl())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_account_circle_white_48dp)
                    .into(new BitmapImageViewTarget(viewHolder.imageViewUser) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the loaded bitmap in a drawable with circular clipping, using
                            // the context's resources for display density.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            viewHolder.imageViewUser.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // Attached only after setChecked above, so the programmatic state change does not fire
            // it. After that, each user toggle writes "ON" or "OFF" onto the element, and the next
            // bind reads that value back.
            viewHolder.switch_is_friend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        item.setStatus("ON");
                    } else {
                        item.setStatus("OFF");
                    }

                }

            });

            viewHolder.imageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the extra for the user screen. The element's properties are copied
                    // onto a UserEntity, then username and id are set from the name and user id,
                    // and the result goes in as a JSON string under "user".
                    Intent intent = new Intent(context, ActivityUser.class);

                    Game.InfoEntity.UserEntity userEntity = new Game.InfoEntity.UserEntity();
                    Utils.copyProperties(item, userEntity);

                    userEntity.setUsername(item.getName());
                    userEntity.setId(item.getUserId());
                    String json = new Gson().toJson(userEntity);
                    intent.putExtra("user", json);

                    // On Lollipop and later the avatar is paired with its transition name so the
                    // image animates into the user screen; older versions start the activity
                    // without a transition.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        Pair<View, String> imagePair = Pair.create((View)viewHolder.imageViewUser, viewHolder.imageViewUser.getTransitionName());
                        ActivityOptionsCompat aoc = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context, imagePair);

                        context.startActivity(intent, aoc.toBundle());
                    } else {
                        context.startActivity(intent);
                    }

                }
            });
        }

        // Runs even when the element is null, applying the typeface adjustment to the whole row
        // layout on every call.
        LayoutTypeface.adjustViewTypeface(viewHolder.lay);
        // return the view
        return convertView;
    }
}
