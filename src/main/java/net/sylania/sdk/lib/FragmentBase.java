package net.sylania.sdk.lib;

import android.support.v4.app.Fragment;

import net.sylania.sdk.backend.AppInfo;

/**
 * Base of the app's fragments. appInfo is set when the object is built. The fragment is on the
 * bus between onResume and onPause, so its @Subscribe handlers only run while its views exist.
 */
public class FragmentBase extends Fragment {
    protected AppInfo appInfo = AppInfo.getInstance();

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }
}
