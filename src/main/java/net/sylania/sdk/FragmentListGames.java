/*
 * Shows one of the app's shared game lists (home, mine, last or search) in a RecyclerView with
 * swipe-to-refresh, and keeps it in step with events from the Otto bus. newInstance picks the list
 * by type from appInfo, so the adapter and appInfo share one list object. The bus handler inserts,
 * moves, replaces or redraws single rows, keeping each list ordered newest first by game start
 * time. It also starts and stops the refresh spinner around list loads. updateUi chooses between
 * the login pane, the list and the find-friends button using login state, settings state and
 * whether the first load has arrived.
 */
package net.sylania.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import net.sylania.sdk.backend.ActivityWithBus;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.FragmentBase;
import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.lib.WrapContentLinearLayoutManager;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.ui.AdapterGames;

/**
 * Lista partite.
 */
public class FragmentListGames extends FragmentBase {

    private RecyclerView recyclerView;
    private View layLogin;
    private View buttonFindFriends;
    /**
     * True from newInstance until the first LOAD_ELEMENT_LIST event, so an empty home list is not
     * treated as "no games" before anything has loaded.
     */
    private boolean beforeFirstLoad;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Finals.GameListType gameListType;
    /**
     * The same object as one of appInfo's tab lists, so clearing or inserting here changes
     * appInfo's list as well. It stays null when the type is null or has no matching list in
     * newInstance.
     */
    Persister.PersisterObservableArray tabList;
    AdapterGames gamesAdapter;

    public FragmentListGames() {
        // Required empty public constructor
    }

