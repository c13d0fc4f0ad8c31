/*
 * Fills the FragmentStatBinding fields from a nine-slot view table and keeps one dirty flag for
 * rebinding. The constructor maps the inflated tree once and holds the NestedScrollView root
 * privately, since the base class has no field for it. It then clears the root's tag, attaches
 * itself to the root and marks itself dirty. No variables are bound, so its rebind pass only
 * clears mDirtyFlags, which the flag methods read and write under the object lock.
 */
package net.sylania.sdk.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import net.sylania.sdk.R;

public class FragmentStatBindingImpl extends FragmentStatBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the eight ids take slots 1 to 8, so mapBindings needs an array of 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lay, 1);
        sViewsWithIds.put(R.id.lineChartView, 2);
        sViewsWithIds.put(R.id.legendA, 3);
        sViewsWithIds.put(R.id.legendB, 4);
        sViewsWithIds.put(R.id.barChartView, 5);
        sViewsWithIds.put(R.id.legendBarA, 6);
        sViewsWithIds.put(R.id.legendBarB, 7);
        sViewsWithIds.put(R.id.cardViewBanner, 8);
    }
    // views
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;

    public FragmentStatBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go by field order, not slot order: barChartView sits in slot 5 but is the
        // first view argument.
        super(bindingComponent, root, 0
            , (com.db.chart.view.BarChartView) bindings[5]
            , (android.support.v7.widget.CardView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.db.chart.view.LineChartView) bindings[2]
            );
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit used here, replacing the all-ones start value; requestRebind
                // then schedules a pass that ends in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variableId without storing anything, since this binding holds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
