/*
 * Robolectric tests of the MVP card on a game's detail screen: creating and editing a board of
 * players, voting, the sign-in and network-error paths, and leaving the screen during a vote. The
 * last test exercises the board dialog on its own. Most tests reach the card through
 * openGameWithBoard. It posts an MVP comment for another user's game through the API, opens that
 * game from the list, and waits until the card's flipper shows child 2, the chart. Each dialog is
 * taken as ShadowDialog's latest dialog after idling the main looper, so that lookup must follow
 * the click that opens it. Chart contents are compared as the string that sets returns.
 */
package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.sylania.sdk.ActivityDetail;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.models.ApiMvpExtra;
import net.sylania.sdk.models.CommentMVP;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.ui.DialogCreateMVPBoard;
import standin.backend.BackendServer;

public class MvpTest extends DetailSupport {

    @Test
    public void boardNeedsTwoPlayersShowsCreatingThenItsBars() throws Exception {
        // Signs in and opens the user's own live game in period 1. The create button on team A's
        // card carries that team's name.
        ActivityDetail detail = openOwnGame(signedIn("+39 347 1234567", "Marta"), System.currentTimeMillis(), "{\"live\":true,\"period\":1}");
        View card = detail.findViewById(R.id.cardViewMVPa);
        assertEquals("Propose the MVP of Lions", text(card.findViewById(R.id.buttonCreateMVPBoard)));
        card.findViewById(R.id.buttonCreateMVPBoard).performClick();
        Dialog dialog = dialog();
        type(dialog, R.id.editTextPlayerNumber1, "7");
        type(dialog, R.id.editTextPlayerName1, "Rossi");
        // One filled slot (number 7, name Rossi) is rejected with a toast. The dialog stays open,
        // so the next line completes slot 2 in the same dialog.
        dialog.findViewById(R.id.buttonOK).performClick();
        assertEquals("Enter at least two players", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.editTextPlayerName2, "Bianchi");
        // Inside this block the created board has not arrived yet. The flipper still shows child 0
        // and the create button is disabled, so it ignores further taps.
        backendHeld(() -> {
            dialog.findViewById(R.id.buttonOK).performClick();
            idle();
            assertEquals(0, flipper(card).getDisplayedChild());
            assertFalse(card.findViewById(R.id.buttonCreateMVPBoard).isEnabled());
        });
        // Child 2 of the flipper is the chart; the state in between is only checked inside the
        // block above.
        waitFor("the board", () -> flipper(card).getDisplayedChild() == 2);
        // Bars come in reverse slot order, starting with an empty third slot. Slot 2 has a name
        // only, so its label is just Bianchi. Slot 1 joins number and name as 7 - Rossi. Each bar
        // shows its vote count, 0.
        assertEquals("{=0 Bianchi (0)=0 7 - Rossi (0)=0 }", sets(card.findViewById(R.id.chartMvp)));
        // The edit button reopens the dialog filled from the current board, so slot 2 still reads
        // Bianchi. Typing Verdi into slot 3 turns the empty first bar into Verdi's.
        card.findViewById(R.id.imageViewEditMvp).performClick();
        Dialog edit = dialog();
        assertEquals("Bianchi", text(edit.findViewById(R.id.editTextPlayerName2)));
        type(edit, R.id.editTextPlayerName3, "Verdi");
        edit.findViewById(R.id.buttonOK).performClick();
        waitFor("the edited board", () -> sets(card.findViewById(R.id.chartMvp)).equals("{Verdi (0)=0 Bianchi (0)=0 7 - Rossi (0)=0 }"));
    }

    @Test
    public void votingSendsTheChoiceShowsTheTotalsAndOffersToFollow() throws Exception {
        // The board holds 7 Rossi in slot 1 and 9 Bianchi in slot 2, and the user is signed in.
        ActivityDetail detail = openGameWithBoard(true);
        View card = detail.findViewById(R.id.cardViewMVPa);
        card.findViewById(R.id.buttonVote).performClick();
        idle();
        // The choice is an AlertDialog whose negative button is slot 1, 7 Rossi. The positive
        // button therefore votes for Bianchi, as the totals below show.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("7 Rossi", choice.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // While the vote is in flight the vote button is disabled.
        backendHeld(() -> {
            choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(card.findViewById(R.id.buttonVote).isEnabled());
        });
        // Bianchi's bar now reads (1)=1, and the empty third bar is still listed first.
        waitFor("the new totals", () -> sets(card.findViewById(R.id.chartMvp)).equals("{=0 9 - Bianchi (1)=1 7 - Rossi (0)=0 }"));
        // Once the totals arrive the vote button is hidden, not just disabled.
        assertEquals(View.GONE, card.findViewById(R.id.buttonVote).getVisibility());
        // The snackbar is found by walking the coordinator layout's view tree. Its action offers
        // to follow Coach, the author of the board.
        View snackbar = snackbar(detail.findViewById(R.id.coordinatorLayout));
        assertEquals("[Vote sent][Follow Coach]", texts(snackbar));
        snackbar.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // The follow goes through the toBeUpdates queue and counts as sent once that queue is
        // empty. After that the current user follows the current game.
        waitFor("the follow sent", () -> AppInfo.getInstance().toBeUpdates.isEmpty());
        assertTrue(AppInfo.getInstance().currentUser.followingThisGame(AppInfo.getInstance().currentGame));
    }

