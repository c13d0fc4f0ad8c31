/*
 * Checks that actions queued while the backend is down are saved, restored in a new process, and
 * sent once the backend returns. With the backend down, the test creates a game, raises its score
 * and period, and edits its description, which fills AppInfo.toBeUpdates with four actions. It
 * then waits until Sync's static waitingTime, read by reflection, reaches 4. After newProcess and
 * a fresh launch, it records the queue after each removal, starts the backend, and checks the
 * order in which the queue empties. It also checks that waitingTime is back to 1 and that the game
 * in the today list carries every offline edit.
 */
package net.sylania.app;

import static net.sylania.sdk.backend.Finals.ApiActionTypes.COMMENT_ADD;
import static net.sylania.sdk.backend.Finals.ApiActionTypes.GAME_UPDATE_DESCRIPTION;
import static net.sylania.sdk.backend.Finals.ApiActionTypes.GAME_UPDATE_SCORE;
import static net.sylania.sdk.backend.Finals.ApiActionTypes.GAME_UPSERT_GAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.databinding.ObservableList;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.sylania.sdk.ActivityDetail;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.backend.Sync;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.Game;
import standin.backend.BackendServer;

public class OfflineQueueTest extends AppTestSupport {

    @Test
    public void offlineEditsSurviveARestartAndAreSentInSyncOrder() throws Exception {
        // The seeded game gives the LAST list one entry, and waiting for it shows the server was
        // reached before it goes down.
        seedGame(otherUser("+39 333 0000001", "Coach"), "Lions", "Tigers", System.currentTimeMillis() - 3600000L);
        ActivityMain main = signedIn("+39 347 1234567", "Marta");
        waitFor("the LAST list", () -> AppInfo.getInstance().tabTodayList.size() == 1);
        BackendServer.down();

        // Creating Bulls vs Bears offline queues the game upsert and a comment. After the two taps
        // the queue holds three actions, so both taps share one score update.
        ActivityDetail detail = start(ActivityDetail.class, GameDetailTest.submit(main, GameDetailTest.newGameDialog(main), "Bulls", "Bears"));
        // The key object is kept so that, after the sync, the game in the list can be shown to be
        // this same game.
        String keyObject = AppInfo.getInstance().currentGame.getInfo().getKey_object();
        GameDetailTest.tap(detail, R.id.imageViewScoreAUp);
        GameDetailTest.tap(detail, R.id.imageViewPeriodUp);
        waitFor("the score queued", () -> AppInfo.getInstance().toBeUpdates.size() == 3);
        detail.findViewById(R.id.fabMenuEditGameDescription).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idles so that the description dialog's fields exist before one is typed into.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.editTextTournamentName)).setText("Spring Cup");
        dialog.findViewById(R.id.buttonOK).performClick();
        List<Finals.ApiActionTypes> queued = Arrays.asList(GAME_UPSERT_GAME, COMMENT_ADD, GAME_UPDATE_SCORE, GAME_UPDATE_DESCRIPTION);
        assertEquals(queued, types(AppInfo.getInstance().toBeUpdates));
        // waitingTime reads 1 after the successful sync below, so 4 or more here shows the offline
        // attempts have backed off.
        waitFor("the backoff to grow", () -> waitingTime() >= 4);

        // A new process and a fresh launch must rebuild the queue from storage with the same four
        // types in the same order.
        newProcess();
        startLauncher();
        AppInfo appInfo = AppInfo.getInstance();
        waitFor("the queue restored", () -> types(appInfo.toBeUpdates).equals(queued));
        List<List<Finals.ApiActionTypes>> left = Collections.synchronizedList(new ArrayList<>());
        // Only removals are recorded; each one stores the types still waiting.
        appInfo.toBeUpdates.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<Object>>() {
            public void onChanged(ObservableList<Object> sender) {}
            public void onItemRangeChanged(ObservableList<Object> sender, int start, int count) {}
            public void onItemRangeInserted(ObservableList<Object> sender, int start, int count) {}
            public void onItemRangeMoved(ObservableList<Object> sender, int from, int to, int count) {}
            public void onItemRangeRemoved(ObservableList<Object> sender, int start, int count) {
                left.add(types(sender));
            }
        });
        // The listener is attached before the backend starts, so no removal is missed.
        startBackend();
        // Sync removes the actions in the background: the last removal is seen once its callback ran.
        waitFor("the queue sent", () -> left.contains(Collections.emptyList()));
        // The game upsert leaves first, then the description, then the score, and the comment goes
        // last.
        assertEquals(Arrays.asList(Arrays.asList(COMMENT_ADD, GAME_UPDATE_SCORE, GAME_UPDATE_DESCRIPTION),
                Arrays.asList(COMMENT_ADD, GAME_UPDATE_SCORE), Arrays.asList(COMMENT_ADD), Arrays.asList()), left);
        // A successful sync brings the backoff back to 1.
        assertEquals(1, waitingTime());

        // The synced game keeps the key object made offline, and its key matches the one in the
        // database info.
        Game game = (Game) appInfo.tabTodayList.get(0);
        assertEquals(keyObject, game.getInfo().getKey_object());
        assertEquals(GameDetailTest.info(game).get("key"), game.getInfo().getKey());
        assertEquals("Spring Cup", GameDetailTest.section(game, "description").get("name"));
        assertEquals(2L, GameDetailTest.score(game).get("period"));
        assertEquals(1L, GameDetailTest.score(game).get("score_a"));
        // A chronicles node in the database shows the queued comment was sent as well.
        assertTrue(GameDetailTest.value(GameDetailTest.node(game) + "/chronicles") != null);
    }

    /**
     * Reads Sync's private static waitingTime field; any reflection failure becomes an
     * AssertionError that fails the test.
     */
    private static long waitingTime() {
        try {
            Field f = Sync.class.getDeclaredField("waitingTime");
            f.setAccessible(true);
            return f.getLong(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static List<Finals.ApiActionTypes> types(List<?> queue) {
        List<Finals.ApiActionTypes> types = new ArrayList<>();
        // Iterates a toArray snapshot, because the callback above reads the queue while Sync
        // removes from it in the background.
        for (Object action : queue.toArray())
            types.add(((ApiAction) action).getType());
        return types;
    }
}
