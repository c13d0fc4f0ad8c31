// Stand-in for FirebaseUI Database (not served): binds a query to a model class.
package com.firebase.ui.database;

import com.google.firebase.database.Query;

public class FirebaseRecyclerOptions<T> {

    final Query query;

    private FirebaseRecyclerOptions(Query query) {
        this.query = query;
    }

    public static class Builder<T> {
        private Query query;

        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            this.query = query;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            return new FirebaseRecyclerOptions<>(query);
        }
    }
}
