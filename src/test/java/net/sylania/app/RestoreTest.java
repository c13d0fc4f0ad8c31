/*
 * Checks that state saved to files survives a new process, and the Persister rules behind it. The
 * first test saves the LAST list, a text search and its results through the running app, and polls
 * the saved files until they hold that data. It then restarts with the backend stopped and expects
 * the lists, anonymous login, search string and results back, without the first-time dialog. The
 * second test registers a user, settings and an observable list on one Persister file and saves
 * changes while observing. It then loads them into new objects registered in the same order, and
 * also loads from a file with more entries than registrations and from a corrupt file.
 */
package net.sylania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import net.sylania.app.ui.DialogFirstTime;
import net.sylania.sdk.backend.AppInfo;
import net.sylania.sdk.backend.Finals;
import net.sylania.sdk.lib.Persister;
import net.sylania.sdk.models.Settings;
import net.sylania.sdk.models.User;
import standin.backend.BackendServer;

public class RestoreTest extends AppTestSupport {

    @Test
    public void theNextStartRestoresTheDeviceTheListsAndTheSearch() throws Exception {
        seedGame(otherUser("+39 333 0000006", "Coach"), "Lions", "Tigers", System.currentTimeMillis());
        // Skipping the first run leaves the user anonymous, which the restart must keep.
        ActivityMain activity = skipFirstRun();
        waitFor("the saved LAST list", () -> saved("persisterTabToday").contains("Lions"));
        activity.tabLayout.getTabAt(3).select();
        ((EditText) page(activity, 3).findViewById(R.id.editTextSearch)).setText("lions");
        page(activity, 3).findViewById(R.id.fabSearch).performClick();
        waitFor("the saved search", () -> saved("persisterTabSearch").contains("Lions") && saved("persisterSettings").contains("lions"));

        newProcess();
        // With the backend stopped, everything shown after the restart has to come from the saved
        // files.
        BackendServer.stop();
        // Resetting makes getLatestDialog report only dialogs opened by the new start.
        ShadowDialog.reset();
        ActivityMain again = startLauncher();
        waitFor("the restored lists", () -> again.tabLayout.getTabCount() == 4 && AppInfo.getInstance().tabTodayList.size() == 1);
        RecyclerView last = list(again, 2);
        waitFor("the LAST row", () -> last.getChildCount() == 1);
        assertEquals("Lions", text(last, 0, R.id.textViewTeamA));
        assertEquals(Finals.LoginStatus.ANONYMOUS, AppInfo.getInstance().getLoginStatus());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogFirstTime);
        assertEquals("lions", AppInfo.getInstance().settings.getSearchString());
        assertEquals(1, AppInfo.getInstance().tabSearchList.size());
    }

    @Test
    public void persisterRestoresEachObjectInRegistrationOrder() throws Exception {
        Persister saving = new Persister(context, "rules");
        User user = new User();
        Settings settings = new Settings();
        Persister.PersisterObservableArray<String> names = new Persister.PersisterObservableArray<>();
        saving.add(user);
        saving.add(settings);
        saving.add(names, String.class);
        // Observing starts after all three registrations, and drain(saving) lets the pending save
        // finish before the file is read back.
        saving.startObserving();
        user.setName("Ada");
        settings.setSearchString("lions");
        names.add("Tigers");
        drain(saving);

        Persister loading = new Persister(context, "rules");
        User restoredUser = new User();
        Settings restoredSettings = new Settings();
        Persister.PersisterObservableArray<String> restoredNames = new Persister.PersisterObservableArray<>();
        loading.add(restoredUser);
        loading.add(restoredSettings);
        loading.add(restoredNames, String.class);
        // Entries are matched by registration order, so the loading side registers the same types
        // in the same order as the saver.
        loading.load();
        assertEquals("Ada", restoredUser.getName());
        assertEquals("lions", restoredSettings.getSearchString());
        assertEquals("Tigers", restoredNames.get(0));
        // Loading leaves this Persister not observing.
        assertFalse(loading.isObserving());
        // With a single registration, the first saved entry still fills the user.
        Persister fewer = new Persister(context, "rules"); // the file holds more entries than it has
        User onlyUser = new User();
        fewer.add(onlyUser);
        fewer.load();
        assertEquals("Ada", onlyUser.getName());

        // A corrupt file leaves earlier values untouched: the objects keep what the previous load
        // gave them.
        Files.write(new File(context.getFilesDir(), "rules").toPath(), "[{not json".getBytes());
        loading.load();
        assertEquals("Ada", restoredUser.getName());
        assertTrue(restoredNames.contains("Tigers"));
    }

    /**
     * Returns the file's text, or an empty string when the file is missing or unreadable, so the
     * waits above can call contains directly.
     */
    private String saved(String name) {
        try {
            File file = new File(context.getFilesDir(), name);
            return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
