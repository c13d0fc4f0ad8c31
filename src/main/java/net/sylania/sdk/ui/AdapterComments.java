/*
 * Supplies RecyclerView rows for a list of Comment objects, inflating item_comment for each row
 * and attaching a data binding to that row's root view. The list given to the constructor is held
 * by reference and read for both the row count and the per-position lookup.
 */
package net.sylania.sdk.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.sylania.sdk.R;
import net.sylania.sdk.backend.ActivityWithBus;
import net.sylania.sdk.backend.ServiceMain;
import net.sylania.sdk.models.Comment;

public class AdapterComments extends RecyclerView.Adapter<AdapterComments.BindingViewHolder> {

    private final ArrayList<Comment> items;
    private final ServiceMain serviceMain;
    private final ActivityWithBus activityWithBus;

    public AdapterComments(ArrayList<Comment> items, ServiceMain serviceMain, ActivityWithBus activityWithBus){
        this.items = items;
        this.serviceMain = serviceMain;
        this.activityWithBus = activityWithBus;
    }
    /**
     * Holds the binding of whichever row view was created most recently, because each
     * onCreateViewHolder call overwrites it.
     */
    private ViewDataBinding binding;

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        BindingViewHolder vh = new BindingViewHolder(v);
        binding = DataBindingUtil.bind(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(final BindingViewHolder holder, int position) {
        final Comment item = items.get(position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so any change made to that list must be
        // followed by a RecyclerView notify call before the next layout pass.
        return items.size();
    }

    public class BindingViewHolder extends RecyclerView.ViewHolder {
        public BindingViewHolder(View itemView) {
            super(itemView);
        }
        /**
         * Reads back the binding that DataBindingUtil.bind attached to this row's view in
         * onCreateViewHolder, so the holder does not store one of its own.
         */
        public ViewDataBinding getBinding() {
            return DataBindingUtil.getBinding(this.itemView);
        }
    }
}
