// Stand-in for WilliamChart 2.x LineChartView: a line through the points of each set, with its fill under it.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.db.chart.model.ChartEntry;
import com.db.chart.model.ChartSet;
import com.db.chart.model.LineSet;
import com.db.chart.util.Tools;

import java.util.List;

public class LineChartView extends ChartView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        // The width is fixed at 2 dp for every set here, whereas WilliamChart takes each set's own
        // thickness.
        linePaint.setStrokeWidth(Tools.fromDpToPx(2));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void drawData(Canvas canvas, List<ChartSet> sets, List<List<ChartEntry>> entries, int count) {
        for (int s = 0; s < sets.size(); s++) {
            List<ChartEntry> points = entries.get(s);
            if (!(sets.get(s) instanceof LineSet) || points.isEmpty()) {
                continue;
            }
            LineSet set = (LineSet) sets.get(s);
            Path line = new Path();
            // This stub draws only straight segments and no dots, unlike WilliamChart, which can
            // smooth the line and mark each point with a dot.
            for (int i = 0; i < points.size(); i++) {
                float x = slotCenter(i, count);
                float y = valueToPx(points.get(i).getValue());
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            int[] gradient = set.getGradientColors();
            if (set.getFillColor() != 0 || gradient != null) {
                Path fill = new Path(line);
                fill.lineTo(slotCenter(points.size() - 1, count), area.bottom);
                fill.lineTo(slotCenter(0, count), area.bottom);
                fill.close();
                if (gradient != null && gradient.length > 1) {
                    fillPaint.setColor(Color.BLACK);
                    fillPaint.setShader(new LinearGradient(0, area.top, 0, area.bottom, gradient,
                            set.getGradientPositions(), Shader.TileMode.CLAMP));
                } else {
                    fillPaint.setColor(set.getFillColor());
                    fillPaint.setShader(null);
                }
                canvas.drawPath(fill, fillPaint);
            }
            linePaint.setColor(set.getColor());
            canvas.drawPath(line, linePaint);
        }
    }
}
