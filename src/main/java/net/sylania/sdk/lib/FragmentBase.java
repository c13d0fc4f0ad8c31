package net.sylania.sdk.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.sylania.sdk.backend.AppInfo;

/**
 * Base of the app's fragments. appInfo is set when the object is built. The fragment is on the
 * bus from onActivityCreated to onDestroyView, so its @Subscribe handlers run for as long as its
 * views exist, also while another screen covers it: the lists are filled by these handlers.
 */
public class FragmentBase extends Fragment {
    protected AppInfo appInfo = AppInfo.getInstance();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }
}
