// Stand-in for FirebaseUI Database (not served): a RecyclerView adapter over the children of a query.
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.List;

/** Holds the children (in key order) only between startListening() and stopListening(). */
public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final FirebaseRecyclerOptions<T> options;
    private final List<String> keys = new ArrayList<>();
    private final List<T> items = new ArrayList<>();

    private final ChildEventListener listener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            int position = previousChildName == null ? 0 : keys.indexOf(previousChildName) + 1;
            keys.add(position, snapshot.getKey());
            items.add(position, snapshot.getValue(options.modelClass));
            notifyItemInserted(position);
        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            int position = keys.indexOf(snapshot.getKey());
            items.set(position, snapshot.getValue(options.modelClass));
            notifyItemChanged(position);
        }

        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
            int position = keys.indexOf(snapshot.getKey());
            keys.remove(position);
            items.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        options.query.addChildEventListener(listener);
    }

    public void stopListening() {
        options.query.removeEventListener(listener);
        keys.clear();
        items.clear();
        notifyDataSetChanged();
    }

    public DatabaseReference getRef(int position) {
        return options.query.getRef().child(keys.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, items.get(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
