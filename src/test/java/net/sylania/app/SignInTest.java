/*
 * Tests sign-in and the per-user lists and profile screen. On first run, phone sign-in moves the
 * status from ANONYMOUS to TOKEN_RECEIVED and opens the profile dialog. That dialog refuses an
 * empty name, and the status reaches COMPLETED once the name lands in the Firebase database. Other
 * tests check what HOME and MINE hold, that the profile screen shows database data in three tabs
 * and sends preference toggles, and that logout empties HOME and MINE and shows their sign-in
 * panel. Users are given to the API as {device, userId, token} arrays, the shape me builds.
 */
package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedElement;
import com.appspot.sylania2015.my_livescore.model.ModelsApiFollowedListApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import net.sylania.sdk.ActivityUser;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals.LoginStatus;
import net.sylania.sdk.models.Game;
import net.sylania.sdk.ui.DialogEditProfile;

public class SignInTest extends AppTestSupport {

    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void firstRunSignInAsksForTheNameThenSendsTheProfile() throws Exception {
        ActivityMain activity = startLauncher();
        waitFor("the login choices", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewSkip).getVisibility() == View.VISIBLE);
        assertEquals(LoginStatus.ANONYMOUS, app().getLoginStatus());
        // The sign-in button in the first-run dialog leads to phone sign-in with the given number.
        ShadowDialog.getLatestDialog().findViewById(R.id.signInButton).performClick();
        phoneSignIn(activity, "+39 347 1234567");
        waitFor("the profile dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogEditProfile);
        assertEquals(LoginStatus.TOKEN_RECEIVED, app().getLoginStatus());

        Dialog profile = ShadowDialog.getLatestDialog();
        EditText name = profile.findViewById(R.id.editTextUsername);
        // An empty name puts an error on the field and leaves both the dialog and the status
        // unchanged.
        profile.findViewById(R.id.buttonOK).performClick();
        assertEquals(context.getString(R.string.isRequired), String.valueOf(name.getError()));
        assertTrue(profile.isShowing());
        assertEquals(LoginStatus.TOKEN_RECEIVED, app().getLoginStatus());

        name.setText("Marta");
        profile.findViewById(R.id.buttonOK).performClick();
        // watch keeps the latest value at that database path, keyed by the user's Firebase key.
        AtomicReference<Object> sent = watch("users/" + app().currentUser.getFirebaseKey() + "/name");
        waitFor("the profile in the database", () -> "Marta".equals(sent.get()));
        assertEquals(LoginStatus.COMPLETED, app().getLoginStatus());
        assertEquals("+39 347 1234567", app().currentUser.getPhone());
    }

    @Test
    public void homeHoldsOwnAndFollowedGamesAndMineTheEditableOnes() throws Exception {
        ActivityMain activity = signedIn("+39 347 1111111", "Marta");
        String[] coach = otherUser("+39 333 0000001", "Coach");
        String[] stranger = otherUser("+39 333 0000002", "Other");
        // Following Coach brings Coach's games into HOME; the stranger's game never appears there.
        follow(me(), coach[1]);
        long now = System.currentTimeMillis();
        seedGame(me(), "Mine", "B", now - DAY);
        seedGame(coach, "Coach", "C", now - 2 * DAY);
        seedGame(stranger, "Stranger", "X", now);

        pullToRefresh(page(activity, 0));
        RecyclerView home = list(activity, 0), mine = list(activity, 1);
        // HOME lists newest first: Mine (one day ago) before Coach (two days ago). MINE holds only
        // the user's own game.
        waitFor("HOME and MINE", () -> home.getChildCount() == 2 && mine.getChildCount() == 1);
        assertEquals("Mine", text(home, 0, R.id.textViewTeamA));
        assertEquals("Coach", text(home, 1, R.id.textViewTeamA));
        assertEquals("Mine", text(mine, 0, R.id.textViewTeamA));

        // MINE's refresh reloads HOME from the last server time: only the new game comes.
        seedGame(coach, "Later", "D", now);
        // Refreshing MINE also reloads HOME, and the new game appears without duplicates, three
        // games in all.
        pullToRefresh(page(activity, 1));
        waitFor("the new game", () -> home.getAdapter().getItemCount() == 3);
        // Later, seeded at now, is newest and comes first, while MINE still holds one game.
        assertEquals("Later", ((Game) app().tabHomeList.get(0)).getInfo().getBase().getTeam_a());
        assertEquals(1, app().tabMineList.size());
    }

