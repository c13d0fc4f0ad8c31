/*
 * Checks the game and sync rules that sit below the screens: which remote info counts as newer,
 * how times are worded in a game's zone, who may edit, when a game counts as live, how score
 * digits are drawn, and how edits are queued. The queue tests read AppInfo.toBeUpdates directly,
 * so loaded() first sets AppInfo's private executingSync flag to keep its Sync from running, which
 * leaves the queued actions in place to inspect. ToUpdateWaiter batches repeated updates to a game
 * and commits them only after a quiet spell. updateListWithToBeUpdates lays queued edits over a
 * list of games, and toBeUpdatesUpsert replaces an equal queued action instead of adding a copy.
 */
package net.sylania.app;

import static net.sylania.sdk.backend.Finals.ApiActionTypes.COMMENT_ADD;
import static net.sylania.sdk.backend.Finals.ApiActionTypes.GAME_UPDATE_DESCRIPTION;
import static net.sylania.sdk.backend.Finals.ApiActionTypes.GAME_UPDATE_SCORE;
import static net.sylania.sdk.backend.Finals.ApiActionTypes.GAME_UPSERT_GAME;
import static net.sylania.sdk.backend.Finals.ApiActionTypes.UPDATE_PROFILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;
import com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import net.sylania.sdk.ActivityDetail;
import net.sylania.sdk.ToUpdateWaiter;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.Game;

public class GameRulesTest extends AppTestSupport {

    @Test
    public void onlyAStrictlyNewerRemoteInfoWins() {
        Game local = new Game();
        local.getInfo().getScore().setGameupdated_at(100);
        Game remote = new Game();
        remote.getInfo().getScore().setGameupdated_at(100);
        // Equal timestamps (100 and 100) do not count as newer; only 101 does, and 99 does not.
        assertFalse(ActivityDetail.isNewer(local, remote.getInfo()));
        remote.getInfo().getScore().setGameupdated_at(101);
        assertTrue(ActivityDetail.isNewer(local, remote.getInfo()));
        remote.getInfo().getScore().setGameupdated_at(99);
        assertFalse(ActivityDetail.isNewer(local, remote.getInfo()));
    }

