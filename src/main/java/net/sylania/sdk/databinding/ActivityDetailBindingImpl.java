/*
 * Concrete binding for activity_detail that locates the layout's views once and passes them to
 * ActivityDetailBinding. A static table gives each view id a slot in the array that mapBindings
 * fills, and the constructor reads each view back by slot and casts it to its field's type. No
 * variables or observed fields are handled, so the dirty flags only track whether the first rebind
 * is still pending, and executeBindings just clears them.
 */
package net.sylania.sdk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import net.sylania.sdk.R;

public class ActivityDetailBindingImpl extends ActivityDetailBinding  {

    /**
     * No included layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 25 each hold one id; slot 0, absent from the table, is what the constructor
        // passes as coordinatorLayout. For example, R.id.container maps to slot 21, read back as
        // bindings[21] for the ViewPager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.relativeLayout, 3);
        sViewsWithIds.put(R.id.imageViewScoreAUp, 4);
        sViewsWithIds.put(R.id.imageViewPeriodDown, 5);
        sViewsWithIds.put(R.id.textViewPeriodLabel, 6);
        sViewsWithIds.put(R.id.textViewPeriodValue, 7);
        sViewsWithIds.put(R.id.imageViewPeriodUp, 8);
        sViewsWithIds.put(R.id.imageViewScoreBUp, 9);
        sViewsWithIds.put(R.id.layoutScoreA, 10);
        sViewsWithIds.put(R.id.layScoreA, 11);
        sViewsWithIds.put(R.id.layoutScoreB, 12);
        sViewsWithIds.put(R.id.layScoreB, 13);
        sViewsWithIds.put(R.id.imageViewScoreADown, 14);
        sViewsWithIds.put(R.id.imageViewScoreBDown, 15);
        sViewsWithIds.put(R.id.layTeamNames, 16);
        sViewsWithIds.put(R.id.textViewTeamA, 17);
        sViewsWithIds.put(R.id.textViewTeamB, 18);
        sViewsWithIds.put(R.id.toolbar, 19);
        sViewsWithIds.put(R.id.tabs, 20);
        sViewsWithIds.put(R.id.container, 21);
        sViewsWithIds.put(R.id.fam, 22);
        sViewsWithIds.put(R.id.fabMenuEditTeamNames, 23);
        sViewsWithIds.put(R.id.fabMenuEditGameDescription, 24);
        sViewsWithIds.put(R.id.fabMenuEndGame, 25);
    }

    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * 26 is the array size: the 25 table slots plus slot 0.
     */
    public ActivityDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed; each cast must fit the view in its slot, or construction
        // fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[21]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (com.github.clans.fab.FloatingActionButton) bindings[24]
            , (com.github.clans.fab.FloatingActionButton) bindings[23]
            , (com.github.clans.fab.FloatingActionButton) bindings[25]
            , (com.github.clans.fab.FloatingActionMenu) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.support.design.widget.TabLayout) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.support.v7.widget.Toolbar) bindings[19]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[2]
            );
        // Clears the coordinator layout's tag, then records this binding on the root view.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag this class sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as accepted, without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the instance lock, which ends the pending state that
        // hasPendingBindings reports.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
