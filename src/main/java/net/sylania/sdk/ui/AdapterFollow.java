/*
 * Feeds a RecyclerView with user rows whose actions depend on the follow type given at
 * construction. In FOLLOWED mode each row shows a remove icon; tapping it posts a REMOVE action to
 * the backend on a background thread. On success the user is dropped from the current user's
 * followed list in AppInfo and the listeners are told. In any other mode, users not yet followed
 * get a follow button, and pressing it queues an ADD action in AppInfo for a later update and
 * tells the add listener. Every mode shows a name, a motto and a round avatar that opens the user
 * screen.
 */
package net.sylania.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedElement;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sylania.sdk.ActivityUser;
import net.sylania.sdk.R;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.ResultInterface;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.models.User;

/**
 * Provide views to RecyclerView with a list of users.
 */
public class AdapterFollow extends RecyclerView.Adapter<AdapterFollow.MyViewHolder> {
    /**
     * Used for Glide, resources and starting activities. It is also cast to Activity for scene
     * transitions on Lollipop and later, so it must be an Activity there.
     */
    private Context context;
    /**
     * This list supplies both the row count and the per-position lookup, and it is held by
     * reference from the constructor.
     */
    private ArrayList<User> list;

    /**
     * A shared singleton that holds the backend client, the credentials, the pending update queue
     * and the current user's followed list, all of which the row actions read or change.
     */
    AppInfo appInfo = AppInfo.getInstance();
    private final Finals.FollowType followType;
    /**
     * Set to the current time in milliseconds whenever a remove is tapped, before the backend call
     * starts. It is public, so callers can read it.
     */
    public long lastChange;

    /**
     * Called with (true, null, null) after a remove succeeds and the user has left the followed
     * list.
     */
    private ResultInterface onChangeListListener;

    /**
     * Called with (true, item, null) as soon as the follow button is pressed, right after the ADD
     * action is queued.
     */
    private ResultInterface onAddItemListener;

    /**
     * Called with (true, item, null) after a successful remove, following the list listener.
     */
    private ResultInterface onChangeItemListener;

    public AdapterFollow(Context context, ArrayList<User> list, Finals.FollowType followType) {
        this.context = context;
        this.followType = followType;
        this.list = list;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_follow, parent, false);
        return new MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // check bounds
        if (position < list.size()) {

            // Reached only for positions inside the list. A null element leaves the row's views as
            // they were, although the typeface adjustment at the end still runs.
            final User item = list.get(position);
            if (item != null) {
                // Get element from your dataset at this position
                // Replace the contents of the view with that element
                holder.textViewRow1.setText(item.getName());

                holder.textViewRow2.setText(item.getMotto());

                // The user id becomes the transition name, which the avatar click reads back to
                // pair the image with the user screen.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Apply the transition.
                    holder.imageViewUser.setTransitionName(item.getUserId());
                }

                // Glide shows the placeholder until the avatar loads, then the custom target draws
                // the bitmap clipped to a circle using the context's resources.
                Glide.with(context).load(item.getAvatar_url())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_account_circle_white_48dp)
                        .into(new BitmapImageViewTarget(holder.imageViewUser) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.imageViewUser.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                // Opens the user screen. The User's properties are copied onto a UserEntity,
                // username and id are set from the name and user id, and the result is passed as
                // JSON under "user".
                holder.imageViewUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityUser.class);

                        Game.InfoEntity.UserEntity userEntity = new Game.InfoEntity.UserEntity();
                        Utils.copyProperties(item, userEntity);

