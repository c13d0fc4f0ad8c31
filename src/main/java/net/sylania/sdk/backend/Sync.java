/*
 * Drains the app's queue of pending server actions on a background thread, then schedules itself
 * again with exponential backoff while any action is left. The queue in AppInfo.toBeUpdates is
 * copied, and seven passes over the copy each handle one action type in a fixed order: profile
 * update, game upsert, description, score, comment, board creation, follow. An action is removed
 * from the real queue only after its call returns. Each step publishes progress, so the UI bus
 * gets UPDATE_DONE, and also OBTAINED_KEY when a new game gets its server key. The static
 * waitingTime and the AppInfo flags executingSync and toBeExecutedSync are shared between runs and
 * with executeASAP.
 */
package net.sylania.sdk.backend;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.appspot.sylania2015.my_livescore.MyLivescore;
import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi;
import com.google.firebase.iid.FirebaseInstanceId;

import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.models.User;

public class Sync {
    /**
     * Backoff delay in seconds before the next retry. It is volatile because executeASAP may
     * change it from another thread while the sleep loop below re-reads it on every step.
     */
    private static volatile long waitingTime = 1;

    /**
     * Starts one asynchronous sync pass. Passing true restarts the backoff at one second; the
     * retry launched from onPostExecute passes false, so the delay keeps doubling across passes
     * that keep failing.
     */
    @SuppressLint("StaticFieldLeak")
    public static void execute(boolean firstExecution) {

        if (firstExecution)
            waitingTime = 1; // Attesa di backoff in secondi
        // -----------------------------------------------------------------------
        // Sincronizza richieste con Server
        // -----------------------------------------------------------------------
        new AsyncTask<Void, Pair<String, String>, Void>() {
            // Fa la sincronizzazione con il backend in background
            // Esegue le richieste pendenti
            AppInfo appInfo = AppInfo.getInstance();

            // Runs on the worker thread. Every server call blocks, so actions are sent one at a
            // time; the first exception skips every remaining pass and leaves the unsent actions
            // in the queue for the backoff retry.
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    User anonymousUser = appInfo.anonymousUser;
                    User user = appInfo.currentUser;
                    // Copia della coda: gli elementi eseguiti vengono rimossi dall'originale
                    Persister.PersisterObservableArray staticToBeUpdates = (Persister.PersisterObservableArray) appInfo.toBeUpdates.clone();

                    // ------------------------------------------------------------------------------------
                    // Update profile
                    // ------------------------------------------------------------------------------------
                    for (ApiAction toBeUpdate : (Iterable<ApiAction>) staticToBeUpdates) {
                        // The profile call carries both the anonymous and the current user's ids
                        // plus the current user's token, phone and name; the other profile fields
                        // are set on the request before it is executed.
                        if (toBeUpdate.getType() == Finals.ApiActionTypes.UPDATE_PROFILE) {
                            MyLivescore.UserProfile temp = appInfo.myLivescore.userProfile(
                                    anonymousUser.getUserId(), user.getUserId(), user.getToken(), user.getPhone(),
                                    user.getName()
                            );
                            temp.setMotto(user.getMotto())
                                    .setCountry(user.getCountry())
                                    .setLanguage(user.getLanguage())
                                    .setAvatarUrl(user.getAvatar_url())
                                    .setCoverUrl(user.getCover_url())
                                    .setPreferences(user.getPreferences());

                            String fcmToken = FirebaseInstanceId.getInstance().getToken();
                            // The FCM token is sent only when the stored one was never confirmed
                            // or differs from the current one; for example, stored "a" and current
                            // "b" means the token is sent.
                            if (!appInfo.settings.isNotificationTokenOK() || !appInfo.settings.getPushToken().equals(fcmToken)) {
                                temp.setPushToken(fcmToken);
                            }
                            // The reply message is discarded; reaching the next line only means
                            // the call did not throw.
                            temp.execute().getMessage();

                            // The token is recorded as confirmed only after a successful call, so
                            // a failed call makes the next pass send it again.
                            appInfo.settings.setPushToken(fcmToken);
                            appInfo.settings.setNotificationTokenOK(true);

                            // Removing the action from the real queue, not from the snapshot,
                            // marks it done; the loop keeps walking the unchanged copy.
                            appInfo.toBeUpdates.remove(toBeUpdate);

                            publishProgress();

                        }
                    }

                    // ------------------------------------------------------------------------------------
                    // Nuova partita
                    // ------------------------------------------------------------------------------------
                    for (ApiAction toBeUpdate : (Iterable<ApiAction>) staticToBeUpdates) {
                        if (toBeUpdate.getType() == Finals.ApiActionTypes.GAME_UPSERT_GAME) {
                            ModelsApiGameEditApi game = ((ModelsApiGameEditApi) toBeUpdate.getObject());
                            // The server's reply message is taken as the game's permanent key.
                            String ris = appInfo.myLivescore.game().edit(game).execute().getMessage();
                            // The pair (local key, server key) reaches onProgressUpdate, which
                            // posts it as OBTAINED_KEY.
                            publishProgress(new Pair<>(toBeUpdate.getKey(), ris)); // Comunica il server key
                            appInfo.toBeUpdates.remove(toBeUpdate);

                            // A probe game built from the user id and the local key, used only for
                            // equals and indexOf below; which games it matches is decided by
                            // Game.equals.
                            Game tempGame = new Game(appInfo.getUserId(), toBeUpdate.getKey());


                            // The open game and the copies in the tab lists get the server key in
                            // place of the local one.
                            if (tempGame.equals(appInfo.currentGame)) {
                                appInfo.currentGame.getInfo().setKey(ris); // La partita non è piu' tentativa
                            }

                            int index;
                            // Each of the four tab lists is checked on its own: a game found in
                            // several lists is updated in each, and a miss (index -1) is skipped.
                            index = appInfo.tabHomeList.indexOf(tempGame);
                            if (index >= 0) {
                                ((Game) appInfo.tabHomeList.get(index)).getInfo().setKey(ris);
                            }
                            index = appInfo.tabMineList.indexOf(tempGame);
                            if (index >= 0) {
                                ((Game) appInfo.tabMineList.get(index)).getInfo().setKey(ris);
                            }
                            index = appInfo.tabTodayList.indexOf(tempGame);
                            if (index >= 0) {
                                ((Game) appInfo.tabTodayList.get(index)).getInfo().setKey(ris);
                            }
                            index = appInfo.tabSearchList.indexOf(tempGame);
                            if (index >= 0) {
                                ((Game) appInfo.tabSearchList.get(index)).getInfo().setKey(ris);
                            }
                            // This call has no pair, so it only triggers another UPDATE_DONE.
                            publishProgress();
                        }
                    }

                    // ------------------------------------------------------------------------------------
                    // Game Update description
                    // ------------------------------------------------------------------------------------
                    for (ApiAction toBeUpdate : (Iterable<ApiAction>) staticToBeUpdates) {
                        if (toBeUpdate.getType() == Finals.ApiActionTypes.GAME_UPDATE_DESCRIPTION) {
                            // Description edits use the same edit endpoint as the upsert; because
                            // this pass runs after the upsert pass, a game created and described
                            // in one batch is created first.
                            appInfo.myLivescore.game().edit((ModelsApiGameEditApi) toBeUpdate.getObject())
                                    .execute().getMessage();
                            appInfo.toBeUpdates.remove(toBeUpdate);
                            publishProgress();
                        }
                    }

                    // ------------------------------------------------------------------------------------
                    // Game update scores
                    // ------------------------------------------------------------------------------------
                    for (ApiAction toBeUpdate : (Iterable<ApiAction>) staticToBeUpdates) {
                        if (toBeUpdate.getType() == Finals.ApiActionTypes.GAME_UPDATE_SCORE) {
                            // An action with no key is removed from the queue without a server
                            // call and without a progress event, so it is never retried.
                            if (toBeUpdate.getKey() != null) {
                                appInfo.myLivescore.game().edit((ModelsApiGameEditApi) toBeUpdate.getObject()).execute().getMessage();
                                appInfo.toBeUpdates.remove(toBeUpdate);
                                publishProgress();
                            } else {
                                // Pur troppo capita che non ho il key
                                appInfo.toBeUpdates.remove(toBeUpdate);
                            }
                        }
                    }

                    // ------------------------------------------------------------------------------------
                    // MVP: comment add
                    // ------------------------------------------------------------------------------------
                    for (ApiAction toBeUpdate : (Iterable<ApiAction>) staticToBeUpdates) {
                        if (toBeUpdate.getType() == Finals.ApiActionTypes.COMMENT_ADD) {
                            // L'oggetto non ho bisogno di sapere il key del game cui lo appendere
                            // Uso come chiave proprio la chiave del game in formato "gameKey&aux"
                            String[] gameKeys = toBeUpdate.getKey().split("&");
                            // The key has the form "gameKey&aux": for "g1&x", gameKey is "g1" and
                            // aux is "x". A key with no '&' makes gameKeys[1] throw, and a null
                            // key throws at split; either way the catch below ends the pass.
                            String gameKey = gameKeys[0];
                            String aux = gameKeys[1];
                            // Device id, user id and token are read from AppInfo when the request
                            // is sent, not from the queued object.
                            appInfo.myLivescore.userComment()
                                    .post(
                                            appInfo.getDeviceId(), appInfo.getUserId(), appInfo.getToken(),
                                            gameKey,
                                            aux,
                                            (ModelsApiCommentApiApp) toBeUpdate.getObject()
                                    )
                                    .execute()
                                    .getMessage();
                            appInfo.toBeUpdates.remove(toBeUpdate);
                            publishProgress();
                        }
                    }

                    // ------------------------------------------------------------------------------------
                    // MVP: create a board
                    // ------------------------------------------------------------------------------------
                    for (ApiAction toBeUpdate : (Iterable<ApiAction>) staticToBeUpdates) {
                        // Board creation posts through the same comment endpoint with the same key
                        // format as COMMENT_ADD, and it runs after every comment in the batch.
                        if (toBeUpdate.getType() == Finals.ApiActionTypes.CREATE_MVP_BOARD) {
                            // L'oggetto non ho bisogno di sapere il key del game cui lo appendere
                            // Uso come chiave proprio la chiave del game in formato "gameKey&aux"
                            String[] gameKeys = toBeUpdate.getKey().split("&");
                            String gameKey = gameKeys[0];
                            String aux = gameKeys[1];
                            appInfo.myLivescore.userComment()
                                    .post(
                                            appInfo.getDeviceId(), appInfo.getUserId(), appInfo.getToken(),
                                            gameKey,
                                            aux,
                                            (ModelsApiCommentApiApp) toBeUpdate.getObject()
                                    )
                                    .execute()
                                    .getMessage();
                            appInfo.toBeUpdates.remove(toBeUpdate);

                            publishProgress();
                        }
                    }


                    // ------------------------------------------------------------------------------------
                    // FOLLOW_USER  (crea il follow tra due user)
                    // ------------------------------------------------------------------------------------
                    for (ApiAction toBeUpdate : (Iterable<ApiAction>) staticToBeUpdates) {
                        if (toBeUpdate.getType() == Finals.ApiActionTypes.FOLLOW_USER) {

                            ModelsApiFollowedListApi temp = ((ModelsApiFollowedListApi) toBeUpdate.getObject());
                            // il creatore dell'oggetto non è tenuto a sapere i token
                            temp.setDeviceId(appInfo.getDeviceId());
                            temp.setUserId(appInfo.getUserId());
                            temp.setToken(appInfo.getToken());
                            // The reply is not read; only a thrown exception keeps the follow in
                            // the queue.
                            appInfo.myLivescore.followedList().post(temp).execute();
                            appInfo.toBeUpdates.remove(toBeUpdate);
                            publishProgress();
                        }
                    }

                } catch (Exception e) {
                    // Any failure lands here, including a bad cast or split; the trace is printed
                    // and control falls through to the backoff check.
                    Log.e("SYLANIA", "SYNC ERROR ");
                    e.printStackTrace();
                }

                // Se la lista non e' vuota -> backoff
                if (appInfo.toBeUpdates.size() > 0) {
                    appInfo.toBeExecutedSync = true; // Si dovrà rieseguire un'altra volta non appena è possibile

                    // Waits in 100 ms steps, adding 0.1 each time until ix passes waitingTime, so
                    // the wait is about waitingTime seconds (1 gives roughly ten or eleven steps).
                    // The bound is re-read on every step, so executeASAP cuts a long wait to about
                    // one second; an interrupt is only printed and the wait goes on.
                    for (double ix = 0.0; ix <= waitingTime; ix += 0.1) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Doubles the next delay up to one hour: 1, 2, 4 and so on to 2048, then 4096
                    // is capped to 3600.
                    waitingTime *= 2;
                    if (waitingTime > 60 * 60) waitingTime = 60 * 60;

                }
                // Tutto è andato a buon fine :
                // Lo stato della lista delle cose da fare è vuota
                else {
                    // A pass that empties the queue resets the delay, so the next failure starts
                    // again at one second.
                    waitingTime = 1;
                }
                return null;
            }


