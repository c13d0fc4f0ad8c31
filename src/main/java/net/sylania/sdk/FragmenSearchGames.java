/*
 * Game search screen with a filter panel (free text plus an optional date range) and a results
 * list backed by appInfo.tabSearchList. The flag editSearchMode switches between editing filters
 * and showing results. The floating button validates and stores the filters in appInfo.settings,
 * clears the shared list and asks appInfo to load the SEARCH list. Results arrive as bus events in
 * ascoltaGliEventi, which inserts, replaces or refreshes rows and drives the refresh spinner.
 * updateUi redraws panel, summary, button and date labels from editSearchMode and the saved
 * settings, and runs after each state change.
 */
package net.sylania.sdk;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.util.Calendar;

import net.sylania.sdk.backend.ActivityWithBus;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.FragmentBase;
import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.lib.SoftKeyboardStateWatcher;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.lib.WrapContentLinearLayoutManager;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.ui.AdapterGames;

public class FragmenSearchGames extends FragmentBase {

    /**
     * Assigned in onViewCreated to appInfo.tabSearchList itself, so clearing or inserting here
     * changes the app-wide search list that the adapter also reads.
     */
    Persister.PersisterObservableArray tabList;
    AdapterGames gamesAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private View layoutFilters;
    private View layFilterByDate;
    private EditText editTextSearch;
    private FloatingActionButton fabSearch;
    private Switch switchCountry;
    private Switch switchDate;
    /**
     * True shows the filter panel for editing and false shows the results summary; the constructor
     * sets it true, so a new fragment opens on the filters.
     */
    private boolean editSearchMode;

    private TextView textViewDateFrom;
    private TextView textViewDateTo;
    private TextView textViewSearchResult;

    public FragmenSearchGames newInstance() {
        return new FragmenSearchGames();
    }

