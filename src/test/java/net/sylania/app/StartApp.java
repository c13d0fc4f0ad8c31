package net.sylania.app;

import android.app.Dialog;
import android.graphics.Rect;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import net.sylania.app.ui.DialogFirstTime;
import net.sylania.sdk.backend.AppInfo;
import standin.contacts.ContactsProvider;

/**
 * The start command of the README (mvn -B -q test -Dtest=StartApp): runs the app in Robolectric,
 * its host, with the backend stand-in, and prints the texts the main screen shows.
 */
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ActivityMain activity = startLauncher();
        waitFor("the main screen", () -> activity.tabLayout.getTabCount() == 4 && AppInfo.getInstance().isSettingsLoaded());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof DialogFirstTime) {
            waitFor("the device registration", () -> dialog.findViewById(R.id.textViewSkip).getVisibility() == View.VISIBLE);
        }
        System.out.println("== " + activity.getTitle() + " ==");
        print(activity.getWindow().getDecorView());
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog ==");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Only what is on screen: the pager's other pages are laid out beside it.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
