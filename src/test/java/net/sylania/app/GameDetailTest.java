package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.sylania.sdk.ActivityDetail;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.ui.DialogAboutUs;

public class GameDetailTest extends AppTestSupport {

    @Test
    public void newGameOpensTheDetailAndTakesTheServerKey() throws Exception {
        // The coach's game started an hour ago, so the signed-in user's LAST list holds exactly
        // one game.
        seedGame(otherUser("+39 333 0000001", "Coach"), "Lions", "Tigers", System.currentTimeMillis() - 3600000L);
        ActivityMain main = signedIn("+39 347 1234567", "Marta");
        AppInfo appInfo = AppInfo.getInstance();
        waitFor("the LAST list", () -> appInfo.tabTodayList.size() == 1);

        Dialog dialog = newGameDialog(main);
        // With both team fields empty, OK sets an error on each field and starts no screen.
        dialog.findViewById(R.id.buttonOK).performClick();
        assertNotNull(((EditText) dialog.findViewById(R.id.editTextTeamA)).getError());
        assertNotNull(((EditText) dialog.findViewById(R.id.editTextTeamB)).getError());
        ActivityDetail detail = start(ActivityDetail.class, submit(main, dialog, "Bulls", "Bears"));

        Game game = appInfo.currentGame;
        // The new game goes at index 0 of the list, ahead of the seeded one.
        assertEquals(game, appInfo.tabTodayList.get(0));
        // The key comes back from the backend. The list entry, the database node and the share
        // action must all agree with it.
        waitFor("the server key", () -> game.getInfo().getKey() != null && appInfo.toBeUpdates.isEmpty());
        assertEquals(game.getInfo().getKey(), ((Game) appInfo.tabTodayList.get(0)).getInfo().getKey());
        assertEquals(game.getInfo().getKey(), info(game).get("key"));
        assertTrue(menu(detail).findItem(R.id.action_share).isVisible());
    }

    @Test
    public void aViewerOpensAGameWhoseNodeIsMissingAndFollowsItLive() throws Exception {
        String[] coach = otherUser("+39 333 0000001", "Coach");
        String keyObject = seedGame(coach, "Lions", "Tigers", System.currentTimeMillis() - 3600000L);
        String node = "games/" + coach[1] + "/" + keyObject;
        // The node is removed after seeding, so the viewer opens a game whose database data is
        // gone.
        FirebaseDatabase.getInstance().getReference(node).setValue(null);
        ActivityDetail detail = viewerOpensTheFirstGame();

        TabLayout tabs = detail.findViewById(R.id.tabs);
        for (int i = 0; i < 4; i++)
            assertEquals(new String[]{"INFO", "STATS", "MVP", "PHOTO"}[i], tabs.getTabAt(i).getText().toString());
        // The team names still show, since they come from the list card rather than the removed
        // node.
        assertEquals("Lions", text(detail, R.id.textViewTeamA));
        assertEquals("Tigers", text(detail, R.id.textViewTeamB));
        waitFor("the node rebuilt by the backend", () -> value(node + "/info") != null);

        // gameupdated_at is set to now so that the update counts as newer than the rebuilt node.
        String data = "{\"gameupdated_at\":" + System.currentTimeMillis() + ",\"live\":true,\"score_a\":12,\"score_b\":9,\"period\":2}";
        api().game().edit(new ModelsApiGameEditApi().setType("UPDATE_SCORE").setDeviceId(coach[0]).setUserId(coach[1])
                .setToken(coach[2]).setUserParent(coach[1]).setGameId(keyObject).setData(data)).execute();
        // digits reads every visible digit image, so B's 9 appears as "09" and the zero in front
        // is part of the expected value.
        waitFor("the remote score", () -> digits(detail.findViewById(R.id.layScoreA)).equals("12") && digits(detail.findViewById(R.id.layScoreB)).equals("09"));
        // The period value is shown with a leading space.
        assertEquals(" 2", text(detail, R.id.textViewPeriodValue));
        assertEquals("Period", text(detail, R.id.textViewPeriodLabel));
    }

