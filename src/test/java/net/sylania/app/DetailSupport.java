package net.sylania.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appspot.sylania2015.my_livescore.model.ModelsApiGameEditApi;
import com.db.chart.model.ChartEntry;
import com.db.chart.model.ChartSet;
import com.db.chart.view.ChartView;

import org.robolectric.shadows.ShadowDialog;

import net.sylania.sdk.ActivityDetail;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;

/** The game screen opened from a list, and readers of its cards, dialogs and charts. */
abstract class DetailSupport extends AppTestSupport {

    /** Sets a game's score through the backend, as that user's device does. */
    void score(String[] user, String game, String data) throws Exception {
        api().game().edit(new ModelsApiGameEditApi().setType("UPDATE_SCORE").setDeviceId(user[0]).setUserId(user[1])
                .setToken(user[2]).setUserParent(user[1]).setGameId(game).setData(data)).execute();
    }

    /** A game of the signed-in user with this score, opened from the MINE list. */
    ActivityDetail openOwnGame(ActivityMain main, long startedAt, String score) throws Exception {
        AppInfo app = AppInfo.getInstance();
        String[] me = {app.getDeviceId(), app.getUserId(), app.getToken()};
        score(me, seedGame(me, "Lions", "Tigers", startedAt), score);
        app.tryToLoadLists(Finals.GameListType.MINE);
        return openFromList(main, 1);
    }

    /** Taps the first card of a tab's list and starts the screen it asks for. */
    ActivityDetail openFromList(ActivityMain main, int tab) {
        RecyclerView list = GameListsTest.list(main, tab);
        waitFor("a game in the list", () -> list.getChildCount() > 0);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.cardView).performClick();
        Intent intent;
        do intent = shadowOf(main).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(ActivityDetail.class.getName()));
        ActivityDetail detail = start(ActivityDetail.class, intent);
        waitFor("the game from Firebase", () -> AppInfo.getInstance().currentGame.getInfo().getUser().getUsername() != null);
        return detail;
    }

    /** Runs the block while the backend stand-in answers no call (its calls run under its class lock). */
    static void backendHeld(Runnable block) throws Exception {
        synchronized (Class.forName("standin.backend.Backend")) {
            block.run();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the latest alert dialog. */
    static void press(int button) {
        int[] ids = {0, android.R.id.button1, android.R.id.button2, android.R.id.button3};
        ShadowDialog.getLatestDialog().findViewById(ids[-button]).performClick();
        idle();
    }

    static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The texts under a view, each in brackets. */
    static String texts(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** A chart's sets as {label=value ...}. */
    static String sets(View chart) {
        StringBuilder sb = new StringBuilder();
        for (ChartSet set : ((ChartView) chart).getData()) {
            sb.append('{');
            for (ChartEntry e : set.getEntries()) sb.append(e.getLabel()).append('=').append((int) e.getValue()).append(' ');
            sb.append('}');
        }
        return sb.toString();
    }
}