    @Test
    public void ownProfileShowsFirebaseDataAndSendsThePreferences() throws Exception {
        ActivityMain activity = signedIn("+39 347 2222222", "Marta");
        String[] coach = otherUser("+39 333 0000003", "Coach");
        follow(me(), coach[1]);
        // Following each other puts Coach in both tab 1 and tab 2 of the profile.
        follow(coach, me()[1]);
        // The profile is changed through the API after sign-in, so the screen must read it from
        // the database.
        api().userProfile(me()[0], me()[1], me()[2], "+39 347 2222222", "Marta B").setMotto("Go!")
                .setPreferences(Collections.singletonList("notif_fan")).execute();

        shadowOf(activity).clickMenuItem(R.id.action_profile);
        // Robolectric only records the intent from the menu click, so the profile activity is
        // started from it here.
        ActivityUser profile = start(ActivityUser.class, shadowOf(activity).getNextStartedActivity());
        TextView motto = profile.findViewById(R.id.textViewMotto);
        waitFor("the user from Firebase", () -> "Go!".equals(motto.getText().toString()));
        assertEquals("Marta B", profile.getSupportActionBar().getTitle().toString());
        TabLayout tabs = profile.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Coach", row(profile, 1, 0));
        assertEquals("Coach", row(profile, 2, 0));

        // Row 2 of the preferences tab is the fan switch, and it starts checked from the saved
        // preferences.
        assertTrue(((Switch) page(profile, 0).getChildAt(2).findViewById(R.id.switch_is_on)).isChecked());
        AtomicReference<Object> sent = watch("users/" + app().currentUser.getFirebaseKey() + "/preferences");
        // Turning on row 0 adds curious, giving [notif_curious, notif_fan]; turning off row 2 then
        // removes fan.
        toggle(profile, 0);
        waitFor("curious and fan sent", () -> Arrays.asList("notif_curious", "notif_fan").equals(sent.get()));
        toggle(profile, 2);
        waitFor("curious sent", () -> Collections.singletonList("notif_curious").equals(sent.get()));
    }

    @Test
    public void logoutEmptiesHomeAndMineAndTheirPanelSignsInAgain() throws Exception {
        ActivityMain activity = signedIn("+39 347 3333333", "Marta");
        seedGame(me(), "Mine", "B", System.currentTimeMillis());
        pullToRefresh(page(activity, 0));
        RecyclerView home = list(activity, 0), mine = list(activity, 1);
        waitFor("HOME and MINE", () -> home.getChildCount() == 1 && mine.getChildCount() == 1);

        shadowOf(activity).clickMenuItem(R.id.action_logout);
        // Logout takes effect at once: the status is anonymous and both lists are empty, hidden,
        // and replaced by their sign-in panel.
        assertEquals(LoginStatus.ANONYMOUS, app().getLoginStatus());
        for (RecyclerView list : new RecyclerView[]{home, mine}) {
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, panel(list).getVisibility());
        }

        ((ViewGroup) panel(mine)).getChildAt(1).performClick();
        // The panel's second child, clicked above, starts sign-in again. The same phone brings
        // back the same user, Marta, and HOME refills while its panel hides.
        phoneSignIn(activity, "+39 347 3333333");
        waitFor("HOME again", () -> home.getChildCount() == 1);
        assertEquals("Marta", app().currentUser.getName());
        assertEquals(View.GONE, panel(home).getVisibility());
    }

    private static AppInfo app() {
        return AppInfo.getInstance();
    }

    /** The signed-in user as {device, userId, token}. */
    private static String[] me() {
        // Built from the current session, so it is valid only while someone is signed in.
        return new String[]{app().getDeviceId(), app().currentUser.getUserId(), app().currentUser.getToken()};
    }

    private void follow(String[] user, String followed) throws Exception {
        // Sends a single ADD action, which makes user follow the given user id.
        api().followedList().post(new ModelsApiFollowedListApi().setDeviceId(user[0]).setUserId(user[1]).setToken(user[2])
                .setFollowedActions(Collections.singletonList(new ModelsApiFollowedElement().setAction("ADD").setFollowed(followed)))).execute();
    }


    private static View panel(RecyclerView list) {
        // The sign-in panel sits under the list's grandparent, next to the list's own container.
        return ((View) list.getParent().getParent()).findViewById(R.id.layLogin);
    }

    private static RecyclerView page(ActivityUser profile, int tab) {
        // Finds the tab's page by the fragment tag a FragmentPagerAdapter gives, container id plus
        // position, then waits until rows are laid out.
        RecyclerView list = profile.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + tab)
                .getView().findViewById(R.id.recyclerView);
        waitFor("tab " + tab, () -> list.getChildCount() > 0);
        return list;
    }

    private static String row(ActivityUser profile, int tab, int position) {
        // Reads the first text line of a row on the given tab.
        return ((TextView) page(profile, tab).getChildAt(position).findViewById(R.id.textViewRow1)).getText().toString();
    }

    private static void toggle(ActivityUser profile, int position) {
        // Every toggle is on tab 0, the preferences tab; position picks the row whose switch is
        // clicked.
        page(profile, 0).getChildAt(position).findViewById(R.id.switch_is_on).performClick();
    }
}
