// Stand-in for WilliamChart 2.x BarChartView: a rectangle from zero to each bar's value, in the bar's colour.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.db.chart.model.ChartEntry;
import com.db.chart.model.ChartSet;

import java.util.List;

public class BarChartView extends ChartView {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void drawData(Canvas canvas, List<ChartSet> sets, List<List<ChartEntry>> entries, int count) {
        if (count == 0) {
            return;
        }
        // Each slot is shared by the sets' bars at the same index, with a margin of a tenth per side.
        float band = slotSize(count) * .8f / entries.size();
        float zero = valueToPx(0);
        for (int s = 0; s < entries.size(); s++) {
            List<ChartEntry> bars = entries.get(s);
            for (int i = 0; i < bars.size(); i++) {
                float from = slotCenter(i, count) - slotSize(count) * .4f + s * band;
                float value = valueToPx(bars.get(i).getValue());
                barPaint.setColor(bars.get(i).getColor());
                if (isHorizontal()) {
                    canvas.drawRect(Math.min(zero, value), from, Math.max(zero, value), from + band, barPaint);
                } else {
                    canvas.drawRect(from, Math.min(zero, value), from + band, Math.max(zero, value), barPaint);
                }
            }
        }
    }
}
