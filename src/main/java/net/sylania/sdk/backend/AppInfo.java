/*
 * Holds the process-wide app state as one lazily created instance: the anonymous and current
 * users, settings, the four observable game lists, the queue of pending API actions and the lists
 * of names already used. Startup runs in order: getInstance creates the users and settings on a
 * background task, then loadPersisters builds the API client, binds every collection to a
 * Persister and loads settings before the tab lists. tryToLoadLists fetches games from the backend
 * and posts each one on the bus. It then overlays queued actions onto the lists through
 * updateListWithToBeUpdates. Any insertion into the queue starts tryToSync.
 */
package net.sylania.sdk.backend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.ObservableList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.appspot.sylania2015.my_livescore.MyLivescore;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameCollection;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameElementListApi;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import net.sylania.sdk.R;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.ApiGameEditUpdateDescription;
import net.sylania.sdk.models.ApiGameEditUpdateScore;
import net.sylania.sdk.models.ApiGameEditUpsertGame;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.models.ModelsApiGameEditApiAppoggio;
import net.sylania.sdk.models.SearchParameters;
import net.sylania.sdk.models.Settings;
import net.sylania.sdk.models.User;

public class AppInfo {

    public MyLivescore myLivescore;
    public ServiceMain serviceMain;

    public FirebaseAuth firebaseAuth;
    /**
     * Set to true only in the completion callback of a successful sign-in in firebaseLogin. If
     * Firebase already has a current user, firebaseLogin skips the sign-in and this stays false.
     */
    public boolean firebaseLoggedIn = false;

    public User currentUser;
    public User anonymousUser;
    public Settings settings;
    /**
     * When executingSync is true, tryToSync does not start a new run. It only sets
     * toBeExecutedSync and asks Sync to run again as soon as possible.
     */
    protected boolean toBeExecutedSync;
    protected boolean executingSync;
    /**
     * updateListWithToBeUpdates reads this for a locale fallback, so it must be set before queued
     * upserts without a country are applied.
     */
    private ActivityWithBus topActivity;
    private ActivityWithBus lastCreatedActivity;
    public Finals.ImageRequested lastRequestedImage;
    public Uri lastOutputFileUri;
    /**
     * The four tab lists hold Game objects. loadPersisters binds each one to its own Persister
     * with Game as the element class.
     */
    public Persister.PersisterObservableArray tabTodayList = new Persister.PersisterObservableArray();
    public Persister.PersisterObservableArray tabMineList = new Persister.PersisterObservableArray();
    public Persister.PersisterObservableArray tabHomeList = new Persister.PersisterObservableArray();
    public Persister.PersisterObservableArray tabSearchList = new Persister.PersisterObservableArray();
    /**
     * Queue of ApiAction objects, persisted through persisterSettings. The callback registered in
     * getInstance turns every insertion into a tryToSync call.
     */
    public Persister.PersisterObservableArray toBeUpdates = new Persister.PersisterObservableArray();
    /**
     * The used* lists hold distinct, non-blank strings taken from basket games in the HOME
     * response. They are persisted with persisterSettings.
     */
    public Persister.PersisterObservableArray usedTeamNames = new Persister.PersisterObservableArray();
    public Persister.PersisterObservableArray usedCategories = new Persister.PersisterObservableArray();
    public Persister.PersisterObservableArray usedPhases = new Persister.PersisterObservableArray();
    public Persister.PersisterObservableArray usedCompetitionNames = new Persister.PersisterObservableArray();
    public Game currentGame;
    public Persister persisterSettings;
    public Persister persisterTabMine;
    public Persister persisterTabToday;
    public Persister persisterTabHome;
    public Persister persisterTabSearch;
    /**
     * Becomes true only in onPostExecute of the first load task, after settings have been read
     * from disk.
     */
    private boolean settingsLoaded;
    public boolean isSettingsLoaded() {
        return settingsLoaded;
    }
    public void setSettingsLoaded(boolean settingsLoaded) {
        this.settingsLoaded = settingsLoaded;
    }

    /**
     * Shared typefaces, created once when setLastCreatedActivity first runs with no ServiceMain
     * yet.
     */
    public static Typeface fontBold;
    public static Typeface fontItalic;
    public static Typeface fontNormal;

