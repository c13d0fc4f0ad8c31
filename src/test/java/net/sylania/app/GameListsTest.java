/*
 * Exercises the main screen's three game lists end to end: tab 2 lists recent games newest first,
 * while tabs 0 and 1 ask for sign-in until a user is signed in. Games reach the lists in two ways:
 * seeded before launch or refresh, or posted straight to an AppInfo list through a
 * LOAD_ELEMENT_LIST bus event that inserts or replaces by key and keeps start-time order. Tests
 * that post events first wait for tab 2's initial refresh to end, so the first load cannot land
 * after the posted games. The last two tests create a game in ActivityDetail, cover the main
 * screen, then return and check that the game and its kept score reach the cards.
 */
package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import org.junit.Test;

import net.sylania.sdk.ActivityDetail;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.BusProvider;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Game;

public class GameListsTest extends AppTestSupport {

    /**
     * One day in milliseconds, 86,400,000; the trailing long factor makes the product a long.
     */
    static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void skipShowsTheGamesOfTheLastDaysNewestFirst() throws Exception {
        String[] coach = otherUser("+39 333 0000001", "Coach");
        long now = System.currentTimeMillis();
        seedGame(coach, "Lions", "Tigers", now - 3 * DAY);
        seedGame(coach, "Eagles", "Hawks", now - DAY);
        // Twenty days back, this game is outside the window the tab shows, so only the two newer
        // games should appear.
        seedGame(coach, "Old", "Timers", now - 20 * DAY);

        ActivityMain activity = skipFirstRun();
        assertEquals(2, activity.tabLayout.getSelectedTabPosition());
        RecyclerView list = list(activity, 2);
        // Waiting for exactly two rows is what proves the twenty-day-old game was left out.
        waitFor("the LAST games", () -> list.getChildCount() == 2);
        // Newest first: the game from one day ago (Eagles) sits above the one from three days ago
        // (Lions).
        assertEquals("Eagles", text(list, 0, R.id.textViewTeamA));
        assertEquals("Lions", text(list, 1, R.id.textViewTeamA));
        assertEquals("Tigers", text(list, 1, R.id.textViewTeamB));
        assertEquals("0", text(list, 1, R.id.textViewScoreA));
        assertEquals("Coach", text(list, 1, R.id.textViewUsername));
        assertTrue(text(list, 1, R.id.textViewTesto).length() > 0);
        // The row of this seeded game keeps its official layout hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.layoutOfficial).getVisibility());
    }

