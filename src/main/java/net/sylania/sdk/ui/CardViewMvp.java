/*
 * A card for a game's MVP board that changes between three screens in a ViewFlipper: child 0 to
 * create a board, child 1 for a "not activated" message, and child 2 for a horizontal bar chart of
 * three candidates with a vote button. Callers set state and text through the setters, which store
 * values and change nothing on screen, then call updateUi to show the result. updateUi picks the
 * screen from the creating, hasMvpBoard and canCreateBoard flags, in that order, and redraws the
 * chart. Taps on the create, vote and edit controls go to the MVPCardListener, if one is set.
 */
package net.sylania.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.util.Tools;
import com.db.chart.view.HorizontalBarChartView;

import java.text.DecimalFormat;

import net.sylania.sdk.R;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.Utils;

public class CardViewMvp extends CardView {
    private HorizontalBarChartView chartMvp;
    private Paint gridPaint;
    /**
     * The one data set drawn by the chart; its bars are replaced on every updateUi that shows a
     * board.
     */
    private BarSet barSet;
    private Bar bar1;
    private Bar bar2;
    private Bar bar3;

    private String textBar1;
    private String textBar2;
    private String textBar3;
    private String textTitle;
    private String textButtonCreate;
    private String textButtonVote;
    private String textNotActivated;
    /**
     * Bar lengths are kept as ints and turned into chart bars only in updateUi.
     */
    private int bar1Value;
    private int bar2Value;
    private int bar3Value;

    private MVPCardListener mvpCardListener;

    /**
     * Checked first in updateUi: while true, the create screen shows with its button disabled,
     * whatever the other flags say.
     */
    private boolean creating;
    private boolean canCreateBoard;
    private boolean hasMvpBoard;
    private boolean updating;
    /**
     * canVote shows or hides the vote button, and voteEnabled, set apart from it, enables or
     * disables it.
     */
    private boolean canVote;
    private boolean voteEnabled;

