/*
 * Drives the search tab, page 3 of the main screen, after skipping the first run. The first test
 * runs a text search, checks that the results summary replaces the filters, and checks that
 * tapping search again brings the filters back without clearing the results. The second test
 * checks that a search with neither text nor dates only shows a toast. It also checks that a date
 * search widens the start to midnight and the end to the day's last hour with 999 milliseconds. So
 * a game at noon yesterday is found, while one five days earlier is not.
 */
package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import net.sylania.sdk.backend.AppInfo;

public class SearchTest extends AppTestSupport {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void textSearchShowsItsSummaryAndTappingAgainReopensTheFilters() throws Exception {
        String[] coach = otherUser("+39 333 0000004", "Coach");
        // Of the two games only Lions matches the lowercase text lions.
        seedGame(coach, "Lions", "Tigers", System.currentTimeMillis() - DAY);
        seedGame(coach, "Eagles", "Hawks", System.currentTimeMillis());
        View page = searchTab();
        ((EditText) page.findViewById(R.id.editTextSearch)).setText("lions");
        page.findViewById(R.id.fabSearch).performClick();

        waitFor("the results", () -> AppInfo.getInstance().tabSearchList.size() == 1);
        TextView summary = page.findViewById(R.id.textViewSearchResult);
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("Results Search for 'lions' games ", summary.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.layoutFilters).getVisibility());

        // The second tap only reopens the filters; it does not search again, so the results stay
        // at one.
        page.findViewById(R.id.fabSearch).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutFilters).getVisibility());
        assertEquals(View.GONE, summary.getVisibility());
        assertEquals(1, AppInfo.getInstance().tabSearchList.size());
    }

    @Test
    public void aDateSearchCoversWholeDaysAndASearchNeedsTextOrDates() throws Exception {
        // Yesterday at hour 12; minutes and seconds keep the current time's values.
        Calendar yesterdayNoon = Calendar.getInstance();
        yesterdayNoon.add(Calendar.DATE, -1);
        yesterdayNoon.set(Calendar.HOUR_OF_DAY, 12);
        String[] coach = otherUser("+39 333 0000005", "Coach");
        seedGame(coach, "Lions", "Tigers", yesterdayNoon.getTimeInMillis());
        seedGame(coach, "Eagles", "Hawks", yesterdayNoon.getTimeInMillis() - 5 * DAY);
        View page = searchTab();

        // With no text and dates off, the toast asks for a field and the filters stay visible.
        page.findViewById(R.id.fabSearch).performClick();
        assertEquals(context.getString(R.string.label_search_set_field), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutFilters).getVisibility());

        page.findViewById(R.id.switchDate).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layFilterByDate).getVisibility());
        AppInfo appInfo = AppInfo.getInstance();
        // The start is set to 15:00 yesterday, three hours after the Lions game. Only the widening
        // to midnight can include that game.
        appInfo.settings.getSearchStartDate().setTimeInMillis(yesterdayNoon.getTimeInMillis() + 3 * 3600_000L);
        page.findViewById(R.id.fabSearch).performClick();

        waitFor("the results", () -> appInfo.tabSearchList.size() == 1);
        Calendar from = appInfo.settings.getSearchStartDate(), to = appInfo.settings.getSearchEndDate();
        // Start is 00:00:00.000 of that day, so the noon game falls inside, while the Eagles game
        // five days earlier stays out.
        assertEquals(0, from.get(Calendar.HOUR_OF_DAY) + from.get(Calendar.MINUTE) + from.get(Calendar.SECOND) + from.get(Calendar.MILLISECOND));
        assertEquals(999, to.get(Calendar.MILLISECOND));
        assertEquals(23, to.get(Calendar.HOUR_OF_DAY));
        String summary = ((TextView) page.findViewById(R.id.textViewSearchResult)).getText().toString();
        // With no text, the summary says all games and then gives the date range.
        assertTrue(summary, summary.startsWith("Results Search for all games  from "));
    }

    private View searchTab() throws Exception {
        ActivityMain activity = skipFirstRun();
        activity.tabLayout.getTabAt(3).select();
        return page(activity, 3);
    }
}