    @Test
    public void homeAndMineAskForSignInAndPullToRefreshReloads() throws Exception {
        ActivityMain activity = skipFirstRun();
        // Only tabs 0 and 1 need a signed-in user; after skipping first run they show the sign-in
        // layout in place of their list.
        for (int tab = 0; tab < 2; tab++) {
            View page = page(activity, tab);
            assertEquals(View.VISIBLE, page.findViewById(R.id.layLogin).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.recyclerView).getVisibility());
        }
        RecyclerView list = list(activity, 2);
        // The empty count below is meaningful only once the initial refresh has finished; checked
        // earlier it could still grow.
        waitFor("the first load", () -> !((SwipeRefreshLayout) page(activity, 2).findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());

        // Seeded after the load, this game can appear only through the refresh triggered by the
        // pull.
        seedGame(otherUser("+39 333 0000002", "Coach"), "Lions", "Tigers", System.currentTimeMillis());
        pullToRefresh(page(activity, 2));
        waitFor("the new game", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void tappingTheSelectedTabAgainScrollsItsListToTheTop() throws Exception {
        String[] coach = otherUser("+39 333 0000003", "Coach");
        for (int i = 0; i < 12; i++) {
            // Twelve games one hour apart, so each has its own start time and the list is long
            // enough to scroll.
            seedGame(coach, "Team " + i, "Guests", System.currentTimeMillis() - i * 3600_000L);
        }
        ActivityMain activity = skipFirstRun();
        RecyclerView list = list(activity, 2);
        waitFor("the games", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // Waits until the list has actually moved away from position 0, so the later return to 0
        // is caused by the tab tap.
        waitFor("the scroll", () -> first(list) > 0);
        // Tab 2 is already the selected tab after skipping first run, so this is a reselect, which
        // should scroll the list back to its top.
        activity.tabLayout.getTabAt(2).select();
        waitFor("the top", () -> first(list) == 0);
    }

    @Test
    public void loadedGamesKeepTheListNewestFirst() throws Exception {
        ActivityMain activity = skipFirstRun();
        RecyclerView list = list(activity, 2);
        AppInfo appInfo = AppInfo.getInstance();
        waitFor("the first load", () -> !((SwipeRefreshLayout) page(activity, 2).findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // Start times 100, 200 and 300 are loaded out of order so the sort has work to do.
        Game middle = game("middle", 200), newest = game("newest", 300), oldest = game("oldest", 100);
        load(appInfo.tabTodayList, middle);
        load(appInfo.tabTodayList, oldest);
        load(appInfo.tabTodayList, newest);
        // An event aimed at the home list must leave the today list untouched, hence the size
        // stays 3.
        load(appInfo.tabHomeList, game("elsewhere", 400));
        assertEquals(3, appInfo.tabTodayList.size());
        assertEquals(newest, appInfo.tabTodayList.get(0));
        assertEquals(oldest, appInfo.tabTodayList.get(2));

        // Same key as the entry started at 100, now started at 500: it replaces that entry instead
        // of adding one, and moves to the front, giving 500, 300, 200.
        Game moved = game("oldest", 500);
        load(appInfo.tabTodayList, moved);
        assertEquals(3, appInfo.tabTodayList.size());
        assertTrue(appInfo.tabTodayList.get(0) == moved);

        // Same key and same start time 300 as the current entry at index 1, so the new object
        // takes its place without reordering.
        Game rescored = game("newest", 300);
        rescored.getInfo().getScore().setScore_a(7);
        load(appInfo.tabTodayList, rescored);
        assertTrue(appInfo.tabTodayList.get(1) == rescored);
        waitFor("the rows", () -> list.getChildCount() >= 2);
        // The changed score reaches the visible row at position 1, not only the model list.
        assertEquals("7", text(list, 1, R.id.textViewScoreA));
    }

    @Test
    public void aFirstGameShowsInHomeMineAndLast() throws Exception {
        ActivityMain main = signedIn("+39 347 1234567", "Marta");
        ActivityDetail detail = createGame(main);
        detail.onBackPressed();
        returnTo(main, detail);
        // The one created game must appear once in each of the three tabs: home, mine and last.
        for (int tab = 0; tab < 3; tab++) {
            RecyclerView list = list(main, tab);
            waitFor("the new game", () -> list.getChildCount() == 1);
            assertEquals("Bulls", text(list, 0, R.id.textViewTeamA));
        }
    }

    @Test
    public void aScoreKeptWhileTheMainScreenIsCoveredShowsOnItsCard() throws Exception {
        ActivityMain main = signedIn("+39 347 1234567", "Marta");
        ActivityDetail detail = createGame(main);
        // Four taps raise team A's score from 0 to 4 on the game screen.
        for (int i = 0; i < 4; i++) GameDetailTest.tap(detail, R.id.imageViewScoreAUp);
        Game game = AppInfo.getInstance().currentGame;
        // The back press waits until the score of 4 has been sent, so the card can only show it if
        // the main screen picks up the synced game.
        waitFor("the score sent", () -> GameDetailTest.synced(game) && Long.valueOf(4).equals(GameDetailTest.score(game).get("score_a")));
        detail.onBackPressed();
        returnTo(main, detail);
        RecyclerView last = list(main, 2);
        waitFor("the card", () -> last.getChildCount() == 1);
        assertEquals("4", text(last, 0, R.id.textViewScoreA));
    }

    /** A new game from the main screen, whose game screen then covers it. */
    private ActivityDetail createGame(ActivityMain main) {
        // Submitting the new-game dialog yields the intent for the game screen; the main screen is
        // covered before that screen starts, as it would be in use.
        Intent create = GameDetailTest.submit(main, GameDetailTest.newGameDialog(main), "Bulls", "Bears");
        cover(main);
        return start(ActivityDetail.class, create);
    }

    /**
     * Builds a list entry owned by "coach" whose key doubles as team A's name, so rows and list
     * positions can be matched to keys; the start time drives list order.
     */
    static Game game(String key, long startedAt) {
        Game game = new Game("coach", key);
        game.getInfo().getBase().setGamestarted_at(startedAt);
        game.getInfo().getBase().setTeam_a(key);
        game.getInfo().getBase().setTeam_b("Guests");
        return game;
    }

    /**
     * The list is passed as a plain Object in the pair so the handler can tell which AppInfo list
     * to update; the asserts right after each call rely on the post being handled before it
     * returns.
     */
    static void load(Object list, Game game) {
        BusEvent event = new BusEvent(Finals.RequestType.LOAD_ELEMENT_LIST);
        event.setResult(new Pair<>(list, game));
        BusProvider.getInstance().post(event);
    }

}
