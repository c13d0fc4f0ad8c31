/*
 * Lists the comments stored under the "comments" child of a Firebase Realtime Database reference
 * and binds them through a FirebaseUI recycler adapter. The reference can arrive before or after
 * the view exists. setDatabaseReference only stores it until onCreateView has found the
 * RecyclerView, and onCreateView then replays it, so the adapter is built once both are present. A
 * reversed layout manager shows the last child of the query first.
 */
package net.sylania.sdk;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import net.sylania.sdk.lib.FragmentBase;
import net.sylania.sdk.models.Comment;

public class FragmentListComments extends FragmentBase {

    private LinearLayoutManager mManager;
    /**
     * Kept so that a reference set before the view exists can still be applied from onCreateView.
     */
    private DatabaseReference databaseReference;
    private FirebaseRecyclerAdapter<Comment, CommentViewHolder> mAdapter;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View linearLayout = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (RecyclerView) linearLayout.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Replays a reference that was supplied before the view was inflated; without this step it
        // would never be bound.
        if (databaseReference != null) setDatabaseReference(databaseReference);
        return linearLayout;
    }

    private void onStarClicked(DatabaseReference globalPostRef) {
        globalPostRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Comment p = mutableData.getValue(Comment.class);
                if (p == null) {
                    return Transaction.success(mutableData);
                }

                // Set value and report transaction success
                mutableData.setValue(p);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                // Transaction completed
                Log.d("PFP", "postTransaction:onComplete:" + databaseError);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setDatabaseReference(DatabaseReference databaseReference) {
        this.databaseReference = databaseReference;

        // Before onCreateView there is no view to bind to, so only the reference is stored.
        if (recyclerView != null) {
            mManager = new LinearLayoutManager(getActivity());
            // Reverse layout shows the query's last child at the top.
            mManager.setReverseLayout(true);
            mManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(mManager);

            // With no ordering set on the query, children come in the database's default key
            // order.
            DatabaseReference postsQuery = databaseReference.child("comments");

            FirebaseRecyclerOptions<Comment> options = new FirebaseRecyclerOptions.Builder<Comment>()
                    .setQuery(postsQuery, Comment.class).build();

            // Each call creates a new adapter and replaces any earlier one on the RecyclerView.
            mAdapter = new FirebaseRecyclerAdapter<Comment, CommentViewHolder>(options) {
                @Override
                protected void onBindViewHolder(final CommentViewHolder holder, final int position, final Comment model) {
                    // getRef returns the database reference of the child shown at this position.
                    final DatabaseReference postRef = getRef(position);

                    // Set click listener for the whole post view
                    final String postKey = postRef.getKey();
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    // Bind Post to ViewHolder, setting OnClickListener for the star button
                    holder.bindToPost(model, new View.OnClickListener() {
                        @Override
                        public void onClick(View starView) {
                        }
                    });
                }

                @Override
                public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return null;
                }
            };
            recyclerView.setAdapter(mAdapter);
        }
    }
}