    @Test
    public void aVoteNeedsSignIn() throws Exception {
        // Without sign-in the tap only shows a toast, and no choice dialog is needed.
        openGameWithBoard(false).findViewById(R.id.cardViewMVPa).findViewById(R.id.buttonVote).performClick();
        assertEquals("Sign in to vote", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNetworkErrorOffersARetry() throws Exception {
        View card = openGameWithBoard(true).findViewById(R.id.cardViewMVPa);
        card.findViewById(R.id.buttonVote).performClick();
        idle();
        // The server is stopped after the choice dialog is open, so the vote for Rossi, sent by
        // the negative button, fails.
        BackendServer.stop();
        press(DialogInterface.BUTTON_NEGATIVE);
        // The failure shows a dialog whose positive button (button1) reads Retry. The vote button
        // is enabled again.
        waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null
                && "Retry".equals(text(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))));
        assertTrue(card.findViewById(R.id.buttonVote).isEnabled());
    }

    @Test
    public void leavingTheGameWhileTheVoteIsSentShowsNothing() throws Exception {
        ActivityDetail detail = openGameWithBoard(true);
        detail.findViewById(R.id.cardViewMVPa).findViewById(R.id.buttonVote).performClick();
        idle();
        // The detail screen is left while the vote is still pending.
        backendHeld(() -> {
            press(DialogInterface.BUTTON_POSITIVE);
            leave(detail);
        });
        // Draining the serial executor and idling lets the pending vote finish after the screen is
        // gone. The test asserts nothing, so it passes unless that completion throws.
        drain(AsyncTask.SERIAL_EXECUTOR);
        idle();
    }

    /** Another user's game with a board for team A, opened from the LAST list, signed in or not. */
    private ActivityDetail openGameWithBoard(boolean signIn) throws Exception {
        // Coach owns the game and started it an hour ago. The test reaches it through list 2,
        // which the javadoc calls LAST.
        String[] coach = otherUser("+39 333 0000001", "Coach");
        String game = seedGame(coach, "Lions", "Tigers", System.currentTimeMillis() - 3600000);
        // The board is an MVP comment whose extra is a JSON object with the team and numbered
        // player slots. It is posted as Coach before the app is started.
        api().userComment().post(coach[0], coach[1], coach[2], coach[1], game, new ModelsApiCommentApiApp().setType("MVP")
                .setExtra("{\"team\":\"A\",\"player1number\":\"7\",\"player1name\":\"Rossi\",\"player2number\":\"9\",\"player2name\":\"Bianchi\"}")).execute();
        ActivityMain main;
        if (signIn) main = signedIn("+39 347 1234567", "Marta");
        else {
            // When not signed in, the launcher's login dialog is dismissed through its skip link
            // once that link is visible.
            main = startLauncher();
            waitFor("the login choices", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).getVisibility() == View.VISIBLE);
            ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).performClick();
        }
        ActivityDetail detail = openFromList(main, 2);
        // Returns only after the card shows its chart, so callers can tap the vote button at once.
        waitFor("the board", () -> flipper(detail.findViewById(R.id.cardViewMVPa)).getDisplayedChild() == 2);
        return detail;
    }

    @Test
    public void theBoardDialogCountsSlotsWithANameOrANumber() throws Exception {
        // Team B's board already has slot 1 (4, Neri) and slot 2 (name Gialli only), and the
        // dialog is prefilled from it.
        Game game = new Game("u1", "g1");
        game.setMvp(new Gson().fromJson("{\"TeamB\":{\"player1number\":\"4\",\"player1name\":\"Neri\",\"player2name\":\"Gialli\"}}", CommentMVP.class));
        ApiMvpExtra[] result = new ApiMvpExtra[1];
        ActivityMain main = startLauncher();
        waitFor("the main screen", () -> AppInfo.getInstance().isSettingsLoaded());
        // The callback stores the extra the dialog hands back, so result[0] stays null until OK
        // submits a board.
        new DialogCreateMVPBoard(main, "B", game, (ok, extra, error) -> result[0] = (ApiMvpExtra) extra).show();
        Dialog dialog = dialog();
        assertEquals("4|Neri|Gialli", text(dialog.findViewById(R.id.editTextPlayerNumber1)) + "|"
                + text(dialog.findViewById(R.id.editTextPlayerName1)) + "|" + text(dialog.findViewById(R.id.editTextPlayerName2)));
        // Whitespace-only values fill no slot. With slot 1 blanked only slot 2 counts, so OK
        // submits nothing.
        type(dialog, R.id.editTextPlayerNumber1, " ");
        type(dialog, R.id.editTextPlayerName1, "  ");
        dialog.findViewById(R.id.buttonOK).performClick();
        assertNull(result[0]); // blanks fill no slot
        // A number alone fills slot 3, giving two slots. The extra keeps slot 1's blanks exactly
        // as typed, writes untouched fields as empty strings, and sets team to B.
        type(dialog, R.id.editTextPlayerNumber3, "12");
        dialog.findViewById(R.id.buttonOK).performClick();
        assertEquals("{\"team\":\"B\",\"player1number\":\" \",\"player1name\":\"  \",\"player2number\":\"\",\"player2name\":\"Gialli\","
                + "\"player3number\":\"12\",\"player3name\":\"\"}", new Gson().toJson(result[0]));
    }

    /**
     * Idles the main looper first so that a dialog opened by the last click has been created.
     */
    private static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    private static ViewFlipper flipper(View card) {
        return card.findViewById(R.id.viewFlipper);
    }

    /**
     * Depth-first search for the first Snackbar.SnackbarLayout under v. Returns null when there is
     * none, including when v is a leaf that is not one.
     */
    private static View snackbar(View v) {
        if (v instanceof Snackbar.SnackbarLayout) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = snackbar(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
