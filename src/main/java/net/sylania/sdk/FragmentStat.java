/*
 * Draws a game's score history as two line charts, one per team, and a bar chart of the score gap,
 * inside a data-bound layout. onViewCreated picks the game, builds the grid paint and the three
 * data sets, then runs changeGraphLines to parse, filter and load the history, and updateUi to set
 * legends, banner visibility and styling and show the charts. A GAME_CHANGED bus event resets both
 * charts and runs the same two steps again. The sets, the parsed history and currentGame are
 * fields shared by these methods, so changeGraphLines needs the sets created and currentGame set
 * first.
 */
package net.sylania.sdk;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;
import com.db.chart.model.LineSet;
import com.db.chart.model.Point;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.util.Tools;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.sylania.sdk.databinding.FragmentStatBinding;
import net.sylania.sdk.lib.FragmentBase;
import net.sylania.sdk.lib.LayoutTypeface;
import net.sylania.sdk.lib.Utils;
import net.sylania.sdk.models.BusEvent;
import net.sylania.sdk.models.Game;

public class FragmentStat extends FragmentBase {

    private LineSet lineSetA;
    private LineSet lineSetB;
    private BarSet barSet;
    private Paint gridPaint;
    private FragmentStatBinding binding;
    private Game currentGame;
    /**
     * Score marks parsed from the game's JSON history, then trimmed so each kept mark has both
     * scores no higher than the next kept one; cleared and refilled on every changeGraphLines
     * call.
     */
    ArrayList<Game.InfoEntity.ScoreEntity.MarkEntity> history = new ArrayList<>();
    List<Integer> barColors = new ArrayList<>();
    private boolean statsCreated = false;

    /**
     * The game is kept only in this field. changeGraphLines reads it without a null check; a
     * fragment recreated through the empty constructor takes appInfo.currentGame when its view is
     * created.
     */
    public static FragmentStat newInstance(Game currentGame) {
        FragmentStat ret = new FragmentStat();
        ret.currentGame = currentGame;
        return ret;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stat, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A fragment that the system makes again through the empty constructor takes the game
        // that its screen shows, appInfo.currentGame.
        if (currentGame == null)
            currentGame = appInfo.currentGame;
        // Light grey grid lines, 0.7 dp wide, shared by both charts in updateUi.
        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#e7e7e7"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(Tools.fromDpToPx(.7f));
        gridPaint.setLinearText(true);
        LayoutTypeface.adjustViewTypeface(binding.lay);
        lineSetA = new LineSet();
        lineSetB = new LineSet();
        barSet = new BarSet();
        // The banner is added at 360x50 dp each time the view is created; updateUi then shows it
        // only when currentGame.canEdit returns false.
        binding.cardViewBanner.addView(appInfo.serviceMain.getNewViewBanner(), Utils.PXfromDP(360), Utils.PXfromDP(50));
        // Order matters: the sets must exist before changeGraphLines clears and fills them, and
        // updateUi styles those same sets before showing the charts.
        changeGraphLines();
        updateUi();
    }

