/*
 * Holds the views of one comment row in a RecyclerView. Only titleView is looked up, from
 * R.id.textView, and bindToPost copies the comment's text into it; the other view fields remain
 * unset.
 */
package net.sylania.sdk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.sylania.sdk.models.Comment;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView authorView;
    public ImageView starView;
    public TextView numStarsView;
    public TextView bodyView;

    public CommentViewHolder(View commentView) {
        super(commentView);

        titleView = (TextView) commentView.findViewById(R.id.textView);

    }

    public void bindToPost(Comment post, View.OnClickListener starClickListener) {
        titleView.setText(post.getText());
    }

}
