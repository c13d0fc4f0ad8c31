/*
 * A card listing a game's chronicle comments under a period heading. setPeriod styles the heading
 * view from the layout. Each addComment call appends two TextViews to the inner layout: a time
 * line, sometimes followed by the score, and an indented comment text. clearComments removes those
 * appended views and keeps the first child, so the card can be refilled.
 */
package net.sylania.sdk.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appspot.sylania2015.my_livescore.model.ModelsApiCommentApiApp;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import net.sylania.sdk.R;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.CommentChronicle;
import net.sylania.sdk.models.Game;

public class CardViewCronache extends CardView {

    /**
     * Every constructor inflates the same layout into the card, so the view ids used below are
     * always there.
     */
    public CardViewCronache(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cardview_cronache, this);
    }

    public CardViewCronache(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cardview_cronache, this);
    }

    public CardViewCronache(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cardview_cronache, this);
    }


    public void setPeriod(String period) {
        TextView textViewPeriod = (TextView) findViewById(R.id.textViewPeriod);
        textViewPeriod.setText(period);

        textViewPeriod.setTypeface(null, Typeface.BOLD);
        textViewPeriod.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // The FrameLayout params are wrapped to build LinearLayout params with wrap_content in
        // both directions; only the 12dp bottom margin sets the heading apart from the first
        // comment.
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        newParams.setMargins(0, 0, 0, Utils.PXfromDP(12));
        textViewPeriod.setLayoutParams(newParams);

        LayoutTypeface.adjustViewTypeface(textViewPeriod);
    }


    /**
     * The time line and the comment text are added as a pair, in that order, so each comment takes
     * two children of the inner layout.
     */
    public void addComment(CommentChronicle comment, Game currentGame) {
        StringBuilder sb = new StringBuilder();
        LinearLayout layoutChronicleInCard = (LinearLayout) findViewById(R.id.layoutChronicleInCard);

        TextView textViewTime = new TextView(getContext());
        // A comment made on the day the game started shows its wall-clock time. Any other comment
        // shows a relative offset computed in the device's default time zone.
        if (Utils.isSameDay(comment.getCommented_at(), currentGame.getInfo().getBase().getGamestarted_at())) {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTimeInMillis(comment.getCommented_at());
            // The hour has no padding and the minute is padded to two digits, so 9 hours and 5
            // minutes shows as "9:05".
            sb.append(gc.get(GregorianCalendar.HOUR_OF_DAY)).append(":");
            if (gc.get(GregorianCalendar.MINUTE) < 10) sb.append("0");
            sb.append(gc.get(GregorianCalendar.MINUTE));
        } else {
            sb.append(Utils.humanTimeOffset(comment.getCommented_at(), getContext(), TimeZone.getDefault().getID()));
        }

        // The score is added only when the period and both scores are zero or more and the
        // comment's user team isn't "AUTO"; a negative value marks a missing score.
        if (comment.getPeriod() >= 0 && comment.getScoreA() >= 0 && comment.getScoreB() >= 0 && !comment.getUser_team().equals("AUTO")) {
            sb.append("     (").append(comment.getScoreA()).append("-").append(comment.getScoreB()).append(")");
        }

        textViewTime.setText(sb.toString());
        textViewTime.setTypeface(null, Typeface.ITALIC);
        textViewTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        layoutChronicleInCard.addView(textViewTime);

        TextView textViewComment = new TextView(getContext());
        textViewComment.setText(comment.getText());
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The 16dp left margin indents the comment text under its time line.
        newParams.setMargins(Utils.PXfromDP(16), 0, 0, Utils.PXfromDP(12));
        textViewComment.setLayoutParams(newParams);
        layoutChronicleInCard.addView(textViewComment);

        LayoutTypeface.adjustViewTypeface(textViewTime);
        LayoutTypeface.adjustViewTypeface(textViewComment);
    }


    /**
     * Converts an API comment into a CommentChronicle and appends it through the other overload.
     */
    public void addComment(ModelsApiCommentApiApp comment, Game currentGame) {
        CommentChronicle commentChronicle = new CommentChronicle();
        commentChronicle.setText(comment.getText());
        commentChronicle.setCommented_at(comment.getCommentedAt());
        commentChronicle.setUser_team(comment.getUserTeam());
        // Both scores are set to -1, so comments from this path never show a score.
        commentChronicle.setScoreA(-1);
        commentChronicle.setScoreB(-1);

        addComment(commentChronicle, currentGame);
    }


    public void clearComments() {
        LinearLayout layoutChronicleInCard = (LinearLayout) findViewById(R.id.layoutChronicleInCard);
        // The loop runs from the last child down to index 1, so removals don't shift the indexes
        // still to visit and the first child stays.
        for (int i = layoutChronicleInCard.getChildCount() - 1; i >= 1; i--) {
            layoutChronicleInCard.removeViewAt(i);
        }
    }
}