    @Test
    public void liveScoreIsBatchedSentAndSeenByOtherReaders() throws Exception {
        ActivityDetail detail = newGame();
        Game game = AppInfo.getInstance().currentGame;
        // These five taps form one batch. A goes up once and down twice but reads 00. B reaches 3
        // from the layout tap and its up arrow together.
        tap(detail, R.id.imageViewScoreAUp);
        tap(detail, R.id.layoutScoreB);
        tap(detail, R.id.imageViewScoreADown);
        tap(detail, R.id.imageViewScoreADown);
        tap(detail, R.id.imageViewScoreBUp);
        assertEquals("00", digits(detail.findViewById(R.id.layScoreA)));
        assertEquals("03", digits(detail.findViewById(R.id.layScoreB)));
        waitFor("the score sent", () -> synced(game));
        assertEquals(3L, score(game).get("score_b"));
        // The whole batch is sent as one history entry.
        assertEquals(1, ((List<?>) score(game).get("history")).size());

        // At period 1, down leaves the period at 1.
        tap(detail, R.id.imageViewPeriodDown);
        assertEquals(" 1", text(detail, R.id.textViewPeriodValue));
        for (int i = 0; i < 4; i++) tap(detail, R.id.imageViewPeriodUp);
        assertEquals("Period 5", text(detail, R.id.textViewPeriodLabel) + text(detail, R.id.textViewPeriodValue));
        for (int i = 0; i < 3; i++) tap(detail, R.id.imageViewScoreAUp);
        // Going past period 5 shows Overtime 1, and one step down goes back to Period 5.
        tap(detail, R.id.imageViewPeriodUp);
        assertEquals("Overtime 1", text(detail, R.id.textViewPeriodLabel) + text(detail, R.id.textViewPeriodValue));
        tap(detail, R.id.imageViewPeriodDown);
        assertEquals("Period 5", text(detail, R.id.textViewPeriodLabel) + text(detail, R.id.textViewPeriodValue));
        waitFor("the period sent", () -> synced(game));
        assertEquals(5L, score(game).get("period"));
        // The second batch adds one history entry. The database keeps period 5, overtime false and
        // the three points of A.
        assertEquals(2, ((List<?>) score(game).get("history")).size());
        assertEquals(3L, score(game).get("score_a"));
        assertEquals(false, score(game).get("overtime"));
        assertEquals(2, ((Map<?, ?>) value(node(game) + "/chronicles")).size()); // the start and the end of period 1
    }

    @Test
    public void endingAGameCanBeUndoneAndThenEnds() throws Exception {
        ActivityDetail detail = newGame();
        Game game = AppInfo.getInstance().currentGame;
        endGame(detail);
        assertNotEquals(View.VISIBLE, detail.findViewById(R.id.fabMenuEndGame).getVisibility());
        // Lets the undo snackbar show before its action is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertTrue(game.getInfo().getScore().isLive());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fabMenuEndGame).getVisibility());
        // The wait needs a non-null history, so it passes only after the undo's own update was
        // written.
        waitFor("the undo sent", () -> synced(game) && score(game).get("history") != null);
        assertEquals(true, score(game).get("live"));

        endGame(detail);
        // The second end adds a second history entry, and live is false both remotely and locally.
        waitFor("the end sent", () -> synced(game) && ((List<?>) score(game).get("history")).size() == 2);
        assertEquals(false, score(game).get("live"));
        assertFalse(game.getInfo().getScore().isLive());
    }

    @Test
    public void teamsStartTimeAndDescriptionAreEdited() throws Exception {
        ActivityDetail detail = newGame();
        Game game = AppInfo.getInstance().currentGame;
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(game.getInfo().getBase().getGamestarted_at());
        // Only the hour and minute change. The date, seconds and milliseconds of the original
        // start stay, and the backend value must equal this exactly.
        start.set(Calendar.HOUR_OF_DAY, 20);
        start.set(Calendar.MINUTE, 30);

        detail.findViewById(R.id.fabMenuEditTeamNames).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog show before its time field is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.textViewTime).performClick();
        // The time field opens a time picker, which becomes the latest dialog. The team dialog
        // stays referenced in dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(20, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) dialog.findViewById(R.id.editTextTeamA)).setText("Wolves");
        ((EditText) dialog.findViewById(R.id.editTextTeamB)).setText("Foxes");
        dialog.findViewById(R.id.buttonOK).performClick();
        assertEquals("Wolves", text(detail, R.id.textViewTeamA));