    public FragmenSearchGames() {
        editSearchMode = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        fabSearch = (FloatingActionButton) view.findViewById(R.id.fabSearch);
        layoutFilters = view.findViewById(R.id.layoutFilters);
        layFilterByDate = view.findViewById(R.id.layFilterByDate);
        textViewDateFrom = (TextView) view.findViewById(R.id.textViewDateFrom);
        textViewDateTo = (TextView) view.findViewById(R.id.textViewDateTo);
        textViewSearchResult = (TextView) view.findViewById(R.id.textViewSearchResult);
        editTextSearch = (EditText) view.findViewById(R.id.editTextSearch);
        switchCountry = (Switch) view.findViewById(R.id.switchCountry);
        switchDate = (Switch) view.findViewById(R.id.switchDate);

        // Hidden at first; updateUi then sets its visibility from editSearchMode.
        textViewSearchResult.setVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccentTrasparent));
        // Pull-to-refresh asks for the search list again; updateUi enables it only outside edit
        // mode.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                appInfo.tryToLoadLists(Finals.GameListType.SEARCH);
            }
        });

        switchDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch state is saved at once because updateUi reads the setting, not the
                // switch, to show or hide the date row.
                appInfo.settings.setSearchSwitchDate(switchDate.isChecked());
                updateUi();
            }
        });

        textViewDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar searchStartDate = appInfo.settings.getSearchStartDate();
                final Calendar searchEndDate = appInfo.settings.getSearchEndDate();
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.PfpTheme_DialogTheme,new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        // month is zero-based both from DatePicker and in Calendar.set, so it
                        // passes straight through.
                        searchStartDate.set(year, month, day);
                        // Keeps the range ordered by pulling the end up to the new start: choosing
                        // a start of the 20th while the end is the 12th moves the end to the 20th.
                        if (searchEndDate.getTimeInMillis() < searchStartDate.getTimeInMillis()) {
                            searchEndDate.setTimeInMillis(searchStartDate.getTimeInMillis());
                        }
                        updateUi();
                    }
                }, searchStartDate.get(Calendar.YEAR), searchStartDate.get(Calendar.MONTH), searchStartDate.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        textViewDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar searchStartDate = appInfo.settings.getSearchStartDate();
                final Calendar searchEndDate = appInfo.settings.getSearchEndDate();
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),R.style.PfpTheme_DialogTheme,  new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        searchEndDate.set(year, month, day);

                        // Mirror of the start picker: an end before the start pulls the start back
                        // to it, so an end of the 3rd with a start of the 9th moves the start to
                        // the 3rd.
                        if (searchStartDate.getTimeInMillis() > searchEndDate.getTimeInMillis()) {
                            searchStartDate.setTimeInMillis(searchEndDate.getTimeInMillis());
                        }
                        updateUi();
                    }
                }, searchEndDate.get(Calendar.YEAR), searchEndDate.get(Calendar.MONTH), searchEndDate.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the soft keyboard first if the host ActivityWithBus reports it visible.
                if (((ActivityWithBus) getActivity()).keyboardVisible) {
                    SoftKeyboardStateWatcher.keyboardToggle(getActivity());
                }

                if (editSearchMode) {
                    // A search needs some text or the date filter; with empty text and the date
                    // switch off, the toast shows and the mode stays unchanged.
                    if (editTextSearch.getText().toString().isEmpty() && !switchDate.isChecked()) {
                        Toast.makeText(getActivity(), getString(R.string.label_search_set_field), Toast.LENGTH_SHORT).show();
                    } else {
                        // Filters are saved before the mode flip and updateUi, because updateUi
                        // builds the summary text from the settings.
                        appInfo.settings.setSearchString(editTextSearch.getText().toString());
                        appInfo.settings.setSearchSwitchDate(switchDate.isChecked());
                        editSearchMode = false;
                        updateUi();
                        // The shared list is emptied and the adapter notified before the load
                        // starts, so old results disappear and new ones come back as insert
                        // events.
                        tabList.clear();
                        gamesAdapter.notifyDataSetChanged();
                        appInfo.tryToLoadLists(Finals.GameListType.SEARCH);
                    }
                } else {
                    // In results mode the button only reopens the filter panel; results and
                    // settings stay as they are.
                    editSearchMode = true;
                    updateUi();
                }

            }
        });
        // onViewCreated calls updateUi again after the list setup, and both calls read the same
        // settings.
        updateUi();
        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabList = appInfo.tabSearchList;
        // The host activity is cast to ActivityWithBus, so a host of another type throws
        // ClassCastException here.
        gamesAdapter = new AdapterGames(getActivity(), tabList, ((ActivityWithBus) getActivity()));
        recyclerView.setAdapter(gamesAdapter);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(false);

        updateUi();
    }

    private void updateUi() {
        if (editSearchMode) {
            // Restores the saved search text, or an empty string when the saved value is null or
            // only whitespace.
            editTextSearch.setText(Utils.isNullOrWhiteSpaces(appInfo.settings.getSearchString())?"": appInfo.settings.getSearchString());
            layoutFilters.setVisibility(View.VISIBLE);
            textViewSearchResult.setVisibility(View.GONE);
            fabSearch.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_white_48dp));
            fabSearch.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent));
            // Pull-to-refresh is off while editing and on when showing results.
            swipeRefreshLayout.setEnabled(false);
        } else {
            layoutFilters.setVisibility(View.GONE);
            textViewSearchResult.setVisibility(View.VISIBLE);
            textViewSearchResult.setText(appInfo.settings.searchString(getContext()));
            fabSearch.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_48dp));
            fabSearch.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimary));
            swipeRefreshLayout.setEnabled(true);
        }

        // The date row follows the saved setting, not the switch; setChecked is called only when
        // the switch disagrees with it.
        if (appInfo.settings.isSearchSwitchDate()) {
            if (!switchDate.isChecked())
                switchDate.setChecked(true);

            layFilterByDate.setVisibility(View.VISIBLE);
            // Dates use the device's date format from android.text.format.DateFormat, with the
            // label and the date on separate lines.
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
            textViewDateFrom.setText(getString(R.string.label_from)+" \n" + dateFormat.format(appInfo.settings.getSearchStartDate().getTime()));
            textViewDateTo.setText(getString(R.string.label_to)+" \n" + dateFormat.format(appInfo.settings.getSearchEndDate().getTime()));
        } else {
            if (switchDate.isChecked())
                switchDate.setChecked(false);

            layFilterByDate.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void ascoltaGliEventi(BusEvent event) {

        // Handles bus events delivered to this subscriber, notifying only the affected adapter
        // positions wherever a single row changes.
        switch (event.getRequestType()) {
           case LIST_ITEM_TO_UPDATE_CHANGED:
               // For each pending action that changes a game's score, description or whole record,
               // every row whose game key matches the action key, ignoring case, is redrawn; one
               // row can be refreshed once per matching action.
               for (ApiAction apiAction : (Iterable<ApiAction>) appInfo.toBeUpdates) {
                if (apiAction.getType() == Finals.ApiActionTypes.GAME_UPDATE_SCORE || apiAction.getType() == Finals.ApiActionTypes.GAME_UPDATE_DESCRIPTION || apiAction.getType() == Finals.ApiActionTypes.GAME_UPSERT_GAME) {
                        for (int i = 0; i < tabList.size(); i++) {
                            if (((Game) tabList.get(i)).getInfo().getKey_object().equalsIgnoreCase(apiAction.getKey())) {
                                try {
                                    // Notify exceptions here and in the cases below are logged
                                    // under INDEXOUTOFBOUND and swallowed, so event handling goes
                                    // on.
                                    gamesAdapter.notifyItemChanged(i);
                                } catch (Exception e) {
                                    Log.d("INDEXOUTOFBOUND", "notifyItemChanged 2");
                                }
                            }
                        }
                    }
                }
                break;

            case GAME_ADDED:
                    // Inserts appInfo.currentGame before the first game that started no later than
                    // it, keeping later starts first; if no such game exists, including on an
                    // empty list, nothing is inserted.
                    for (int i = 0; i < tabList.size(); i++) {
                        if (appInfo.currentGame.getInfo().getBase().getGamestarted_at() >= ((Game) tabList.get(i)).getInfo().getBase().getGamestarted_at()) {
                            tabList.add(i, appInfo.currentGame);
                            try {
                                gamesAdapter.notifyItemInserted(i);
                            } catch (Exception e) {
                                Log.d("INDEXOUTOFBOUND", "notifyItemInserted 3");
                            }
                            // The loop breaks right after the insert, so the list grows by one
                            // game at most.
                            recyclerView.smoothScrollToPosition(i);
                            break;
                        }
                    }

                break;
            case GAME_CHANGED:
                if (appInfo.currentGame != null && tabList != null) {
                    // The position comes from indexOf, so the match follows Game's own equality;
                    // the stored entry keeps its identity and only receives the new info.
                    int i = tabList.indexOf(appInfo.currentGame);
                    if (i >= 0) {
                        ((Game) tabList.get(i)).setInfo(appInfo.currentGame.getInfo());
                        try {
                            gamesAdapter.notifyItemChanged(i);
                        } catch (Exception e) {
                            Log.d("INDEXOUTOFBOUND", "notifyItemChanged 4");
                        }
                    }
                }
                break;
            case LOGIN_CHANGE_STATUS:
                updateUi();
                break;
            case LOAD_ELEMENT_LIST:
                Pair val = (Pair) event.getResult();
                // Handled only when the event's list is this exact list object, compared by
                // reference; the pair's second element is the loaded game.
                if (tabList==val.first) {
                    int i = tabList.indexOf(val.second);
                    if (i < 0) {
                        // insert before the first game that did not start later, or at the end
                        int pos = 0;
                        // With start times [50, 30, 10], a new game at 40 stops at j = 1 and is
                        // inserted at 1, and one at 5 never matches and keeps pos = 3, appending
                        // it; an empty list skips the loop and inserts at 0.
                        for (int j = 0; j < tabList.size(); j++) {
                            pos = tabList.size();
                            Game g = (Game) tabList.get(j);
                            if (((Game) val.second).getInfo().getBase().getGamestarted_at() >= g.getInfo().getBase().getGamestarted_at()) {
                                pos = j;
                                break;
                            }

                        }
                        tabList.add(pos, val.second);
                        try {
                            gamesAdapter.notifyItemInserted(pos);
                        } catch (Exception e) {
                            Log.d("INDEXOUTOFBOUND", "notifyItemInserted 5");
                        }
                    } else {
                        // A game already in the list is replaced and redrawn only if isEqualInList
                        // reports a difference, so unchanged games cause no row refresh.
                        if (!((Game) tabList.get(i)).isEqualInList((Game) val.second)) {
                            tabList.set(i, val.second);
                            try {
                                gamesAdapter.notifyItemChanged(i);
                            } catch (Exception e) {
                                Log.d("INDEXOUTOFBOUND", "notifyItemChanged 1");
                            }
                        }
                    }
                    updateUi();
                }
                break;
            case START_OF_LISTLOADED:
                // Start and end of a list load toggle the swipe spinner, and the end also redraws
                // the summary.
                swipeRefreshLayout.setRefreshing(true);
                break;
            case END_OF_LISTLOADED:
                swipeRefreshLayout.setRefreshing(false);
                updateUi();
                break;
            case MASSIVE_CHANGE:
                // gamesAdapter is null until onViewCreated, so a mass change before then is
                // ignored.
                if (gamesAdapter != null)
                    gamesAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    public void scrollToTop() {
        // Smooth-scrolls the results list back to the first row.
        recyclerView.smoothScrollToPosition(0);
    }
}