    /**
     * Creates the instance on the first call and returns at once, while settings and both users
     * are built on a background task. Right after that first call, those fields may still be null.
     * Later calls return the same instance without side effects.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppInfo getInstance() {
        if (ourInstance == null) {
            ourInstance = new AppInfo();

            // Only onItemRangeInserted acts. A queue replacement made by toBeUpdatesUpsert through
            // set fires a range change, which is ignored, so it does not start a sync.
            ourInstance.toBeUpdates.addOnListChangedCallback(new ObservableList.OnListChangedCallback() {
                @Override
                public void onChanged(ObservableList sender) {

                }

                @Override
                public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {

                }

                @Override
                public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                    ourInstance.tryToSync();
                }

                @Override
                public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {

                }

                @Override
                public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {

                }
            });

            // Runs off the UI thread because Firebase and token lookups may block.
            AsyncTask<Void, Void, Void> firstLoad = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    ourInstance.settings = new Settings();
                    ourInstance.anonymousUser = new User();
                    // Both users start with the device's default country code, such as "IT". This
                    // is used later as the fallback country for game upserts.
                    ourInstance.anonymousUser.setCountry(Locale.getDefault().getCountry());
                    ourInstance.currentUser = new User();
                    ourInstance.currentUser.setCountry(Locale.getDefault().getCountry());

                    // Firebase requires offline persistence to be enabled before the database
                    // instance is used for anything else, so this happens here, as early as
                    // possible.
                    FirebaseDatabase.getInstance().setPersistenceEnabled(true);

                    if(ourInstance.isLoggedIn()) {
                        String token = FirebaseInstanceId.getInstance().getToken();
                        // Queues a profile update only when a push token exists and differs from
                        // the one stored in settings. Because upsert replaces an equal action,
                        // repeated starts do not pile up duplicate actions.
                        if(!Utils.isNullOrWhiteSpaces(token) && !ourInstance.settings.getPushToken().equals(token)) {
                            ourInstance.toBeUpdatesUpsert(new ApiAction(null, Finals.ApiActionTypes.UPDATE_PROFILE,  null));
                        }
                    }

                    return null;
                }
            };
            firstLoad.execute();
        }
        return ourInstance;
    }
    /**
     * Starts two tasks with execute(), which run one after the other on AsyncTask's serial
     * executor. The second task relies on this order, because it uses the tab Persisters that the
     * first task creates. The listener gets onSettingsLoaded after the first task and
     * onPersisterLoaded after the second.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadPersisters(final Context context, final onLoadPersisterListener listener) {

        AsyncTask<Void, Void, Void> firstLoad = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // Builds the generated API client with the root URL from resources and no request
                // initializer. Every list call in tryToLoadLists goes through it.
                MyLivescore.Builder builder = new MyLivescore.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(), null)
                        .setRootUrl(context.getString(R.string.apiBaseUrl));
                myLivescore = builder.build();

                // Moves any file with a persister's name from the cache directory to the files
                // directory before the Persisters are created with those names.
                movePersisterFileIfExists(context, "persisterSettings");
                movePersisterFileIfExists(context, "persisterTabToday");
                movePersisterFileIfExists(context, "persisterTabMine");
                movePersisterFileIfExists(context, "persisterTabHome");
                movePersisterFileIfExists(context, "persisterTabSearch");

                ourInstance.persisterSettings = new Persister(context, "persisterSettings");
                ourInstance.persisterTabToday = new Persister(context, "persisterTabToday");
                ourInstance.persisterTabMine = new Persister(context, "persisterTabMine");
                ourInstance.persisterTabHome = new Persister(context, "persisterTabHome");
                ourInstance.persisterTabSearch = new Persister(context, "persisterTabSearch");

                // Canello qua per essere sicuro di non rischiare per sbaglio
                ourInstance.settings.setTabHomeLastSync(0L);

                // Aggiungiamo i dizionari al persister
                ourInstance.persisterSettings.add(ourInstance.anonymousUser);
                // The collections must be added before load(), so that load() can fill them. Lists
                // are added with their element class so the stored items can be rebuilt with the
                // right type.
                ourInstance.persisterSettings.add(ourInstance.currentUser);
                ourInstance.persisterSettings.add(ourInstance.settings);
                ourInstance.persisterTabToday.add(ourInstance.tabTodayList, Game.class);
                ourInstance.persisterTabMine.add(ourInstance.tabMineList, Game.class);
                ourInstance.persisterTabHome.add(ourInstance.tabHomeList, Game.class);
                ourInstance.persisterTabSearch.add(ourInstance.tabSearchList, Game.class);
                ourInstance.persisterSettings.add(ourInstance.toBeUpdates, ApiAction.class);
                ourInstance.persisterSettings.add(ourInstance.usedTeamNames, String.class);
                ourInstance.persisterSettings.add(ourInstance.usedCompetitionNames, String.class);
                ourInstance.persisterSettings.add(ourInstance.usedCategories, String.class);
                ourInstance.persisterSettings.add(ourInstance.usedPhases, String.class);

                // Only the settings persister is read here. The tab persisters are loaded in the
                // second task so that settings become available sooner.
                ourInstance.persisterSettings.load();

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Observation starts only after load. The reset on the next line then discards any
                // stored last-sync value, so the first HOME request asks from time 0 and gets the
                // full list.
                ourInstance.persisterSettings.startObserving();
                ourInstance.settings.setTabHomeLastSync(0L);
                ourInstance.settingsLoaded = true;

                if(listener != null)
                    listener.onSettingsLoaded();
            }
        };
        firstLoad.execute();

        // Runs after firstLoad has finished in the background, so the Persisters it loads already
        // exist.
        AsyncTask<Void, Void, Void> secondLoad = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ourInstance.persisterTabToday.load();
                ourInstance.persisterTabMine.load();
                ourInstance.persisterTabHome.load();
                ourInstance.persisterTabSearch.load();

                // The empty listener means nothing waits for the sign-in result. firebaseLoggedIn
                // records it instead.
                ourInstance.firebaseLogin(context, new ServiceMain.OnFirebaseLoggedIn() {
                    @Override
                    public void onLoggedIn() {
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Avisin che ci son cose
                BusEvent event = new BusEvent(Finals.RequestType.MASSIVE_CHANGE);
                // Posts one MASSIVE_CHANGE event so that screens redraw from the freshly loaded
                // lists. Observation of the tab persisters starts only after this.
                BusProvider.getInstance().post(event);

                ourInstance.persisterTabToday.startObserving();
                ourInstance.persisterTabMine.startObserving();
                ourInstance.persisterTabHome.startObserving();
                ourInstance.persisterTabSearch.startObserving();

                if(listener != null)
                    listener.onPersisterLoaded();
            }
        };
        secondLoad.execute();
    }

    /**
     * If the move throws, the stack trace is printed and the file stays in the cache directory.
     * Loading continues either way.
     */
    private static void movePersisterFileIfExists(Context context, String persisterName) {
        File persisterFile = new File(context.getCacheDir(), persisterName);
        if (persisterFile.exists()) {
            try {
                Utils.moveFile(persisterFile, new File(context.getFilesDir(), persisterName));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AppInfo() {

    }
    public interface onLoadPersisterListener {
        void onSettingsLoaded();
        void onPersisterLoaded();
    }
    /**
     * Starts a run with Sync.execute(true) and marks one as in progress. If a run is already
     * active, it only flags that another is wanted and calls Sync.executeASAP.
     */
    public void tryToSync() {
        if(executingSync) {
            this.toBeExecutedSync = true;
            Sync.executeASAP();
        } else {
            executingSync = true;
            Sync.execute(true);
        }
    }

    /**
     * Returns without posting any event while the login status is FIRST_TIME. Otherwise it runs on
     * the thread pool, so it does not queue behind the serial startup tasks. It posts
     * START_OF_LISTLOADED first, one LOAD_ELEMENT_LIST per accepted game, and END_OF_LISTLOADED at
     * the end.
     */
    @SuppressLint("StaticFieldLeak")
    public void tryToLoadLists(final Finals.GameListType requestType) {

        if(ourInstance.getLoginStatus() == Finals.LoginStatus.FIRST_TIME)
            return;

        // Each progress value pairs a target list with a game. Bus subscribers receive it on the
        // UI thread and decide how to insert it.
        new AsyncTask<Finals.GameListType, Pair<Object, Game>, Void>() {
            @Override
            protected void onPreExecute() {
                BusEvent startEvent = new BusEvent(Finals.RequestType.START_OF_LISTLOADED);
                startEvent.setResult(requestType);
                BusProvider.getInstance().post(startEvent);
            }

            @Override
            protected Void doInBackground(Finals.GameListType... params) {

                final Finals.GameListType listType = params[0];

                // The Today, Mine and Home persisters stop observing while their lists change.
                // They are updated and restarted once all fetching is done.
                ourInstance.persisterTabToday.stopObserving();
                ourInstance.persisterTabMine.stopObserving();
                ourInstance.persisterTabHome.stopObserving();

                try {
                    ModelsApiGameCollection games;
                    List<ModelsApiGameElementListApi> gamesList;

                    // HOME is fetched for the ALL, MINE and HOME requests, and only when logged
                    // in. fromtime is the server time saved after the last HOME fetch, so only
                    // newer changes come back.
                    if(Arrays.asList(new Finals.GameListType[]{Finals.GameListType.ALL, Finals.GameListType.MINE, Finals.GameListType.HOME}).contains(listType) && ourInstance.isLoggedIn()) {
                        // *** APP - LISTA - HOME ***
                        MyLivescore.Game.ListGames listHome = ourInstance.myLivescore.game()
                                .listGames(ourInstance.getDeviceId(), ourInstance.getUserId())
                                .setToken(ourInstance.getToken())
                                .setType("HOME")
                                .setFromtime(ourInstance.settings.getTabHomeLastSync());
                        games = listHome.execute();

                        gamesList = games.getGames();

                        if(gamesList != null) {
                            // Sorts newest first by swapping the operands: games starting at 20
                            // and 10 arrive as 20, then 10. A null start time would throw here.
                            Collections.sort(gamesList, new Comparator<ModelsApiGameElementListApi>() {
                                @Override
                                public int compare(ModelsApiGameElementListApi lhs, ModelsApiGameElementListApi rhs) {
                                    return rhs.getGamestartedAt().compareTo(lhs.getGamestartedAt());
                                }
                            });

                            for (ModelsApiGameElementListApi oneGame : gamesList) {
                                if (oneGame == null)
                                    continue;

                                Game fixedGame = new Game(oneGame);

                                // Only games whose sport is "basket", ignoring case, are used.
                                // Others are skipped, as is any game with no sport.
                                if (fixedGame.getInfo().getMore_info().getSport() != null && fixedGame.getInfo().getMore_info().getSport().equalsIgnoreCase("basket")) {

                                    // Manteniamo le liste al livello piu' alto possibile
                                    addIfNotExist(ourInstance.usedTeamNames, fixedGame.getInfo().getBase().getTeam_a());
                                    addIfNotExist(ourInstance.usedTeamNames, fixedGame.getInfo().getBase().getTeam_b());

                                    addIfNotExist(ourInstance.usedCategories, fixedGame.getInfo().getDescription().getCategory());// esportiamo le categorie
                                    addIfNotExist(ourInstance.usedCompetitionNames, fixedGame.getInfo().getDescription().getName());// idem per le competizioni
                                    addIfNotExist(ourInstance.usedPhases, fixedGame.getInfo().getDescription().getPhase());// idem per le fasi

                                    // Every basket game goes to Home. Games that canEdit accepts
                                    // for this instance are also sent to Mine.
                                    publishProgress(new Pair<Object, Game>(ourInstance.tabHomeList, fixedGame)); // aggiungiamo alla lista

                                    if (fixedGame.canEdit(ourInstance)) {
                                        publishProgress(new Pair<Object, Game>(ourInstance.tabMineList, fixedGame)); // aggiungiamo alla lista
                                    }
                                }
                            }
                        }
                        // Stores the server's update time as the fromtime for the next HOME call.
                        // It is read from games outside the null check on the list.
                        ourInstance.settings.setTabHomeLastSync(games.getUpdatetime());
                    }

                    // Today's list is fetched for the ALL and LAST requests, whether or not the
                    // user is logged in.
                    if(Arrays.asList(new Finals.GameListType[]{Finals.GameListType.ALL, Finals.GameListType.LAST}).contains(listType)) {
                        // *** APP - LISTA - SEARCH ***
                        // *** ORA DI INIZIO ***
                        SearchParameters todaySearch = new SearchParameters();
                        // The window runs from midnight 15 days before today to the last
                        // second of today, in whole seconds as in the search below. For today =
                        // day D it covers D-15 00:00:00 to D 23:59:59, which is 16 calendar days.
                        Calendar cStart = new GregorianCalendar();
                        cStart.set(Calendar.HOUR_OF_DAY, 0);
                        cStart.set(Calendar.MINUTE, 0);
                        cStart.set(Calendar.SECOND, 0);
                        cStart.set(Calendar.MILLISECOND, 0);
                        // cEnd is cloned before cStart moves back, so it stays at the next
                        // midnight. Subtracting one millisecond and dividing by 1000 gives the
                        // last whole second before it.
                        Calendar cEnd = (Calendar)cStart.clone();
                        cEnd.add(Calendar.HOUR_OF_DAY, 24);
                        cStart.add(Calendar.DATE, -15);

                        todaySearch.getSearch().setStartedfrom(cStart.getTimeInMillis() / 1000L);
                        todaySearch.getSearch().setStartedto((cEnd.getTimeInMillis() - 1) / 1000L); // Estremi inclusi devo sottrarre anche

                        MyLivescore.Game.ListGames listTodaySearch = ourInstance.myLivescore.game()
                                .listGames(ourInstance.getDeviceId(), ourInstance.getUserId())
                                .setToken(ourInstance.getToken())
                                .setType("SEARCH")
                                .setExtra(new Gson().toJson(todaySearch));
                        games = listTodaySearch.execute();

                        gamesList = games.getGames();

                        if(gamesList != null) {
                            // Today and Search lists are sorted oldest first, the reverse of the
                            // Home order.
                            Collections.sort(gamesList, new Comparator<ModelsApiGameElementListApi>() {
                                @Override
                                public int compare(ModelsApiGameElementListApi lhs, ModelsApiGameElementListApi rhs) {
                                    return lhs.getGamestartedAt().compareTo(rhs.getGamestartedAt());
                                }
                            });

                            for (ModelsApiGameElementListApi oneGame : gamesList) {
                                if (oneGame == null)
                                    continue;

                                Game fixedGame = new Game(oneGame);

                                if (fixedGame.getInfo().getMore_info().getSport() != null && fixedGame.getInfo().getMore_info().getSport().equalsIgnoreCase("basket"))
                                    publishProgress(new Pair<Object, Game>(ourInstance.tabTodayList, fixedGame)); // aggiungiamo alla lista
                            }
                        }
                    }

                    // Runs only for an explicit SEARCH request, never as part of ALL.
                    if(Arrays.asList(new Finals.GameListType[]{Finals.GameListType.SEARCH}).contains(listType)) {
                        // *** APP - LISTA - SEARCH ***
                        MyLivescore.Game.ListGames listSearch = ourInstance.myLivescore.game()
                                .listGames(ourInstance.getDeviceId(), ourInstance.getUserId())
                                .setToken(ourInstance.getToken())
                                .setType("SEARCH");

                        listSearch.setToSearch(ourInstance.settings.getSearchString());

                        // In date mode, this changes the Calendar objects held by settings. A
                        // start of 14:30 becomes 00:00:00 of that day, and the end becomes
                        // 23:59:59.999, sent as second :59. Without date mode, only the search
                        // string is sent.
                        if(ourInstance.settings.isSearchSwitchDate()) {
                            SearchParameters specificDateSearch = new SearchParameters();
                            ourInstance.settings.getSearchStartDate().set(Calendar.HOUR_OF_DAY, 0);
                            ourInstance.settings.getSearchStartDate().set(Calendar.MINUTE, 0);
                            ourInstance.settings.getSearchStartDate().set(Calendar.SECOND, 0);
                            ourInstance.settings.getSearchStartDate().set(Calendar.MILLISECOND, 0);
                            specificDateSearch.getSearch().setStartedfrom(ourInstance.settings.getSearchStartDate().getTimeInMillis() / 1000L);

                            ourInstance.settings.getSearchEndDate().set(Calendar.HOUR_OF_DAY, 23);
                            ourInstance.settings.getSearchEndDate().set(Calendar.MINUTE, 59);
                            ourInstance.settings.getSearchEndDate().set(Calendar.SECOND, 59);
                            ourInstance.settings.getSearchEndDate().set(Calendar.MILLISECOND, 999);
                            specificDateSearch.getSearch().setStartedto(ourInstance.settings.getSearchEndDate().getTimeInMillis() / 1000L);
                            listSearch.setExtra(new Gson().toJson(specificDateSearch));
                        }

                        games = listSearch.execute();

                        gamesList = games.getGames();

                        if(gamesList != null) {
                            Collections.sort(gamesList, new Comparator<ModelsApiGameElementListApi>() {
                                @Override
                                public int compare(ModelsApiGameElementListApi lhs, ModelsApiGameElementListApi rhs) {
                                    return lhs.getGamestartedAt().compareTo(rhs.getGamestartedAt());
                                }
                            });

                            for (ModelsApiGameElementListApi oneGame : gamesList) {
                                if (oneGame == null)
                                    continue;

                                Game fixedGame = new Game(oneGame);

                                if (fixedGame.getInfo().getMore_info().getSport() != null && fixedGame.getInfo().getMore_info().getSport().equalsIgnoreCase("basket"))
                                    publishProgress(new Pair<Object, Game>(ourInstance.tabSearchList, fixedGame));
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Ultima l'aggiornamento di tutte
                ourInstance.persisterTabToday.update();
                ourInstance.persisterTabMine.update();
                ourInstance.persisterTabHome.update();

                ourInstance.persisterTabToday.startObserving();
                ourInstance.persisterTabMine.startObserving();
                ourInstance.persisterTabHome.startObserving();

                // Aggiorno le liste con i to be updates
                updateListWithToBeUpdates(ourInstance.tabHomeList);
                updateListWithToBeUpdates(ourInstance.tabMineList);
                updateListWithToBeUpdates(ourInstance.tabTodayList);

                updateListWithToBeUpdates(ourInstance.tabSearchList);

                return null;
            }
            // Every publishProgress call passes exactly one pair, so only result[0] is read.
            @Override
            protected void onProgressUpdate(Pair<Object, Game>... result) {
                BusEvent event = new BusEvent(Finals.RequestType.LOAD_ELEMENT_LIST);
                event.setResult(result[0]);
                BusProvider.getInstance().post(event);
            }
            @Override
            protected void onPostExecute(Void result) {
                // Carries the same requestType as the start event, so subscribers can match the
                // two.
                BusEvent startEvent = new BusEvent(Finals.RequestType.END_OF_LISTLOADED);
                startEvent.setResult(requestType);
                BusProvider.getInstance().post(startEvent);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestType);
    }

    /**
     * Signs in only when Firebase has no current user. The listener is called only on success;
     * nothing is called on failure or when already signed in.
     */
    public void firebaseLogin(final Context context, final ServiceMain.OnFirebaseLoggedIn listener) {

        firebaseAuth = FirebaseAuth.getInstance();

        // Avoid login in firebase again
        if(firebaseAuth.getCurrentUser() == null) {

            String email = Utils.getEncryption().decryptOrNull(context.getString(R.string.firebaseLoginEmail));
            String pwd = Utils.getEncryption().decryptOrNull(context.getString(R.string.firebaseLoginPwd));

            // The password sent is a fixed prefix plus the MD5 of the decrypted value joined with
            // a fixed suffix. It is not the decrypted value itself.
            pwd = "243" + Utils.md5(pwd + "$%&");

            firebaseAuth.signInWithEmailAndPassword(email, pwd).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {

                    if (task.isSuccessful()) {
                        firebaseLoggedIn = true;

                        if (listener != null) {
                            listener.onLoggedIn();
                        }
                    }
                }
            });
        }
    }

    /**
     * Relies on ApiAction.equals. A match replaces the first equal entry in place, which does not
     * start a sync. A new action is appended, which does.
     */
    public void toBeUpdatesUpsert(ApiAction action) {

        // Replace the existing action or append a new one
        if(toBeUpdates.contains(action)) {
            toBeUpdates.set(toBeUpdates.indexOf(action), action);
        }
        else {
            toBeUpdates.add(action);
        }
    }

    /**
     * Skips null or blank strings and exact duplicates found by indexOf. Because the comparison is
     * case-sensitive, "Team A" and "team a" are both kept.
     */
    private void addIfNotExist(Persister.PersisterObservableArray list, String item) {
        if(!Utils.isNullOrWhiteSpaces(item) && list.indexOf(item) < 0)
            list.add(item);
    }

    /**
     * Walks clones of the list and of the queue rather than the live collections. It applies every
     * queued game action whose key matches a game's key_object, ignoring case, in queue order.
     */
    public void updateListWithToBeUpdates(Persister.PersisterObservableArray source) {
        // Se faccio una copia (bastarda) fungo da buffer e diminuisco il numero di eccezioni
        Persister.PersisterObservableArray clonedList = (Persister.PersisterObservableArray) source.clone();
        for (ApiAction update : (Iterable<ApiAction>) ourInstance.toBeUpdates.clone()) {

            // Only the three game action types are applied here. Other types, such as
            // UPDATE_PROFILE, are left for Sync.
            if(Arrays.asList(new Finals.ApiActionTypes[]{
                    Finals.ApiActionTypes.GAME_UPDATE_SCORE,
                    Finals.ApiActionTypes.GAME_UPDATE_DESCRIPTION,
                    Finals.ApiActionTypes.GAME_UPSERT_GAME}).contains(update.getType())) {
                for (Game oneGame : (Iterable<Game>) clonedList) {
                    // If several queued actions match one game, later ones overwrite earlier ones.
                    // Score updates of 50-48 and then 52-48 leave the game at 52-48.
                    if(oneGame.getInfo().getKey_object() != null && oneGame.getInfo().getKey_object().equalsIgnoreCase(update.getKey())) {
                        // Uso l'api per castare a casaccio perche' la classe specializzata non deserializza
                        ModelsApiGameEditApiAppoggio appoggio = new Gson().fromJson(update.getJson(), ModelsApiGameEditApiAppoggio.class);
                        // The data field of the wrapper holds the specific payload, which is
                        // decoded a second time into the class for this action type.
                        switch (update.getType()) {
                            case GAME_UPSERT_GAME:
                                ApiGameEditUpsertGame gameUpsert = new Gson().fromJson(appoggio.getData(), ApiGameEditUpsertGame.class);

                                // *** BASE ***
                                oneGame.getInfo().getBase().setTeam_a(gameUpsert.getTeam_a());
                                oneGame.getInfo().getBase().setTeam_b(gameUpsert.getTeam_b());
                                oneGame.getInfo().getBase().setGamestarted_at(gameUpsert.getGamestarted_at());
                                // Sport
                                oneGame.getInfo().getMore_info().setSport(gameUpsert.getSport());

                                oneGame.getInfo().getMore_info().setCreated_source(gameUpsert.getCreated_source());

                                // *** TIMEZONE ***
                                oneGame.getInfo().getBase().setTimezone(gameUpsert.getTimezone());

                                // *** COUNTRY ***
                                if(gameUpsert.getCountry() == null) {
                                    // Uso il country dell'utente attuale
                                    // Se non ho nulla provo a prendere dalla locale dell'app
                                    if(Utils.isNullOrWhiteSpaces(AppInfo.getInstance().currentUser.getCountry()))
                                        AppInfo.getInstance().currentUser.setCountry(getTopActivity().getResources().getConfiguration().locale.getCountry());
                                    gameUpsert.setCountry(AppInfo.getInstance().currentUser.getCountry());
                                }

                                // Stored in upper case, so "it" becomes "IT".
                                oneGame.getInfo().getDescription().setCountry(gameUpsert.getCountry().toUpperCase());
                                break;
                            case GAME_UPDATE_DESCRIPTION:
                                ApiGameEditUpdateDescription gameDescription = new Gson().fromJson(appoggio.getData(), ApiGameEditUpdateDescription.class);

                                // *** DESCRIPTION ***
                                oneGame.getInfo().getDescription().setName(gameDescription.getName());
                                oneGame.getInfo().getDescription().setCategory(gameDescription.getCategory());
                                oneGame.getInfo().getDescription().setPhase(gameDescription.getPhase());
                                oneGame.getInfo().getDescription().setOfficial(gameDescription.isOfficial());
                                break;
                            case GAME_UPDATE_SCORE:
                                ApiGameEditUpdateScore gameScore = new Gson().fromJson(appoggio.getData(), ApiGameEditUpdateScore.class);

                                // *** SCORE ***
                                oneGame.getInfo().getScore().setScore_a(gameScore.getScore_a());
                                oneGame.getInfo().getScore().setScore_b(gameScore.getScore_b());
                                oneGame.getInfo().getScore().setGameupdated_at(gameScore.getGameupdated_at());
                                oneGame.getInfo().getScore().setPeriod(gameScore.getPeriod());
                                oneGame.getInfo().getScore().setOvertime(gameScore.isOvertime());
                                break;
                        }
                    }
                }
            }
        }
    }

    // getters and setters

    public ActivityWithBus getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(ActivityWithBus activity) {
        this.topActivity = activity;
    }

    public ActivityWithBus getLastCreatedActivity() {
        return lastCreatedActivity;
    }

    /**
     * The first call also creates ServiceMain and loads the three typefaces from this activity's
     * assets. Later calls only update the reference, because serviceMain is no longer null.
     */
    public void setLastCreatedActivity(ActivityWithBus activity) {
        this.lastCreatedActivity = activity;

        if(serviceMain == null) {
            serviceMain = new ServiceMain(this);

            fontBold = Typeface.createFromAsset(activity.getAssets(), Finals.FONT_BOLD);
            fontItalic = Typeface.createFromAsset(activity.getAssets(), Finals.FONT_ITALIC);
            fontNormal = Typeface.createFromAsset(activity.getAssets(), Finals.FONT_NORMAL);
        }
    }

    /**
     * The single instance, created by getInstance.
     */
    private static AppInfo ourInstance = null;

    /**
     * The anonymous user's id serves as the device id in every list call.
     */
    public String getDeviceId() {
        return this.anonymousUser.getUserId();
    }
    /**
     * Empty unless the login status is COMPLETED, so partly registered users are still treated as
     * anonymous in list calls.
     */
    public String getUserId() {
        return this.isLoggedIn() ? this.currentUser.getUserId() : "";
    }

    /**
     * The current user's token is used once the login is completed; before that, the anonymous
     * token is used.
     */
    public String getToken() {
        return this.isLoggedIn() ? this.currentUser.getToken() : this.anonymousUser.getToken();
    }
    public boolean isLoggedIn() {
        return this.getLoginStatus() == Finals.LoginStatus.COMPLETED;
    }

    /**
     * Checks in order: no anonymous token means FIRST_TIME; no current user id means ANONYMOUS; an
     * id without a token means PHONE_LOGIN; a token without a name means TOKEN_RECEIVED;
     * everything present means COMPLETED. For example, an id and a token with a blank name give
     * TOKEN_RECEIVED. currentUser must not be null once an anonymous token exists.
     */
    public Finals.LoginStatus getLoginStatus() {

        // Aliases. More readable
        boolean noAnonymous = anonymousUser == null || Utils.isNullOrWhiteSpaces(anonymousUser.getToken());

        if(noAnonymous) // Nessun token anonimo
            return Finals.LoginStatus.FIRST_TIME; // primo utilizzo dell'app
        else {
            if(Utils.isNullOrWhiteSpaces(currentUser.getUserId()))
                return Finals.LoginStatus.ANONYMOUS; // impostata l'anagrafica anonima. Utente anonimo

            if(Utils.isNullOrWhiteSpaces(currentUser.getToken()))
                return Finals.LoginStatus.PHONE_LOGIN;
            else {
                if (Utils.isNullOrWhiteSpaces(currentUser.getName()))
                    return Finals.LoginStatus.TOKEN_RECEIVED; // Ci ha dato i dati ma non ancora l'anagrafica
                else
                    return Finals.LoginStatus.COMPLETED; // Succede quando abbiamo tutto
            }
        }
    }

    /**
     * True when the current user has an id but no token, which matches PHONE_LOGIN. Unlike
     * getLoginStatus, it does not check the anonymous token.
     */
    public boolean isLoginIncompleted() {
        return Utils.isNullOrWhiteSpaces(currentUser.getToken()) && !Utils.isNullOrWhiteSpaces(currentUser.getUserId());
    }
}