                        userEntity.setUsername(item.getName());
                        userEntity.setId(item.getUserId());
                        String json = new Gson().toJson(userEntity);
                        intent.putExtra("user", json);

                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            Pair<View, String> imagePair = Pair.create((View)holder.imageViewUser, holder.imageViewUser.getTransitionName());
                            ActivityOptionsCompat aoc = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context, imagePair);

                            context.startActivity(intent, aoc.toBundle());
                        } else {
                            context.startActivity(intent);
                        }

                    }
                });

                // In FOLLOWED mode every bind hides the progress bar and shows the remove icon, so
                // a recycled holder starts in the idle state.
                if (followType == Finals.FollowType.FOLLOWED) {

                    holder.progressBarItem.setVisibility(View.GONE);
                    holder.imageViewRemove.setVisibility(View.VISIBLE);

                    holder.imageViewRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the change time and swaps the remove icon for the progress
                            // bar until the background call reports back.
                            lastChange = System.currentTimeMillis();

                            holder.progressBarItem.setVisibility(View.VISIBLE);
                            holder.imageViewRemove.setVisibility(View.GONE);

                            // make call
                            new AsyncTask<Object, Object, Boolean>() {
                                // Runs on the thread pool executor, so it can run in parallel with
                                // other AsyncTasks. It builds a one-element request with action
                                // REMOVE for this user, adds AppInfo's device id, user id and
                                // token, and posts it. An IOException returns false; otherwise the
                                // result is true.
                                @Override
                                protected Boolean doInBackground(Object... params) {
                                    ModelsApiFollowedListApi me = new ModelsApiFollowedListApi();
                                    List<ModelsApiFollowedElement> items = new ArrayList<ModelsApiFollowedElement>();
                                    ModelsApiFollowedElement element = new ModelsApiFollowedElement();
                                    element.setAction("REMOVE");
                                    element.setFollowed(item.getUserId());
                                    items.add(element);

                                    me.setFollowedActions(items);
                                    me.setDeviceId(appInfo.getDeviceId());
                                    me.setUserId(appInfo.getUserId());
                                    me.setToken(appInfo.getToken());

                                    try {
                                        appInfo.myLivescore.followedList().post(me).execute();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return false;
                                    }

                                    return true;
                                }

                                // Runs back on the main thread, and the progress bar is hidden
                                // first whatever the result.
                                @Override
                                protected void onPostExecute(Boolean result) {
                                    holder.progressBarItem.setVisibility(View.GONE);

                                    if (result) {
                                        holder.imageViewRemove.setVisibility(View.GONE);
                                        // The index is looked up by equals in the current user's
                                        // followed list, and that same index is passed to
                                        // notifyItemRemoved. A user not found there is only
                                        // logged, and no listener fires.
                                        int index = appInfo.currentUser.getFollowed().indexOf(item);
                                        if (index >= 0) {
                                            appInfo.currentUser.getFollowed().remove(index);
                                            notifyItemRemoved(index);
                                            // The list listener is called before the item
                                            // listener, and each is skipped when unset.
                                            if (onChangeListListener != null) {
                                                onChangeListListener.onResult(true, null, null);
                                            }
                                            if (onChangeItemListener != null) {
                                                onChangeItemListener.onResult(true, item, null);
                                            }
                                        } else {
                                            Log.d("MLS", "error removing followed");
                                        }
                                    } else {
                                        // When the call fails, the remove icon comes back and the
                                        // whole adapter is redrawn.
                                        holder.imageViewRemove.setVisibility(View.VISIBLE);
                                        notifyDataSetChanged();
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                        }
                    });
                } else {
                    // In any other mode there is no remove icon, and the follow button shows only
                    // for users that the current user does not already follow.
                    holder.imageViewRemove.setVisibility(View.GONE);

                    // contains relies on User's equals, so a matching user in the current user's
                    // followed list gets no follow button.
                    if (appInfo.currentUser.getFollowed().contains(item)) {
                        holder.buttonFollowMe.setVisibility(View.GONE);
                    } else {
                        holder.buttonFollowMe.setVisibility(View.VISIBLE);
                    }

                    holder.buttonFollowMe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The button is hidden immediately, and a later bind shows it again
                            // only if the user is still missing from the followed list.
                            holder.buttonFollowMe.setVisibility(View.GONE);

                            // Builds a one-element ADD request for this user. Unlike the remove
                            // path, it sets no device id, user id or token here.
                            ModelsApiFollowedListApi me = new ModelsApiFollowedListApi();
                            me.setFollowedActions(new ArrayList<ModelsApiFollowedElement>());
                            ModelsApiFollowedElement element = new ModelsApiFollowedElement();
                            element.setAction("ADD");
                            element.setFollowed(item.getUserId());
                            me.getFollowedActions().add(element);

                            // queued for a later update instead of calling the backend here
                            appInfo.toBeUpdates.add(new ApiAction(null, Finals.ApiActionTypes.FOLLOW_USER, me));

                            // Fires right after queuing, before any backend result is known.
                            if (onAddItemListener != null) onAddItemListener.onResult(true, item, null);

                        }
                    });
                }
            }
        }

        // Runs on every bind, including out-of-range positions and null elements.
        LayoutTypeface.adjustViewTypeface(holder.lay);

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Reads the shared list directly, so outside changes to it need a notify call before the
        // next layout pass.
        return list.size();
    }

    public ResultInterface getOnChangeListListener() {
        return onChangeListListener;
    }

    public void setOnChangeListListener(ResultInterface onChangeListListener) {
        this.onChangeListListener = onChangeListListener;
    }

    public ResultInterface getOnAddItemListener() {
        return onAddItemListener;
    }

    public void setOnAddItemListener(ResultInterface onAddItemListener) {
        this.onAddItemListener = onAddItemListener;
    }

    public ResultInterface getOnChangeItemListener() {
        return onChangeItemListener;
    }

    public void setOnChangeItemListener(ResultInterface onChangeItemListener) {
        this.onChangeItemListener = onChangeItemListener;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay;
        TextView textViewRow1;
        TextView textViewRow2;
        ImageView imageViewUser;
        ImageView imageViewRemove;
        View progressBarItem;
        View buttonFollowMe;

        /**
         * Looks up each row widget once per holder, so later binds only set values and listeners.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            lay = (LinearLayout) itemView.findViewById(R.id.lay);
            textViewRow1 = (TextView) itemView.findViewById(R.id.textViewRow1);
            textViewRow2 = (TextView) itemView.findViewById(R.id.textViewRow2);
            imageViewRemove = (ImageView) itemView.findViewById(R.id.imageViewRemove);
            imageViewUser = (ImageView) itemView.findViewById(R.id.imageViewUser);
            progressBarItem = itemView.findViewById(R.id.progressBarItem);
            buttonFollowMe = itemView.findViewById(R.id.buttonFollowMe);
        }
    }
}