        detail.findViewById(R.id.fabMenuEditGameDescription).performClick();
        dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.editTextTournamentName)).setText("Spring Cup");
        ((EditText) dialog.findViewById(R.id.editTextCategory)).setText("U18");
        ((EditText) dialog.findViewById(R.id.editTextPhase)).setText("Final");
        ((Switch) dialog.findViewById(R.id.switch_isOfficial)).setChecked(true);
        dialog.findViewById(R.id.buttonOK).performClick();
        assertEquals("Spring Cup", text(detail, R.id.textViewNameTorunament));

        waitFor("the edits sent", () -> synced(game));
        Map<?, ?> base = section(game, "base");
        assertEquals("Wolves", base.get("team_a"));
        assertEquals("Foxes", base.get("team_b"));
        assertEquals(start.getTimeInMillis(), base.get("gamestarted_at"));
        Map<?, ?> description = section(game, "description");
        assertEquals("Spring Cup", description.get("name"));
        assertEquals("U18", description.get("category"));
        assertEquals("Final", description.get("phase"));
        assertEquals(true, description.get("official"));
    }

    @Test
    public void shareSendsTheServerKeyLinkAndAboutOpens() throws Exception {
        seedGame(otherUser("+39 333 0000001", "Coach"), "Lions", "Tigers", System.currentTimeMillis() - 3600000L);
        ActivityDetail detail = viewerOpensTheFirstGame();
        String key = AppInfo.getInstance().currentGame.getInfo().getKey();
        assertNotNull(key);
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text links to the game by its server key, inside a link that carries the
        // package name as apn.
        assertEquals("https://sylania.example/share/?apn=" + context.getPackageName() + "&link=https://sylania.example/game?key=" + key,
                sent.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(detail).clickMenuItem(R.id.action_aboutUs);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAboutUs);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers

    /** A signed-in user creates a game; returns its detail screen once the server key came back. */
    private ActivityDetail newGame() throws Exception {
        ActivityMain main = signedIn("+39 347 1234567", "Marta");
        // Starts the detail screen from the intent that submit returns, because Robolectric does
        // not start it on its own.
        ActivityDetail detail = start(ActivityDetail.class, submit(main, newGameDialog(main), "Bulls", "Bears"));
        Game game = AppInfo.getInstance().currentGame;
        // Waits until the key is back and the first write is confirmed, so later edits start from
        // a synced game.
        waitFor("the server key", () -> synced(game));
        return detail;
    }

    static Dialog newGameDialog(ActivityMain main) {
        main.findViewById(R.id.fabNewGame).performClick();
        // Lets the new-game dialog show before it is taken as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Fills in the teams and confirms; returns the intent of the detail screen it opens. */
    static Intent submit(Activity main, Dialog dialog, String teamA, String teamB) {
        ((EditText) dialog.findViewById(R.id.editTextTeamA)).setText(teamA);
        ((EditText) dialog.findViewById(R.id.editTextTeamB)).setText(teamB);
        dialog.findViewById(R.id.buttonOK).performClick();
        // The first activity started after OK must be the detail screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private ActivityDetail viewerOpensTheFirstGame() throws Exception {
        // Started without signing in. Skip leaves a viewer who does not own the seeded game.
        ActivityMain main = startLauncher();
        waitFor("the login choices", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).performClick();
        // Tab 2 holds the LAST games, where the seeded game is the only entry.
        android.support.v7.widget.RecyclerView list = list(main, 2);
        waitFor("the LAST games", () -> list.getChildCount() == 1);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.cardView).performClick();
        ActivityDetail detail = start(ActivityDetail.class, shadowOf(main).getNextStartedActivity());
        // A viewer gets no floating edit menu.
        assertEquals(View.GONE, detail.findViewById(R.id.fam).getVisibility());
        return detail;
    }

    private void endGame(ActivityDetail detail) {
        detail.findViewById(R.id.fabMenuEndGame).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void tap(Activity activity, int id) {
        // Sends only ACTION_DOWN, the event the score and period controls react to.
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The digits a score shows, from the drawables' names (red0..red9). */
    static String digits(ViewGroup score) {
        StringBuilder shown = new StringBuilder();
        // Reads the three digit images in order and skips hidden ones. substring(3) drops the
        // "red" of each drawable's name, so red0 and red9 give "09".
        for (int i = 0; i < 3; i++) {
            ImageView digit = (ImageView) score.getChildAt(i);
            if (digit.getVisibility() == View.VISIBLE)
                shown.append(score.getResources().getResourceEntryName(shadowOf(digit.getDrawable()).getCreatedFromResId()).substring(3));
        }
        return shown.toString();
    }

    private static android.view.Menu menu(ActivityDetail detail) {
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
    }

    /** Nothing queued, and the game shows the last version the backend wrote. */
    static boolean synced(Game game) {
        // The gameupdated_at written in the database must equal the local one. Until the backend's
        // write reaches the local game, the two differ.
        return AppInfo.getInstance().toBeUpdates.isEmpty() && info(game) != null
                && score(game).get("gameupdated_at").equals(game.getInfo().getScore().getGameupdated_at());
    }

    static String node(Game game) {
        // The node is keyed by the creator's key and the game's key_object.
        return "games/" + game.getCreatorKey() + "/" + game.getInfo().getKey_object();
    }

    static Map<?, ?> info(Game game) {
        return (Map<?, ?>) value(node(game) + "/info");
    }

    static Map<?, ?> section(Game game, String name) {
        return (Map<?, ?>) info(game).get(name);
    }

    static Map<?, ?> score(Game game) {
        return section(game, "score");
    }

    /** The value another reader of the database gets at this path. */
    static Object value(String path) {
        // Registers a fresh listener and runs the main looper once to deliver its data. The result
        // is null if nothing arrived or the path holds no value.
        AtomicReference<Object> read = watch(path);
        shadowOf(Looper.getMainLooper()).idle();
        return read.get();
    }
}