            // Notifica la UI tramite bus: chiave ottenuta dal server e aggiornamento eseguito
            @Override
            protected void onProgressUpdate(Pair<String, String>... values) {

                // publishProgress() with no arguments delivers an empty array, so only UPDATE_DONE
                // is posted; a pair first posts OBTAINED_KEY carrying it. This runs on the main
                // thread.
                if (values != null && values.length > 0 && values[0] != null) {
                    BusEvent myEvent = new BusEvent(Finals.RequestType.OBTAINED_KEY);
                    myEvent.setResult(values[0]);
                    BusProvider.getInstance().post(myEvent);
                }

                BusProvider.getInstance().post(new BusEvent(Finals.RequestType.UPDATE_DONE));
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread. executingSync is cleared, then set again at once if a
                // retry was requested, so the flag stays true across a chain of retries.
                appInfo.executingSync = false;

                if (appInfo.toBeExecutedSync) {
                    appInfo.executingSync = true;
                    Sync.execute(false); // Lancio un'inizio sync
                    // Cleared after the retry is launched; the retry's own pass sets it again when
                    // it ends with items left.
                    appInfo.toBeExecutedSync = false;
                }
            }

        }.execute();

    }

    /**
     * Resets the backoff to one second; this also shortens a wait already under way, because the
     * sleep loop re-reads waitingTime on every step.
     */
    public static void executeASAP() {
        waitingTime = 1;
    }
}