    /**
     * Rebuilds every set from scratch, each starting with a zero point or bar under an empty
     * label, so the bar set always has at least one bar when its max and min are read for the
     * axis. Null history entries are skipped; one that Gson can't parse shows its message in a
     * toast and is left out while the rest still load.
     */
    public void changeGraphLines() {
        history.clear();
        lineSetA.getEntries().clear();
        lineSetB.getEntries().clear();
        barSet.getEntries().clear();
        lineSetA.addPoint(new Point("", 0));
        lineSetB.addPoint(new Point("", 0));
        barSet.addBar(new Bar("", 0));
        if (currentGame.getInfo().getScore().getHistory() != null) {
            for (String json : currentGame.getInfo().getScore().getHistory()) {
                if (json != null) {
                    try {
                        history.add(new Gson().fromJson(json, Game.InfoEntity.ScoreEntity.MarkEntity.class));
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // The clone keeps the original indexes for comparison while marks are removed from history
        // itself; walking from the end means a removal at i-1 never shifts an index still to be
        // read.
        ArrayList<Game.InfoEntity.ScoreEntity.MarkEntity> clone = (ArrayList<Game.InfoEntity.ScoreEntity.MarkEntity>) history.clone();
        Game.InfoEntity.ScoreEntity.MarkEntity bo;
        Game.InfoEntity.ScoreEntity.MarkEntity bu;
        // scarta i punteggi che superano l'ultimo punteggio tenuto, partendo dal fondo
        int last = clone.size() - 1;
        // Example with (a,b) marks (2,0),(5,3),(4,6),(6,6): (4,6) fits under (6,6) and becomes the
        // reference, (5,3) is dropped because 5 > 4, and (2,0) fits under (4,6), leaving
        // (2,0),(4,6),(6,6). A dropped mark never becomes the reference.
        for (int i = clone.size() - 1; i >= 1; i--) {
            bo = clone.get(last);
            bu = clone.get(i - 1);
            if (!((bu.getScore_a() <= bo.getScore_a()) && (bu.getScore_b() <= bo.getScore_b()))) {
                history.remove(i - 1);
            } else {
                last = i - 1;
            }
        }

        if (history.size() > 0) {
            boolean b;
            int set = 0;
            Game.InfoEntity.ScoreEntity.MarkEntity mark;
            for (int k = 0; k < history.size(); k++) {
                mark = history.get(k);

                // A point gets the period number as its x label only where the period differs from
                // the mark before; set starts at 0, so periods 1,1,2 give labels "1", "", "2".
                b = set != mark.getPeriod();
                if (b) {
                    set = mark.getPeriod();
                }
                lineSetA.addPoint(new Point(b ? set + "" : "", mark.getScore_a()));
                lineSetB.addPoint(new Point(b ? set + "" : "", mark.getScore_b()));
                // The bar is team A's lead: 10-7 gives +3 in the primary colour, while a tie or a
                // deficit gets the accent colour; colours are set only while an activity is
                // attached.
                int dif = mark.getScore_a() - mark.getScore_b();
                Bar bar = new Bar("", dif);
                if (getActivity() != null)
                {
                    if (dif > 0) {
                        bar.setColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        bar.setColor(getResources().getColor(R.color.colorAccent));
                    }
                }
                barSet.addBar(bar);

            }
        }
        // The bar axis is symmetric with one step each side of zero: bars from -12 to 7 give step
        // 12 and borders -12 and 12. With only zero bars the step falls back to 10.
        int step = (int) Math.max(Math.abs(barSet.getMax().getValue()), Math.abs(barSet.getMin().getValue()));
        if (step == 0) {
            step = 10;
        }
        binding.barChartView.setStep(step).setAxisBorderValues(-step, step);

        binding.lineChartView.addData(lineSetA);
        binding.lineChartView.addData(lineSetB);

        binding.barChartView.addData(barSet);
    }

    /**
     * Legends take the team names and the banner follows canEdit, both skipped when currentGame is
     * null; then the line sets get their colours and gradient fills before both charts are
     * configured and shown.
     */
    private void updateUi() {
        if (currentGame != null) {
            binding.legendA.setText(currentGame.getInfo().getBase().getTeam_a());
            binding.legendB.setText(currentGame.getInfo().getBase().getTeam_b());
            binding.legendBarA.setText(currentGame.getInfo().getBase().getTeam_a());
            binding.legendBarB.setText(currentGame.getInfo().getBase().getTeam_b());

            if (!currentGame.canEdit(appInfo)) {
                binding.cardViewBanner.setVisibility(View.VISIBLE);
            } else {
                binding.cardViewBanner.setVisibility(View.GONE);
            }
        }
        lineSetA.setColor(getResources().getColor(R.color.colorPrimary))
                .setFill(Color.parseColor("#3d6c73"))
                .setGradientFill(new int[]{getResources().getColor(R.color.colorPrimarTrasparent),
                        getResources().getColor(R.color.colorPrimarTrasparent2)}, null);
        lineSetB.setColor(getResources().getColor(R.color.colorAccent))
                .setFill(Color.parseColor("#3d6c73"))
                .setGradientFill(new int[]{getResources().getColor(R.color.colorAccentTrasparent),
                        getResources().getColor(R.color.colorAccentTrasparent2)}, null);
        binding.lineChartView.setStep(1)
                .setGrid(6, 0, gridPaint)
                .setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
                .setStep(10)
                .setYAxis(true)
                .setAxisLabelsSpacing(8)
                .setLabelsFormat(new DecimalFormat("###"))
                .show();
        binding.barChartView.setGrid(6, 0, gridPaint)
                .setYLabels(AxisRenderer.LabelPosition.OUTSIDE)
                .setYAxis(true)
                .setXAxis(true)
                .setLabelsFormat(new DecimalFormat("###"))
                .show();
    }

    /**
     * On GAME_CHANGED, the charts are reset on the UI thread, and after a pass through the
     * background the sets are rebuilt on the UI thread, which draws them, restyled and shown. The
     * getActivity check skips that work once the fragment is detached.
     */
    @Subscribe
    public void ascoltaGliEventi(final BusEvent event) {
        switch (event.getRequestType()) {
            case GAME_CHANGED:
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        // Both charts are cleared here, before onPostExecute has changeGraphLines
                        // hand the rebuilt sets to them again.
                        binding.lineChartView.reset();
                        binding.barChartView.reset();
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        if (getActivity() != null) {
                            changeGraphLines();
                            updateUi();
                        }
                    }
                }.execute();
                break;
        }
    }
}
