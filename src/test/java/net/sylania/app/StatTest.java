/*
 * Robolectric tests of the game screen's statistics: a score history is seeded through the backend
 * or set straight on AppInfo's current game, then ActivityDetail is opened and its line chart,
 * which holds both teams' score lines, and its bar chart are compared with expected strings. The
 * first test starts from the launcher with a live game, skips login, adds a mark while the screen
 * is open and recreates the screen. The second feeds hand-made marks, checks which ones are kept
 * and how periods are labelled, then posts a change carrying an unreadable mark. The last test
 * checks the photo tab's icon.
 */
package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import net.sylania.sdk.ActivityDetail;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Game;

public class StatTest extends DetailSupport {

    @Test
    public void statsShowBothScoreLinesAndTheDifferenceAndFollowTheGame() throws Exception {
        String[] coach = otherUser("+39 333 0000001", "Coach");
        // The game is dated one hour (3600000 ms) before now.
        String game = seedGame(coach, "Lions", "Tigers", System.currentTimeMillis() - 3600000);
        // This mark has no score_b, and the expected lines below count team B as 0 for it.
        score(coach, game, "{\"live\":true,\"period\":1,\"score_a\":2}");
        score(coach, game, "{\"live\":true,\"period\":2,\"score_a\":2,\"score_b\":5}");
        ActivityMain main = startLauncher();
        waitFor("the login choices", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).performClick();
        ActivityDetail detail = openFromList(main, 2);
        View lines = detail.findViewById(R.id.lineChartView), bars = detail.findViewById(R.id.barChartView);
        // Worked: after the opening 0-0, period 1 gives 2-0 and period 2 gives 2-5; the first
        // point of each period carries its number, and the bars hold A minus B: 0, 2, -3.
        waitFor("the history", () -> sets(lines).equals("{=0 1=2 2=2 }{=0 1=0 2=5 }"));
        assertEquals("{=0 =2 =-3 }", sets(bars));
        assertEquals("Tigers", text(detail.findViewById(R.id.legendB)));
        // A later mark in the same period adds an unlabelled point, 4-5, and a bar of 4 - 5 = -1.
        score(coach, game, "{\"live\":true,\"period\":2,\"score_a\":4,\"score_b\":5}");
        waitFor("the new mark", () -> sets(lines).equals("{=0 1=2 2=2 =4 }{=0 1=0 2=5 =5 }"));
        assertEquals("{=0 =2 =-3 =-1 }", sets(bars));

        // The recreated screen must draw the same lines from the stored history.
        ActivityDetail again = recreate(detail);
        idle();
        assertEquals("{=0 1=2 2=2 =4 }{=0 1=0 2=5 =5 }", sets(again.findViewById(R.id.lineChartView)));
    }

    @Test
    public void marksAboveALaterMarkAreDroppedAndPeriodsLabelled() {
        Game game = new Game();
        // Traced: null is skipped, 5-0 is dropped as higher than the later 3-0 in period 1, 6-4 as
        // higher than the later 5-4 in period 2, leaving 2-0, 3-0, 3-4, 5-4 after 0-0; bars are 0,
        // 2, 3, -1, 1.
        game.getInfo().getScore().setHistory(new ArrayList<>(Arrays.asList(mark(1, 2, 0), mark(1, 5, 0), null,
                mark(1, 3, 0), mark(2, 3, 4), mark(2, 6, 4), mark(2, 5, 4))));
        // The intent below carries no extras, so the game set here is what the screen shows.
        AppInfo.getInstance().currentGame = game;
        ActivityDetail detail = start(ActivityDetail.class, new Intent(context, ActivityDetail.class));
        assertEquals("{=0 1=2 =3 2=3 =5 }{=0 1=0 =0 2=4 =4 }", sets(detail.findViewById(R.id.lineChartView)));
        assertEquals("{=0 =2 =3 =-1 =1 }", sets(detail.findViewById(R.id.barChartView)));

        game.getInfo().getScore().getHistory().add("[1]"); // a mark that can't be read
        // After GAME_CHANGED the charts must still match, and the unreadable entry's parse error,
        // which names the expected BEGIN_OBJECT, is expected in the latest toast.
        BusProvider.getInstance().post(new BusEvent(Finals.RequestType.GAME_CHANGED));
        waitFor("the charts again", () -> sets(detail.findViewById(R.id.lineChartView)).equals("{=0 1=2 =3 2=3 =5 }{=0 1=0 =0 2=4 =4 }"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("BEGIN_OBJECT"));
    }

    private static String mark(int period, int a, int b) {
        return "{\"period\":" + period + ",\"score_a\":" + a + ",\"score_b\":" + b + "}";
    }

    @Test
    public void thePhotoTabShowsItsUnderConstructionIcon() {
        AppInfo.getInstance().currentGame = new Game();
        ActivityDetail detail = start(ActivityDetail.class, new Intent(context, ActivityDetail.class));
        idle();
        ImageView icon = detail.findViewById(R.id.imageView);
        assertEquals(R.drawable.ic_add_a_photo_grey_300_48dp, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