    /**
     * Reads appInfo from the instance it is called on, so it needs an existing fragment. The new
     * fragment's type and list are not saved in arguments, so an instance the system recreates
     * starts with both null.
     */
    public FragmentListGames newInstance(Finals.GameListType gameListType) {
        FragmentListGames fragmentListGames = new FragmentListGames();
        fragmentListGames.gameListType = gameListType;
        if (gameListType != null) {
            switch (gameListType) {
                case HOME:      fragmentListGames.tabList = appInfo.tabHomeList;   break;
                case MINE:      fragmentListGames.tabList = appInfo.tabMineList;   break;
                case LAST:  fragmentListGames.tabList = appInfo.tabTodayList;  break;
                case SEARCH:    fragmentListGames.tabList = appInfo.tabSearchList; break;
            }
        }
        fragmentListGames.beforeFirstLoad = true;
        return fragmentListGames;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View linearLayout = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = linearLayout.findViewById(R.id.recyclerView);
        layLogin = linearLayout.findViewById(R.id.layLogin);
        buttonFindFriends = linearLayout.findViewById(R.id.buttonFindFriends);
        swipeRefreshLayout = linearLayout.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark),getResources().getColor(R.color.colorAccent),getResources().getColor(R.color.colorPrimary),getResources().getColor(R.color.colorAccentTrasparent));
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull asks appInfo to reload this type's lists. The START_OF_LISTLOADED
                        // and END_OF_LISTLOADED events then drive the spinner.
                        appInfo.tryToLoadLists(gameListType);
                    }
                }
        );
        buttonFindFriends.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // executed when Button got clicked
                getContext().startActivity(new Intent(getContext(), ActivityFindFriends.class));
            }
        });
        // Runs before onViewCreated, so visibilities are already set when the adapter is attached.
        updateUi();
        return linearLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The host activity must be an ActivityWithBus, otherwise the cast throws.
        gamesAdapter = new AdapterGames(getActivity(), tabList, (ActivityWithBus) getActivity());
        recyclerView.setAdapter(gamesAdapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(false);
        super.onViewCreated(view, savedInstanceState);
    }

    private void updateUi() {
        if (gameListType != null) {
            switch (gameListType) {
                // HOME has no break and falls through into MINE, so the home list also shows the
                // login pane when the user is logged out.
                case HOME:
                    if (appInfo.isSettingsLoaded()) {
                        // The button shows only for a logged-in user whose home list is still
                        // empty after at least one load. If settings are not loaded, the
                        // visibilities stay as they were.
                        if (appInfo.isLoggedIn() && tabList.isEmpty() & !beforeFirstLoad) {
                            buttonFindFriends.setVisibility(View.VISIBLE);
                        } else {
                            buttonFindFriends.setVisibility(View.GONE);
                        }
                    }
                case MINE:
                    if (appInfo.isSettingsLoaded()) {
                        if (appInfo.isLoggedIn()) {
                            layLogin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            layLogin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case LAST:
                // These two lists never show the login pane.
                case SEARCH: layLogin.setVisibility(View.GONE); break;
            }
        }
    }


    // Bus

    @Subscribe
    public void ascoltaGliEventi(BusEvent event) {
        switch (event.getRequestType()) {
            case GAME_CHANGED:
                if (tabList != null) {
                    // indexOf finds the entry by Game equality, so the list may hold a different
                    // instance from appInfo.currentGame; only its info is copied in.
                    int position = tabList.indexOf(appInfo.currentGame);
                    if (position >= 0) {
                        ((Game)tabList.get(position)).setInfo(appInfo.currentGame.getInfo());
                        // Here and below, adapter notification errors are caught and logged, while
                        // the list change made before the call stays in place.
                        try {
                            gamesAdapter.notifyItemChanged(position);
                        } catch (Exception e) {
                            Log.d("INDEXOUTOFBOUND", "notifyItemChanged 4");
                        }
                    }
                }
                break;
            case GAME_ADDED:
                if (tabList != null) {
                    // Lists are kept newest first by gamestarted_at. The game goes before the
                    // first one started no later than it. On an empty list, or when it is the
                    // oldest, it goes at the end.
                    for (int pos = 0; pos <= tabList.size(); pos++) {
                        Game prevGame = pos < tabList.size() ? (Game)tabList.get(pos) : null;
                        // Example: with start times [300, 200, 100], a new game at 250 fails at
                        // pos 0 and matches at pos 1, giving [300, 250, 200, 100]. The loop always
                        // inserts, at the latest when pos equals the size and prevGame is null.
                        if (prevGame == null || appInfo.currentGame.getInfo().getBase().getGamestarted_at() >= prevGame.getInfo().getBase().getGamestarted_at()) {
                            tabList.add(pos, appInfo.currentGame);
                            try {
                                gamesAdapter.notifyItemInserted(pos);
                            } catch (Exception e) {
                                Log.d("INDEXOUTOFBOUND", "notifyItemInserted 3");
                            }
                            // Scrolls so the new game comes into view.
                            recyclerView.smoothScrollToPosition(pos);
                            break;
                        }
                    }
                }
                break;
            case LOGOUT_REQUESTED:
                if (gameListType != null) {
                    switch (gameListType) {
                        case HOME:
                        case MINE:
                            // Clears appInfo's own home or mine list; last and search lists
                            // survive a logout untouched.
                            if (tabList != null) tabList.clear();
                            updateUi();
                            break;
                    }
                } else {
                    Log.e("PFP - FragmentListGames", "gamelisttype null!!!!");
                }
                break;
            case LOGIN_CHANGE_STATUS:
                updateUi();
                break;
            case LIST_ITEM_TO_UPDATE_CHANGED:
                // Only pending score, description or upsert actions count. The list data is left
                // as it is, and rows whose key_object matches the action key, ignoring case, are
                // simply rebound.
                for (ApiAction apiAction : (Iterable<ApiAction>) appInfo.toBeUpdates) {
                    if (apiAction.getType() == Finals.ApiActionTypes.GAME_UPDATE_SCORE ||
                            apiAction.getType() == Finals.ApiActionTypes.GAME_UPDATE_DESCRIPTION ||
                            apiAction.getType() == Finals.ApiActionTypes.GAME_UPSERT_GAME) {
                        //ho cambiato punteggio o descrizione
                        if (tabList != null) {
                            for (int i = 0; i < tabList.size(); i++) {
                                String key = ((Game) tabList.get(i)).getInfo().getKey_object();
                                if (key != null && key.equalsIgnoreCase(apiAction.getKey())) {
                                    try {
                                        gamesAdapter.notifyItemChanged(i);
                                    } catch (Exception e) {
                                        Log.d("INDEXOUTOFBOUND", "notifyItemChanged 2");
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case START_OF_LISTLOADED:
                swipeRefreshLayout.setRefreshing(true);
                break;
            case END_OF_LISTLOADED:
                swipeRefreshLayout.setRefreshing(false);
                updateUi();
                break;
            case LOAD_ELEMENT_LIST:
                // Any loaded element ends the before-first-load state, even one meant for another
                // list.
                beforeFirstLoad = false;
                Pair<Persister.PersisterObservableArray, Game> paa = ((Pair<Persister.PersisterObservableArray, Game>)event.getResult());
                // Compares references, so the event is handled only when it carries this
                // fragment's own list object.
                if (tabList == paa.first) {
                    int position = tabList.indexOf(paa.second);
                    if (position < 0) {
                        //item da creare
                        int posNew = 0;
                        for (int pos = 0; pos < tabList.size(); pos++) {
                            posNew = tabList.size();
                            Game prevGame = (Game)tabList.get(pos);
                            if (paa.second.getInfo().getBase().getGamestarted_at() >= prevGame.getInfo().getBase().getGamestarted_at()) {
                                posNew = pos;
                                break;
                            }
                        }
                        tabList.add(posNew, paa.second);
                        try {
                            gamesAdapter.notifyItemInserted(posNew);
                        } catch (Exception e) {
                            Log.d("INDEXOUTOFBOUND", "notifyItemInserted 5");
                        }
                    } else {
                        Game prevGame = (Game)tabList.get(position);
                        // The entry must move when its new start time breaks the order with a
                        // neighbour, that is, when the one before started earlier or the one after
                        // started later.
                        boolean isMoving = false;
                        if (position > 0 && ((Game)tabList.get(position-1)).getInfo().getBase().getGamestarted_at() < paa.second.getInfo().getBase().getGamestarted_at()) {
                            isMoving = true;
                        } else if (position < tabList.size()-1 && ((Game)tabList.get(position+1)).getInfo().getBase().getGamestarted_at() > paa.second.getInfo().getBase().getGamestarted_at()) {
                            isMoving = true;
                        }
                        if (!prevGame.isEqualInList(paa.second) || isMoving) {
                            if (isMoving) {
                                // Removing the entry first means the search runs over the list
                                // without it. Example: with [300, 200, 100] and the game at index
                                // 2 now starting at 250, 200 < 250 marks it as moving. The search
                                // over [300, 200] gives posNew 1, and the adapter is told of a
                                // move from 2 to 1.
                                tabList.remove(position);
                                int posNew = 0;
                                for (int pos = 0; pos < tabList.size(); pos++) {
                                    posNew = tabList.size();
                                    Game currGame = (Game)tabList.get(pos);
                                    if (paa.second.getInfo().getBase().getGamestarted_at() >= currGame.getInfo().getBase().getGamestarted_at()) {
                                        posNew = pos;
                                        break;
                                    }
                                }
                                tabList.add(posNew, paa.second);
                                try {
                                    gamesAdapter.notifyItemMoved(position, posNew);
                                } catch (Exception e) {
                                    Log.d("INDEXOUTOFBOUND", "notifyItemmoved 1");
                                }
                            } else {
                                // The entry stays in place but differs by isEqualInList, so it is
                                // replaced. An equal entry that does not move causes no update at
                                // all.
                                tabList.set(position, paa.second);
                                try {
                                    gamesAdapter.notifyItemChanged(position);
                                } catch (Exception e) {
                                    Log.d("INDEXOUTOFBOUND", "notifyItemChanged 1");
                                }
                            }

                        }
                    }
                    updateUi();
                }
                break;
            case MASSIVE_CHANGE:
                // Guards against events that arrive before onViewCreated has built the adapter.
                if (gamesAdapter != null) {
                    gamesAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Position 0 holds the newest game under the ordering above. The view must already exist here,
     * since recyclerView is set only in onCreateView.
     */
    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }
}
