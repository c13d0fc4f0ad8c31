/*
 * Lists a user's basketball games, latest start first, in a RecyclerView. onViewCreated binds an
 * adapter to an observable list, restores the user from the JSON arguments if needed, and starts a
 * background task that asks the backend for the USER game list of that user; the task sorts and
 * filters off the main thread, and onPostExecute adds the results to the list and refreshes the
 * adapter once. The view fields are set in onCreateView, which has to run first.
 */
package net.sylania.sdk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appspot.sylania2015.my_livescore.MyLivescore;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameElementListApi;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sylania.sdk.backend.ActivityWithBus;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.lib.FragmentBase;
import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.lib.WrapContentLinearLayoutManager;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.models.User;
import net.sylania.sdk.ui.AdapterGames;

public class FragmentUserGames extends FragmentBase  {

    private User user;
    private RecyclerView recyclerView;
    /**
     * appInfo is static and shared by every instance; each instance has its own list and adapter.
     */
    private static AppInfo appInfo;
    AdapterGames gamesAdapter;
    Persister.PersisterObservableArray tabList;
    private View layLogin,buttonFindFriends;

    /**
     * appInfo is assigned here, so an instance built without newInstance may find it unset when
     * the games load. The user is also kept in the arguments, for an instance that the system
     * makes again.
     */
    public static FragmentUserGames newInstance(User user) {
        FragmentUserGames fragment = new FragmentUserGames();
        fragment.user = user;
        Bundle arguments = new Bundle();
        // Gson JSON of the user under the key "user", read back in onViewCreated when the field is
        // null.
        arguments.putString("user", new Gson().toJson(user));
        fragment.setArguments(arguments);
        appInfo=AppInfo.getInstance();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layLogin=view.findViewById(R.id.layLogin);
        buttonFindFriends=view.findViewById(R.id.buttonFindFriends);
        buttonFindFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(),ActivityFindFriends.class));
            }
        });
        updateUi();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        tabList = new Persister.PersisterObservableArray();
        gamesAdapter = new AdapterGames(getActivity(), tabList,(ActivityWithBus) getActivity());
        // Needed only when the user field is null, as when the system rebuilds the fragment; the
        // arguments hold the JSON written by newInstance.
        if (user == null)
            user = new Gson().fromJson(getArguments().getString("user"), User.class);
        recyclerView.setAdapter(gamesAdapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(false);
        new AsyncTask<Void, Void, Void>() {
                    private final List<Game> loaded = new ArrayList<>();

                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            // The request carries this device's id, the logged-in user's id and
                            // token, and asks for games of type USER belonging to the shown user's
                            // id.
                            MyLivescore.Game.ListGames listGames = appInfo.myLivescore.game().listGames(appInfo.getDeviceId(), appInfo.getUserId()).setToken(appInfo.getToken()).setType("USER");
                            listGames.setToSearch(user.getUserId());
                            final List<ModelsApiGameElementListApi> games = listGames.execute().getGames();
                            if (games != null) {
                                Collections.sort(games, new Comparator<ModelsApiGameElementListApi>() {
                                    @Override
                                    public int compare(ModelsApiGameElementListApi lhs, ModelsApiGameElementListApi rhs) {
                                        // Arguments are swapped so later start values come first:
                                        // starts 5 and 9 are listed as 9, then 5.
                                        return rhs.getGamestartedAt().compareTo(lhs.getGamestartedAt());

                                    }
                                });
                                // Games are gathered in the background. onPostExecute puts them
                                // in the list on the main thread and notifies the adapter once.
                                for (ModelsApiGameElementListApi g : games) {
                                    if (g != null) {
                                        Game game = new Game(g);
                                        // Only games whose sport is "basket", in any letter case,
                                        // are kept; a null sport or a null entry is skipped.
                                        if (game.getInfo().getMore_info().getSport() != null && game.getInfo().getMore_info().getSport().equalsIgnoreCase("basket"))
                                            loaded.add(game);
                                    }
                                }

                            }
                        } catch (IOException e) {
                            // A failed request is only logged; onPostExecute still runs, adds
                            // nothing and leaves the list empty.
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        tabList.addAll(loaded);
                        gamesAdapter.notifyDataSetChanged();

                    }
                }.execute();
        super.onViewCreated(view, savedInstanceState);
    }

    private void updateUi() {
    }


    @Subscribe
    public void ascoltaGliEventi(final BusEvent event) {
        switch (event.getRequestType()) {
        }
    }

    /**
     * Jumps back to the first item, the game with the latest start.
     */
    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }
}
