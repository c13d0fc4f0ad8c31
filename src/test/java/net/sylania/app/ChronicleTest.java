/*
 * Tests the chronicle log of the game screen, through the UI and through direct calls on Game and
 * ToUpdateWaiter. The UI tests sign in, open a game of their own through DetailSupport, and read
 * the screen as bracketed text. They check that a new chronicle first shows as sending, that the
 * period's end and the game's end add chronicles, and that the entries are ordered and grouped by
 * period. The direct tests check which team a user supports and when an automatic chronicle is
 * made, with no backend call.
 */
package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import net.sylania.sdk.ActivityDetail;
import net.sylania.sdk.ToUpdateWaiter;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.models.ApiAction;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.CommentChronicle;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.models.User;

public class ChronicleTest extends DetailSupport {

    /**
     * Matches one bracketed text with no closing bracket in it. It stands for a row's time, which
     * changes from run to run, since texts() wraps each TextView in brackets.
     */
    private static final String TIME = "\\[[^\\]]*\\]";

    @Test
    public void chronicleAsksStartAndTeamThenShowsSendingThenItsPeriod() throws Exception {
        ActivityMain main = signedIn("+39 347 1234567", "Marta");
        // Starts ten minutes from now, not live, in period 1, so adding a chronicle first asks
        // whether the game has started.
        ActivityDetail detail = openOwnGame(main, System.currentTimeMillis() + 600000, "{\"live\":false,\"period\":1}");
        EditText comment = detail.findViewById(R.id.editTextComment);
        comment.setText("Warm-up");
        View sending = detail.findViewById(R.id.cardViewCronacheToAdd), chronicles = detail.findViewById(R.id.layChronicle);
        // The backend answers nothing while the block runs, so the chronicle stays queued and the
        // sending card can be checked before the reply arrives.
        backendHeld(() -> {
            detail.findViewById(R.id.iconAddChronicle).performClick();
            assertEquals("Has the game already started?", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
            // press maps BUTTON_NEGATIVE (-2) to button2. Here it answers that the game has not
            // started, which puts the entry under the Pre-game header checked below.
            press(DialogInterface.BUTTON_NEGATIVE);
            assertEquals("Which team do you support?", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
            // The neutral button picks the team. The last assertion expects it to leave the user
            // supporting Lions.
            press(DialogInterface.BUTTON_NEUTRAL);
            assertEquals("", comment.getText().toString());
            assertTrue(texts(sending), sending.isShown() && texts(sending).matches("\\[Sending…\\]" + TIME + "\\[Warm-up\\]"));
            // This action is queued for another game, keyed "u9&another-game". The refresh event
            // must not let it into this game's sending card.
            ApiAction elsewhere = new ApiAction("u9&another-game", Finals.ApiActionTypes.COMMENT_ADD,
                    new ModelsApiCommentApiApp().setType("CHRONICLE").setText("Elsewhere").setCommentedAt(System.currentTimeMillis()).setUserTeam("X"));
            AppInfo.getInstance().toBeUpdates.add(elsewhere);
            BusProvider.getInstance().post(new BusEvent(Finals.RequestType.CHRONICLE_ADD));
            assertTrue(texts(sending), texts(sending).matches("\\[Sending…\\]" + TIME + "\\[Warm-up\\]")); // only this game's
            // Taken out again so that nothing stays queued once the backend answers.
            AppInfo.getInstance().toBeUpdates.remove(elsewhere);
        });
        // The backend answers once the block ends. The entry then comes back from the database
        // under Pre-game, and the sending card hides.
        waitFor("the chronicle from Firebase", () -> texts(chronicles).matches("\\[Pre-game\\]" + TIME + "\\[Warm-up\\]"));
        assertEquals(View.GONE, sending.getVisibility());
        assertEquals("Supporting Lions", text(detail.findViewById(R.id.textViewTeamSupporter)));
    }

    @Test
    public void periodEndAndGameEndAddAutomaticChronicles() throws Exception {
        ActivityMain main = signedIn("+39 347 1234567", "Marta");
        // Started ten minutes ago and live in period 1, but not marked as started, so the first
        // point triggers the start chronicle.
        ActivityDetail detail = openOwnGame(main, System.currentTimeMillis() - 600000, "{\"live\":true,\"period\":1}");
        View chronicles = detail.findViewById(R.id.layChronicle);
        // touch sends only ACTION_DOWN, and the score control reacts to it.
        touch(detail.findViewById(R.id.imageViewScoreAUp));
        // Waits until the queue is empty and the score history holds the point, so the start
        // chronicle can be awaited next.
        waitFor("the point sent", () -> AppInfo.getInstance().toBeUpdates.isEmpty()
                && String.valueOf(AppInfo.getInstance().currentGame.getInfo().getScore().getHistory()).contains("\"score_a\":1"));
        String started = TIME + "\\[The game has started\\]"; // not marked started before: the first point tells it
        waitFor("the start", () -> texts(chronicles).matches("\\[Period 1\\]" + started));
        // Period 1 ends at 1 - 0, and its end is logged under the Period 1 header.
        touch(detail.findViewById(R.id.imageViewPeriodUp));
        waitFor("the period's end", () -> texts(chronicles).matches("\\[Period 1\\]" + TIME + "\\[End of period: 1 - 0\\]" + started));
        detail.findViewById(R.id.fabMenuEndGame).performClick();
        // Lets the end-game confirmation show before its positive button is pressed.
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        // Newest comes first: the final score goes under a new Period 2 header, above the rows of
        // period 1.
        waitFor("the game's end", () -> texts(chronicles).matches("\\[Period 2\\]" + TIME + "\\[Final score: 1 - 0\\]"
                + "\\[Period 1\\]" + TIME + "\\[End of period: 1 - 0\\]" + started));
    }

    @Test
    public void chroniclesShowNewestFirstInRunsOfOnePeriod() throws Exception {
        String[] coach = otherUser("+39 333 0000001", "Coach");
        long start = System.currentTimeMillis() - 3600000;
        // The three chronicles are posted out of time order: +3000, then +1000, then +2000. The
        // screen must sort them by commentedAt.
        String game = seedGame(coach, "Lions", "Tigers", start);
        post(coach, game, start + 3000, "1", "Three!", 1, 3);
        post(coach, game, start + 1000, "1", "Lineups", -2, 0);
        post(coach, game, start + 2000, "AUTO", "The game has started", 1, 0);
        // Sets the game directly, so the screen opens on it with a bare intent and no list.
        AppInfo.getInstance().currentGame = new Game(coach[1], game);
        ActivityDetail detail = start(ActivityDetail.class, new Intent(context, ActivityDetail.class));
        View chronicles = detail.findViewById(R.id.layChronicle);
        // Lineups is the oldest entry. Once it shows, all three have arrived.
        waitFor("the chronicles", () -> texts(chronicles).contains("Lineups"));
        // Newest first. The +3000 and +2000 rows form a Period 1 run, and the period -2 row shows
        // under Pre-game. The pattern allows "(3-0)" only in the first row's time; the other two
        // rows, posted with scoreA 0, must show no parenthesis.
        assertTrue(texts(chronicles), texts(chronicles).matches("\\[Period 1\\]\\[[^\\]]*\\(3-0\\)\\]\\[Three!\\]\\[[^(\\]]*\\]"
                + "\\[The game has started\\]\\[Pre-game\\]\\[[^(\\]]*\\]\\[Lineups\\]"));
    }

    private void post(String[] user, String game, long at, String team, String text, int period, int scoreA) throws Exception {
        // Posts as that user through the generated client. The period and the scores go in a JSON
        // extra, with scoreB always 0.
        api().userComment().post(user[0], user[1], user[2], user[1], game, new ModelsApiCommentApiApp().setType("CHRONICLE")
                .setCommentedAt(at).setUserTeam(team).setText(text)
                .setExtra("{\"period\":" + period + ",\"scoreA\":" + scoreA + ",\"scoreB\":0}")).execute();
    }

    @Test
    public void supportIsTheEditorsLatestChronicleElseTheLastQueuedOne() {
        Game game = new Game("u1", "g1");
        game.getEditModeUsers().add("u1");
        // u1 is the creator and the only editor. Its entries, in list order, are AUTO, "2" and
        // "1".
        game.getChronicles().addAll(Arrays.asList(chronicle("u1", "AUTO"), chronicle("u2", "1"), chronicle("u1", "2"), chronicle("u1", "1")));
        Persister.PersisterObservableArray queue = new Persister.PersisterObservableArray();
        // Skipping AUTO and u2's entry, u1's first entry in list order is "2", and that is the
        // expected result.
        assertEquals("2", game.supportFor("u1", queue, null));
        User me = new User();
        me.setUserId("u2");
        assertNull(game.supportFor("u2", queue, me)); // u2 edits nothing: its chronicles do not count
        // The queue is read for the user passed as "me". X comes before the later "1", so "1" is
        // the last queued team other than AUTO.
        queue.addAll(Arrays.asList(comment("X"), comment("AUTO"), comment("1"), comment("AUTO")));
        assertEquals("1", game.supportFor("u2", queue, me));
        // u3 is not "me" and edits nothing, so neither the chronicles nor the queue give it a
        // team.
        assertNull(game.supportFor("u3", queue, me));
    }

    private static CommentChronicle chronicle(String user, String team) {
        // Built from JSON so that the userId and user_team keys fill the fields the same way as
        // data read back.
        return new Gson().fromJson("{\"userId\":\"" + user + "\",\"user_team\":\"" + team + "\"}", CommentChronicle.class);
    }

    private static ApiAction comment(String team) {
        // Keyed "u1&g1", the creator and id of the game built in the test.
        return new ApiAction("u1&g1", Finals.ApiActionTypes.COMMENT_ADD, new ModelsApiCommentApiApp().setUserTeam(team));
    }

    @Test
    public void automaticChronicleRules() {
        AppInfo app = AppInfo.getInstance();
        Game game = new Game("u1", "g1");
        Game.InfoEntity.ScoreEntity score = game.getInfo().getScore();
        score.setLive(true);
        score.setPeriod(1);
        app.currentGame = game;
        // The clone carries period 1 at 0-0 into the start chronicle's extra.
        Game.InfoEntity.ScoreEntity starting = score.clones();
        ModelsApiCommentApiApp started = game.getGameEditAutoChronicle(starting, app, context);
        assertEquals("The game has started|AUTO|{\"period\":1,\"overtime\":false,\"scoreA\":0,\"scoreB\":0}",
                started.getText() + "|" + started.getUserTeam() + "|" + started.getExtra());
        assertTrue(starting.isAlreadyStarted());
        assertTrue(score.isAlreadyStarted());
        assertNull(game.getGameEditAutoChronicle(score.clones(), app, context)); // told once
        // Resetting the flag lets the waiter's first commit queue the start again, which is the
        // first expected entry.
        score.setAlreadyStarted(false);

        ToUpdateWaiter waiter = new ToUpdateWaiter(context);
        game.addScoreA(10);
        commit(waiter, game); // the first score change in period 1
        game.addScoreB(2);
        commit(waiter, game); // in the same period
        // The period changes with addUpdate before the point, so the end of period 1 is logged at
        // 10 - 2, not 13 - 2.
        score.setPeriod(2);
        waiter.addUpdate(game);
        game.addScoreA(3);
        commit(waiter, game); // a point in period 2 within the batch of the period change
        score.setPeriod(3);
        score.setLive(false);
        // Once the game is no longer live, the period change to 3 queues no end-of-period
        // chronicle.
        commit(waiter, game); // not live: ending adds its own chronicle elsewhere
        ArrayList<String> queued = new ArrayList<>();
        // The queue also holds the score updates, so only COMMENT_ADD actions are collected.
        for (Object action : app.toBeUpdates)
            if (((ApiAction) action).getType() == Finals.ApiActionTypes.COMMENT_ADD) {
                ModelsApiCommentApiApp c = (ModelsApiCommentApiApp) ((ApiAction) action).getObject();
                queued.add(c.getText() + " " + c.getExtra());
            }
        assertEquals(Arrays.asList("The game has started {\"period\":1,\"overtime\":false,\"scoreA\":0,\"scoreB\":0}",
                "End of period: 10 - 2 {\"period\":1,\"overtime\":false,\"scoreA\":10,\"scoreB\":2}"), queued);
        // Called on the live score itself, now at period 3 and not live, it gives the final score
        // 13 - 2 with no further queuing.
        ModelsApiCommentApiApp end = game.getGameEditAutoChronicle(score, app, context);
        assertEquals("Final score: 13 - 2 {\"period\":3,\"overtime\":false,\"scoreA\":13,\"scoreB\":2}", end.getText() + " " + end.getExtra());
    }

    /**
     * Each call is one batch: it is registered and then committed at once, not after the waiter's
     * quiet period.
     */
    private static void commit(ToUpdateWaiter waiter, Game game) {
        waiter.addUpdate(game);
        waiter.commitChanges();
    }
}
