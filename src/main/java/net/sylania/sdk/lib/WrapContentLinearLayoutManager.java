package net.sylania.sdk.lib;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Vertical LinearLayoutManager for lists changed from bus events. An IndexOutOfBoundsException
 * raised while laying out (adapter and RecyclerView briefly out of step) is logged instead of
 * crashing the app; the next layout pass shows the current data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("INDEXOUTOFBOUND", "onLayoutChildren", e);
        }
    }
}
