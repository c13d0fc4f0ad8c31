package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;

import net.sylania.app.ui.DialogFirstTime;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import standin.backend.BackendServer;

public class ActivityMainTest extends AppTestSupport {

    @Test
    public void launcherShowsFourTabsAndTheFirstRunDialog() throws Exception {
        ActivityMain activity = startLauncher();
        waitFor("the tabs", () -> activity.tabLayout.getTabCount() == 4);
        String[] titles = {"HOME", "MINE", "LAST", "SEARCH"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], activity.tabLayout.getTabAt(i).getText().toString());
        }
        waitFor("the first-run dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogFirstTime);
        DialogFirstTime dialog = (DialogFirstTime) ShadowDialog.getLatestDialog();
        // The device registers with the backend, then sign-in and Skip appear.
        waitFor("the login choices", () -> dialog.findViewById(R.id.textViewSkip).getVisibility() == View.VISIBLE);
        assertTrue(dialog.isShowing());
        assertEquals(Finals.LoginStatus.ANONYMOUS, AppInfo.getInstance().getLoginStatus());
    }

    @Test
    public void turningThePhoneKeepsTheTabsTheGamesAndTheSignInPanel() throws Exception {
        seedGame(otherUser("+39 333 0000001", "Coach"), "Lions", "Tigers", System.currentTimeMillis());
        ActivityMain activity = skipFirstRun();
        waitFor("the LAST games", () -> list(activity, 2).getChildCount() == 1);
        ActivityMain turned = (ActivityMain) turn(activity);
        assertEquals(4, turned.tabLayout.getTabCount());
        waitFor("the LAST games", () -> list(turned, 2).getChildCount() == 1);
        assertEquals("Lions", text(list(turned, 2), 0, R.id.textViewTeamA));
        assertEquals(View.VISIBLE, page(turned, 0).findViewById(R.id.layLogin).getVisibility());
    }

    @Test
    public void withTheBackendDownRetryRegistersOnceItIsUp() throws Exception {
        BackendServer.stop();
        startLauncher();
        waitFor("the no-network dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof DialogFirstTime));
        AlertDialog noNetwork = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.dialog_first_time_no_network), shadowOf(noNetwork).getMessage().toString());
        assertFalse(shadowOf(noNetwork).isCancelable());

        startBackend();
        noNetwork.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the registration", () -> AppInfo.getInstance().getLoginStatus() == Finals.LoginStatus.ANONYMOUS);
    }
}
