/*
 * Base activity that records itself in the AppInfo singleton, as last created in onCreate and as
 * top activity on each resume. It keeps itself registered on the shared bus only between onResume
 * and onPause. updateUi is an empty hook that subclasses can override.
 */
package net.sylania.sdk.backend;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;

import net.sylania.sdk.R;
import net.sylania.sdk.lib.BusProvider;

public class ActivityWithBus extends AppCompatActivity {

    protected AppInfo appInfo;
    public boolean keyboardVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appInfo = AppInfo.getInstance();
        appInfo.setLastCreatedActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void onResume() {
        // The top-activity update runs on the thread pool, so it may finish after onResume has
        // already returned.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                AppInfo.getInstance().setTopActivity(ActivityWithBus.this);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        BusProvider.getInstance().register(this);
        super.onResume();
    }

    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so bus events reach this
        // activity only while it is resumed.
        BusProvider.getInstance().unregister(this);

        super.onPause();
    }

    public CoordinatorLayout getCoordinatorLayout() {
        // This returns null when the current layout has no view with this id.
        return (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
    }

    public void updateUi() {
        // Do nothing
    }

}