    @Test
    public void timesAreToldInTheGamesZoneAcrossHoursAndMonths() {
        long now = System.currentTimeMillis();
        // A zone where it is now two minutes past noon: seven minutes ago was before the hour began.
        long offset = Math.floorMod(12 * 60 + 2 - Math.floorMod(now / 60000, 1440), 1440);
        // Keeps the offset within -720 to 720 minutes; for example 1000 becomes -440, written
        // GMT-07:20.
        offset = offset > 720 ? offset - 1440 : offset;
        String zone = String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60);
        // At 12:02 in that zone, seven minutes ago is 11:55, in the previous hour, yet the wording
        // is still minutes; the expected text starts with a space.
        assertEquals(" 7 minutes ago", Utils.humanTimeOffset(now - 7 * 60000, context, zone));

        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // A time one month back, in the device's zone, must not be labelled as today.
        assertFalse(Utils.humanDateTime(monthAgo.getTimeInMillis(), context, TimeZone.getDefault().getID()).startsWith("Today"));
    }

    @Test
    public void onlyASignedInEditorCanEdit() {
        AppInfo appInfo = loaded();
        Game game = new Game("u1", "k1");
        game.getEditModeUsers().add("u1");
        // Being in the edit list is not enough while no tokens or user id are set.
        assertFalse(game.canEdit(appInfo));
        appInfo.anonymousUser.setToken("device-token");
        appInfo.currentUser.setUserId("u1");
        appInfo.currentUser.setToken("user-token");
        // With tokens and a matching id but no name the user is not yet fully signed in, so
        // editing is still refused.
        assertFalse(game.canEdit(appInfo));
        appInfo.currentUser.setName("Marta");
        assertTrue(game.canEdit(appInfo));
        // Once the name is set the same user may edit; switching to an id outside the list takes
        // that right away again.
        appInfo.currentUser.setUserId("u2");
        assertFalse(game.canEdit(appInfo));
        // A null edit list and a null AppInfo both give false rather than an exception.
        game.setEditModeUsers(null);
        assertFalse(game.canEdit(appInfo));
        assertFalse(game.canEdit((AppInfo) null));
    }

    @Test
    public void aGameIsLiveFromFifteenMinutesBeforeToThreeHoursAfterItsStart() {
        Game game = new Game();
        long now = System.currentTimeMillis(), minute = 60000L;
        game.getInfo().getScore().setLive(true);
        // Starting 14 minutes from now counts as live and 16 does not; started 179 minutes ago
        // counts and 181 does not.
        assertTrue(game.isLiveForClient(now + 14 * minute));
        assertFalse(game.isLiveForClient(now + 16 * minute));
        assertTrue(game.isLiveForClient(now - 179 * minute));
        assertFalse(game.isLiveForClient(now - 181 * minute));
        // Outside the time checks, the live flag must also be set: with it off, even a game
        // starting now is not live.
        game.getInfo().getScore().setLive(false);
        assertFalse(game.isLiveForClient(now));
    }

    @Test
    public void scoreDigitsShowTwoOrThreeFigures() {
        LinearLayout score = new LinearLayout(context);
        for (int i = 0; i < 3; i++) score.addView(new ImageView(context));
        // Three digit views: 7 is drawn with a leading zero as 07, 123 fills all three, and 1234
        // keeps only its last three digits, 234.
        Finals.updateScore(score, 7);
        assertEquals("07", GameDetailTest.digits(score));
        Finals.updateScore(score, 123);
        assertEquals("123", GameDetailTest.digits(score));
        Finals.updateScore(score, 1234);
        assertEquals("234", GameDetailTest.digits(score));
    }

    @Test
    public void theWaiterCommitsOnceTwoSecondsAfterTheLastUpdate() throws Exception {
        AppInfo appInfo = loaded();
        Game game = new Game("u1", "k1");
        game.getInfo().getScore().setLive(true);
        // The game is live and in period 1 with team A at 1 before the waiter exists, so only
        // later changes are batched.
        game.getInfo().getScore().setPeriod(1);
        game.addScoreA(1);
        appInfo.currentGame = game;
        ToUpdateWaiter waiter = new ToUpdateWaiter(context);
        game.addScoreA(1);
        // Team A is now 2; this update starts the waiter's two-second wait.
        waiter.addUpdate(game);
        Thread.sleep(1500);
        // The period changes 1.5 seconds in, before the first wait runs out, and the second update
        // restarts the wait.
        game.getInfo().getScore().setPeriod(2);
        waiter.addUpdate(game);
        long last = System.currentTimeMillis();
        waitFor("the commit", () -> !appInfo.toBeUpdates.isEmpty());
        // The commit comes at least two seconds after the last update, not the first, and produces
        // one batch instead of one per update.
        assertTrue(System.currentTimeMillis() - last >= 2000);
        assertEquals(Arrays.asList(COMMENT_ADD, GAME_UPDATE_SCORE), OfflineQueueTest.types(appInfo.toBeUpdates));
        // The period change adds a comment carrying the score at that point, 2 - 0, queued ahead
        // of the score update.
        assertEquals("End of period: 2 - 0", ((ModelsApiCommentApiApp) action(appInfo, 0).getObject()).getText());
        assertTrue(((ModelsApiGameEditApi) action(appInfo, 1).getObject()).getData().contains("\"score_a\":2,\"score_b\":0,\"period\":2"));
    }

    @Test
    public void queuedEditsAreLaidOverAListAndEqualActionsAreReplaced() {
        AppInfo appInfo = loaded();
        Game edited = new Game("u1", "k1");
        edited.getInfo().getBase().setTeam_a("Bulls");
        edited.getInfo().getBase().setTeam_b("Bears");
        edited.getInfo().getBase().setGamestarted_at(5000);
        edited.getInfo().getDescription().setCountry("it");
        edited.getInfo().getDescription().setName("Spring Cup");
        edited.getInfo().getScore().setScore_a(3);
        edited.getInfo().getScore().setPeriod(2);
        // Three queued edits for key k1 cover teams and start time, description, and score with
        // period.
        appInfo.toBeUpdates.add(new ApiAction("k1", GAME_UPSERT_GAME, edited.getGameEditUpsertGame("app", "1.0")));
        appInfo.toBeUpdates.add(new ApiAction("k1", GAME_UPDATE_DESCRIPTION, edited.getGameEditUpdateDescriptionApi()));
        appInfo.toBeUpdates.add(new ApiAction("k1", GAME_UPDATE_SCORE, edited.getGameEditUpdateScoreApi()));
        Persister.PersisterObservableArray list = new Persister.PersisterObservableArray();
        // The list entry uses the key K1; the overlay still reaches it, so the key match ignores
        // case.
        list.add(new Game("u1", "K1"));
        list.add(new Game("u1", "k2"));
        appInfo.updateListWithToBeUpdates(list);
        Game.InfoEntity info = ((Game) list.get(0)).getInfo();
        // Every queued field lands on the entry; the country queued as "it" reads back as "IT".
        assertEquals("Bulls Bears 5000 IT Spring Cup 3 2", info.getBase().getTeam_a() + " " + info.getBase().getTeam_b() + " "
                + info.getBase().getGamestarted_at() + " " + info.getDescription().getCountry() + " "
                + info.getDescription().getName() + " " + info.getScore().getScore_a() + " " + info.getScore().getPeriod());
        // The k2 entry has no queued edits and keeps its empty team name.
        assertNull(((Game) list.get(1)).getInfo().getBase().getTeam_a());

        // Two profile updates with no game key, then a score update equal to the one already
        // queued, then one with team A raised to 4.
        appInfo.toBeUpdatesUpsert(new ApiAction(null, UPDATE_PROFILE, "first"));
        appInfo.toBeUpdatesUpsert(new ApiAction(null, UPDATE_PROFILE, "second"));
        appInfo.toBeUpdatesUpsert(new ApiAction("k1", GAME_UPDATE_SCORE, edited.getGameEditUpdateScoreApi()));
        edited.addScoreA(1);
        appInfo.toBeUpdatesUpsert(new ApiAction("k1", GAME_UPDATE_SCORE, edited.getGameEditUpdateScoreApi()));
        // Outcome: the two profile updates leave a single entry, and the four-action batch adds
        // exactly one score update after it, for five actions in all.
        assertEquals(Arrays.asList(GAME_UPSERT_GAME, GAME_UPDATE_DESCRIPTION, GAME_UPDATE_SCORE, UPDATE_PROFILE, GAME_UPDATE_SCORE),
                OfflineQueueTest.types(appInfo.toBeUpdates));
        // The profile entry kept is the second one, its payload stored as a JSON string.
        assertEquals("\"second\"", action(appInfo, 3).getJson());
    }

    /** The fresh AppInfo with its users built; its Sync is kept from running (no backend client yet). */
    private static AppInfo loaded() {
        AppInfo appInfo = AppInfo.getInstance();
        waitFor("the users", () -> appInfo.currentUser != null);
        try {
            Field executing = AppInfo.class.getDeclaredField("executingSync");
            executing.setAccessible(true);
            executing.set(appInfo, true);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once instead of letting Sync run and
            // empty the queue.
            throw new AssertionError(e);
        }
        return appInfo;
    }

    private static ApiAction action(AppInfo appInfo, int index) {
        // The queue holds plain objects, so each entry is cast back to ApiAction.
        return (ApiAction) appInfo.toBeUpdates.get(index);
    }
}