    public CardViewMvp(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cardview_mvp, this);
        init();
    }

    public CardViewMvp(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cardview_mvp, this);
        init();
    }

    public CardViewMvp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cardview_mvp, this);
        init();
    }


    /**
     * Wires the three controls and gives the chart three zero-length bars, so it has data and
     * draws before the first updateUi.
     */
    private void init() {
        canCreateBoard = false;
        hasMvpBoard = false;
        updating = false;

        Button buttonCreate = (Button) findViewById(R.id.buttonCreateMVPBoard);
        buttonCreate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are dropped.
                if (mvpCardListener != null) mvpCardListener.onCreateBoardRequested();
            }
        });

        Button buttonVote = (Button) findViewById(R.id.buttonVote);
        buttonVote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mvpCardListener != null) mvpCardListener.onVoteRequested();
            }
        });

        ImageView imageViewEditMvp = (ImageView) findViewById(R.id.imageViewEditMvp);
        imageViewEditMvp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mvpCardListener != null) mvpCardListener.onEditInfoRequested();
            }
        });


        chartMvp = (HorizontalBarChartView) findViewById(R.id.chartMvp);

        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#e7e7e7"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        // A thin grid stroke, converted from dp so it looks the same on different screen
        // densities.
        gridPaint.setStrokeWidth(Tools.fromDpToPx(.7f));


        barSet = new BarSet();

        bar1 = new Bar("", 0f);
        bar1.setColor(Color.parseColor("#77c63d"));
        bar2 = new Bar("", 0f);
        bar2.setColor(Color.parseColor("#77c63d"));
        bar3 = new Bar("", 0f);
        bar3.setColor(Color.parseColor("#77c63d"));

        barSet.addBar(bar1);
        barSet.addBar(bar2);
        barSet.addBar(bar3);

        chartMvp.addData(barSet);

        // The first axis range is 0 to 5. updateUi replaces it with a range fitted to the bars.
        chartMvp.setAxisBorderValues(0f, 5f).setLabelsColor(getResources().getColor(R.color.gray900)).setYLabels(AxisRenderer.LabelPosition.INSIDE).setLabelsFormat(new DecimalFormat("####")).show();
    }


    public void setCanCreateBoard(boolean canCreateBoard) {
        this.canCreateBoard = canCreateBoard;
    }

    public void setHasMvpBoard(boolean hasMvpBoard) {
        this.hasMvpBoard = hasMvpBoard;
    }


    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public void setCanVote(boolean canVote) {
        this.canVote = canVote;
    }


    public void setTextButtonCreate(String textButtonCreate) {
        this.textButtonCreate = textButtonCreate;
    }

    public void setTextNotActivated(String textNotActivated) {
        this.textNotActivated = textNotActivated;
    }

    public void setTextButtonVote(String textButtonVote) {
        this.textButtonVote = textButtonVote;
    }

    /**
     * Reads every field set through the setters and must be called after them for changes to
     * appear. The chart is reset and drawn with barSet on every branch, so when no board is shown
     * it still holds the last bars built, or the zero bars from init.
     */
    public void updateUi() {
        ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        Button buttonCreate = (Button) findViewById(R.id.buttonCreateMVPBoard);
        Button buttonVote = (Button) findViewById(R.id.buttonVote);
        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        TextView textViewNotActivated = (TextView) findViewById(R.id.textViewNotActivated);
        ImageView imageViewToBeUpdated = (ImageView) findViewById(R.id.imageViewToBeUpdated);
        ImageView imageViewEditMvp = (ImageView) findViewById(R.id.imageViewEditMvp);

        if (creating){
            viewFlipper.setDisplayedChild(0);
            buttonCreate.setEnabled(false);
            buttonCreate.setText(textButtonCreate);
        }else {
            // The button is first enabled, and the canCreateBoard branch below may disable it
            // again while updating, so this order matters.
            buttonCreate.setEnabled(true);
            if (hasMvpBoard) {
                viewFlipper.setDisplayedChild(2);

                // The old entries are cleared and new Bar objects are built, because labels and
                // values can change between calls; a missing label becomes an empty string.
                barSet.getEntries().clear();

                bar1 = new Bar(Utils.coalesce(textBar1, ""), bar1Value);
                bar1.setColor(getResources().getColor(R.color.red_500));
                bar2 = new Bar(Utils.coalesce(textBar2, ""), bar2Value);
                bar2.setColor(getResources().getColor(R.color.blue_500));
                bar3 = new Bar(Utils.coalesce(textBar3, ""), bar3Value);
                bar3.setColor(getResources().getColor(R.color.amber_500));

                // The bars are added in reverse, so bar3 is the set's first entry and bar1 its
                // last.
                barSet.addBar(bar3);
                barSet.addBar(bar2);
                barSet.addBar(bar1);


                imageViewToBeUpdated.clearAnimation();
                imageViewToBeUpdated.setVisibility(View.GONE);
                textViewTitle.setText(Utils.coalesce(textTitle, ""));
                buttonVote.setText(textButtonVote);
                // The edit icon uses the create permission, so only users who may create a board
                // can edit it.
                if (canCreateBoard) imageViewEditMvp.setVisibility(View.VISIBLE);
                else imageViewEditMvp.setVisibility(View.GONE);

                if (canVote) buttonVote.setVisibility(View.VISIBLE);
                else buttonVote.setVisibility(View.GONE);

                buttonVote.setEnabled(voteEnabled);
            } else if (canCreateBoard){
                buttonCreate.setText(textButtonCreate);
                buttonCreate.setEnabled(true);

                viewFlipper.setDisplayedChild(0);

                // While an update is pending, the create button stays disabled and the icon spins
                // until a later updateUi with updating false stops the animation.
                if (updating) {
                    buttonCreate.setEnabled(false);
                    imageViewToBeUpdated.setVisibility(View.VISIBLE);
                    Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
                    rotation.setRepeatCount(Animation.INFINITE);
                    imageViewToBeUpdated.startAnimation(rotation);

                }
                else {
                    imageViewToBeUpdated.clearAnimation();
                    imageViewToBeUpdated.setVisibility(View.GONE);
                }
            } else {
                // Neither a board nor permission to create one: the message screen is shown.
                textViewNotActivated.setText(textNotActivated);

                viewFlipper.setDisplayedChild(1);
                imageViewToBeUpdated.clearAnimation();
                imageViewToBeUpdated.setVisibility(View.GONE);
            }


        }

        chartMvp.reset();
        // Data is added again after reset, so the chart is redrawn with the current bars.
        chartMvp.addData(barSet);
        chartMvp.setGrid(0, 3, gridPaint);
        // Round the axis maximum up to the next multiple of 5
        chartMvp.setAxisBorderValues(0f, ((int) (barSet.getMax().getValue()/5)+1)*5);
        chartMvp.show();

        LayoutTypeface.adjustViewTypeface(viewFlipper);

    }


    /**
     * A single listener: setting a new one replaces the old one.
     */
    public void setEventsListener(MVPCardListener listener) {
        mvpCardListener = listener;
    }


    public interface MVPCardListener {
        void onCreateBoardRequested();
        void onVoteRequested();
        void onEditInfoRequested();
    }


    /**
     * Labels for the three bars, used at the next updateUi; null labels show as empty.
     */
    public void setTextBars(String textBar1, String textBar2, String textBar3) {
        this.textBar1 = textBar1;
        this.textBar2 = textBar2;
        this.textBar3 = textBar3;
    }

    /**
     * Values of the three bars; they also set the axis range at the next updateUi.
     */
    public void setBarValues(int value1, int value2, int value3) {
        bar1Value = value1;
        bar2Value = value2;
        bar3Value = value3;
    }

    public void setTextTitle(String textTitle) {
        this.textTitle = textTitle;
    }

    public void setVoteEnabled(boolean voteEnabled) {
        this.voteEnabled = voteEnabled;
    }

    public void setCreating(boolean creating) {
        this.creating = creating;
    }

}
