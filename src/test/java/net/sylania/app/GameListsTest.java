package net.sylania.app;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import net.sylania.sdk.backend.AppInfo;

public class GameListsTest extends AppTestSupport {

    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void skipShowsTheGamesOfTheLastDaysNewestFirst() throws Exception {
        String[] coach = otherUser("+39 333 0000001", "Coach");
        long now = System.currentTimeMillis();
        seedGame(coach, "Lions", "Tigers", now - 3 * DAY);
        seedGame(coach, "Eagles", "Hawks", now - DAY);
        seedGame(coach, "Old", "Timers", now - 20 * DAY);

        ActivityMain activity = startLauncher();
        waitFor("the login choices", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).performClick();

        assertEquals(2, activity.tabLayout.getSelectedTabPosition());
        RecyclerView list = list(activity, 2);
        waitFor("the LAST games", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("Eagles", team(list, 0));
        assertEquals("Lions", team(list, 1));
        assertEquals(2, AppInfo.getInstance().tabTodayList.size());
    }

    static RecyclerView list(ActivityMain activity, int tab) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + tab);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    static String team(RecyclerView list, int position) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.textViewTeamA)).getText().toString();
    }
}
