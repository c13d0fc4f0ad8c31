/*
 * Fills the nineteen ItemMainBinding fields from a view table built once in the constructor, with
 * the CardView root in slot 0 and eighteen id'd views in slots 1 to 18. After mapping, it clears
 * the root's tag, attaches itself to the root and marks itself dirty. mDirtyFlags, read and
 * written under the object lock, is the only mutable state. No variables are bound, so a rebind
 * pass only clears it.
 */
package net.sylania.sdk.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import net.sylania.sdk.R;

public class ItemMainBindingImpl extends ItemMainBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The numbers are slots in the bindings array; the 18 ids fill slots 1 to 18, hence the
        // size 19 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textViewTeamA, 1);
        sViewsWithIds.put(R.id.textViewScoreA, 2);
        sViewsWithIds.put(R.id.textViewScoreB, 3);
        sViewsWithIds.put(R.id.textViewTeamB, 4);
        sViewsWithIds.put(R.id.textViewTesto, 5);
        sViewsWithIds.put(R.id.layoutOfficial, 6);
        sViewsWithIds.put(R.id.layoutLive, 7);
        sViewsWithIds.put(R.id.layoutDescription, 8);
        sViewsWithIds.put(R.id.layoutTournament, 9);
        sViewsWithIds.put(R.id.textViewTournament, 10);
        sViewsWithIds.put(R.id.space1, 11);
        sViewsWithIds.put(R.id.layoutCategory, 12);
        sViewsWithIds.put(R.id.textViewCategory, 13);
        sViewsWithIds.put(R.id.space2, 14);
        sViewsWithIds.put(R.id.layoutPhase, 15);
        sViewsWithIds.put(R.id.textViewPhase, 16);
        sViewsWithIds.put(R.id.textViewUsername, 17);
        sViewsWithIds.put(R.id.sportIcon, 18);
    }

    public ItemMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in field order: sportIcon, mapped to slot 18, is the tenth argument, and
        // textViewTeamA, from slot 1, is the fifteenth.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Space) bindings[11]
            , (android.widget.Space) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            );
        // The root is also the public cardView field, so its tag is cleared through that field.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough with nothing bound; it replaces the all-ones start value, and
                // requestRebind schedules a pass that ends in executeBindings.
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
        // Accepts any variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock makes hasPendingBindings return false after the pass, though
            // no views are updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
