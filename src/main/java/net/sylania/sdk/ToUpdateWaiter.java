package net.sylania.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Game;

/**
 * Raggruppa le modifiche rapide del punteggio e le invia solo quando
 * non ne arrivano altre per un intervallo di tempo.
 */
public class ToUpdateWaiter {
    /**
     * Quiet period in milliseconds. A commit happens only after no update has arrived for this
     * long.
     */
    private final long TIMEOUT = 2000;
    private Game game;
    private long timerEnd;
    private Context context;
    private Game.InfoEntity.ScoreEntity previousScore;
    /**
     * A single thread, so waiter tasks never run in parallel.
     */
    private Executor singleTaskExecutor = Executors.newSingleThreadExecutor();

    /**
     * This needs AppInfo to hold a current game. Its score is the first baseline for detecting a
     * period change.
     */
    public ToUpdateWaiter(Context context) {
        this.context = context;
        previousScore = AppInfo.getInstance().currentGame.getInfo().getScore().clones();
    }

    /**
     * Every call moves the deadline to 2 s from now. Example: updates at 0 ms and 1500 ms commit
     * at about 3500 ms. Only the first update of a batch, when nothing is pending, starts a
     * waiter. Later ones move previousScore to the score being replaced while that score is in
     * previousScore's period and previousScore is not the starting score, so a start or a period
     * change within the batch is still told.
     */
    public void addUpdate(Game g) {
        timerEnd = System.currentTimeMillis() + TIMEOUT;
        if (game == null) {
            asyncTaskWaiter().executeOnExecutor(singleTaskExecutor);
        } else if (!previousScore.isStartingScore() && previousScore.getPeriod() == this.game.getInfo().getScore().getPeriod()) {
            previousScore = this.game.getInfo().getScore().clones();
        }
        // Stored as a copy, so later changes to g do not alter the pending update.
        this.game = g.clones();
    }

    private AsyncTask<Void, Void, Void> asyncTaskWaiter() {
        return new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Polls every 100 ms, so the commit comes up to 100 ms after the deadline.
                while (true) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (System.currentTimeMillis() > timerEnd)
                        break;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread.
                commitChanges();
            }
        };
    }

    /**
     * Does nothing when nothing is pending. A chronicle comment is queued only for a live score
     * whose period changed or whose previous score was the starting one. The score update itself
     * is always queued.
     */
    public void commitChanges() {
        if (game != null) {
            Game.InfoEntity.ScoreEntity curPeriod = game.getInfo().getScore();
            AppInfo appInfo = AppInfo.getInstance();
            if (curPeriod.isLive() && (previousScore.isStartingScore() || previousScore.getPeriod() != curPeriod.getPeriod())) {//il periodo è cambiato
                ModelsApiCommentApiApp gameEditAutoChronicle = game.getGameEditAutoChronicle(previousScore, appInfo, context);
                if (gameEditAutoChronicle != null) {
                    appInfo.toBeUpdates.add(new ApiAction(game.completeKey(), Finals.ApiActionTypes.COMMENT_ADD, gameEditAutoChronicle));
                    BusProvider.getInstance().post(new BusEvent(Finals.RequestType.CHRONICLE_ADD));
                    Log.d("AUTO CHRONICLE_ADD", game.toString());
                    appInfo.tryToSync();
                }
            }
            ModelsApiGameEditApi gameEditUpdateScoreApi = game.getGameEditUpdateScoreApi();
            gameEditUpdateScoreApi.setDatetime(System.currentTimeMillis());
            Log.d("UPDATE_GAME", game.toString());
            appInfo.toBeUpdates.add(new ApiAction(game.getInfo().getKey_object(), Finals.ApiActionTypes.GAME_UPDATE_SCORE, gameEditUpdateScoreApi));
            BusProvider.getInstance().post(new BusEvent(Finals.RequestType.GAME_CHANGED));
            // The committed score becomes the baseline. Clearing game lets the next addUpdate
            // start a new waiter.
            previousScore = game.getInfo().getScore().clones();
            game = null;
        }
    }

    public boolean thereIsSomethingToCommit() {
        return game != null;
    }
}
