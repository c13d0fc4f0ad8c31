/*
 * Shows the signed-in user's followed or followers list in a RecyclerView, and switches to a
 * placeholder pane when that list is empty. The list type comes from newInstance or, after the
 * system recreates the fragment, from its arguments. onViewCreated then builds an AdapterFollow
 * over the matching list of appInfo.currentUser and passes it the item listener the host set
 * beforehand. Whenever the adapter reports a list change, updateUi swaps the placeholder and list
 * visibility. Once the adapter has been quiet for more than eight seconds, updateUi also re-sorts
 * both of the user's lists by name.
 */
package net.sylania.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.Comparator;

import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.FragmentBase;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.ResultInterface;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.User;
import net.sylania.sdk.ui.AdapterFollow;

/**
 * Lista multipla di giocatori nel quale puoi cercare il corrispondente o un amico in comune.
 */
public class FragmentFollow extends FragmentBase {

    /**
     * Crea un nuovo fragment customizzato.
     * @param followType tipo di lista da creare: followed oppure followers.
     */
    public static FragmentFollow newInstance(Finals.FollowType followType) {
        // followType is also kept in the arguments, so an instance that the system makes again
        // with the empty constructor still knows its list; a null type takes the followers branch
        // everywhere below.
        FragmentFollow fragmentFollow = new FragmentFollow();
        fragmentFollow.followType = followType;
        Bundle arguments = new Bundle();
        arguments.putSerializable("followType", followType);
        fragmentFollow.setArguments(arguments);
        return fragmentFollow;
    }

    /**
     * Null until newInstance sets it or onViewCreated reads it back from the arguments.
     */
    private Finals.FollowType followType;
    /**
     * Listeners reach the adapter only in onViewCreated, so a setter call after that point does
     * not affect the current adapter. They are plain fields, are not stored in the arguments, and
     * are null in an instance the system recreates.
     */
    private ResultInterface onChangeItemListener;
    private ResultInterface onAddItemListener;
    AdapterFollow adapter;
    private RecyclerView recyclerView;
    private Button buttonFindFriends;
    private NestedScrollView nestedScrollViewFindFriend;
    private NestedScrollView nestedScrollViewEmptyList;

    public FragmentFollow() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LayoutTypeface.adjustViewTypeface(view);

        recyclerView = view.findViewById(R.id.recyclerView);
        buttonFindFriends = view.findViewById(R.id.buttonFindFriends);
        nestedScrollViewFindFriend = view.findViewById(R.id.nestedScrollViewFindFriend);
        nestedScrollViewEmptyList = view.findViewById(R.id.nestedScrollViewEmptyList);
        // Restores the type for an instance recreated by the system, whose fields start out empty.
        if (followType == null)
            followType = (Finals.FollowType) getArguments().getSerializable("followType");

        // A followed list takes the change-item listener and any other type takes the add-item
        // listener. The adapter is built over the user's own list, which is the same list updateUi
        // checks and sorts.
        if (followType == Finals.FollowType.FOLLOWED) {
            adapter = new AdapterFollow(getContext(), appInfo.currentUser.getFollowed(), followType);
            adapter.setOnChangeItemListener(onChangeItemListener);
        } else {
            adapter = new AdapterFollow(getContext(), appInfo.currentUser.getFollowers(), followType);
            adapter.setOnAddItemListener(onAddItemListener);
        }
        // Every list change the adapter reports re-runs updateUi, so the empty-state pane keeps
        // following the list contents.
        adapter.setOnChangeListListener(new ResultInterface() {
            @Override
            public void onResult(boolean result, Object data, String error) {
                updateUi();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        buttonFindFriends.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // executed when Button got clicked
                getActivity().startActivity(new Intent(getContext(), ActivityFindFriends.class));
            }
        });
    }

    /**
     * Does nothing until onViewCreated has found the views; the button field serves as the marker
     * that they exist.
     */
    public void updateUi() {
        if (buttonFindFriends != null) {
            if (followType == Finals.FollowType.FOLLOWED) {
                // A followed list that is empty shows the find-friends pane, while the followers
                // branch uses the empty-list pane instead.
                if (appInfo.currentUser.getFollowed().isEmpty()) {
                    nestedScrollViewFindFriend.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    nestedScrollViewFindFriend.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (appInfo.currentUser.getFollowers().isEmpty()) {
                    nestedScrollViewEmptyList.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    nestedScrollViewEmptyList.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            if (adapter != null) {
                // Sorting waits until more than 8000 ms have passed since the adapter's
                // lastChange. For example, a last change 5000 ms ago skips the sort, while one
                // 9000 ms ago sorts. Both of the user's lists are sorted in place whatever this
                // fragment's type, and a user whose name is null makes the comparator throw.
                if (System.currentTimeMillis() - adapter.lastChange > 8000) {
                    Collections.sort(appInfo.currentUser.getFollowed(), new Comparator<User>() {
                        @Override
                        public int compare(User o1, User o2) {
                            return o1.getName().compareToIgnoreCase(o2.getName());
                        }
                    });
                    Collections.sort(appInfo.currentUser.getFollowers(), new Comparator<User>() {
                        @Override
                        public int compare(User o1, User o2) {
                            return o1.getName().compareToIgnoreCase(o2.getName());
                        }
                    });
                    // Uses a full refresh because the sort can move any row.
                    adapter.notifyDataSetChanged();
                }
            }
        }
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





    // Bus

    @Subscribe
    public void ascoltaGliEventi(BusEvent event) {
    }
}
