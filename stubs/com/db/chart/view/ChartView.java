// Stand-in for WilliamChart 2.x ChartView (a renderer is not rebuilt): it keeps the sets and settings it is given and draws them plainly, with no animation or touch.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.model.ChartEntry;
import com.db.chart.model.ChartSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class ChartView extends View {

    // Guarded by itself: the app adds sets from a background thread.
    private final ArrayList<ChartSet> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;
    private boolean hasBorders;
    private float minValue;
    private float maxValue;
    private int gridRows;
    private int gridColumns;
    private Paint gridPaint;
    private AxisRenderer.LabelPosition yLabels;
    private int labelsColor;
    private DecimalFormat labelsFormat;
    private boolean xAxis;
    private boolean yAxis;
    private float labelsSpacing;

    /** The plot area and value range of the frame being drawn. */
    protected final RectF area = new RectF();
    protected float low;
    protected float high;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearSettings();
    }

    private void clearSettings() {
        step = 1;
        hasBorders = false;
        gridRows = 0;
        gridColumns = 0;
        gridPaint = null;
        yLabels = AxisRenderer.LabelPosition.OUTSIDE;
        labelsColor = Color.BLACK;
        labelsFormat = new DecimalFormat("#.#");
        xAxis = true;
        yAxis = true;
        labelsSpacing = Tools.fromDpToPx(4);
    }

    public void addData(ChartSet set) {
        synchronized (data) {
            data.add(set);
        }
    }

    /**
     * Returns a copy taken under the lock, whereas WilliamChart hands back its own list, so adding
     * to or removing from the result does not change what this chart draws.
     */
    public ArrayList<ChartSet> getData() {
        synchronized (data) {
            return new ArrayList<>(data);
        }
    }

    /** Distance between two labels of the value axis. */
    public ChartView setStep(int step) {
        // Unlike WilliamChart, whose setStep rejects a step of zero or less with an
        // IllegalArgumentException, this stub keeps any value.
        this.step = step;
        return this;
    }

    public ChartView setAxisBorderValues(float minValue, float maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        hasBorders = true;
        return this;
    }

    public ChartView setGrid(int rows, int columns, Paint paint) {
        gridRows = rows;
        gridColumns = columns;
        gridPaint = paint;
        return this;
    }

    public ChartView setYLabels(AxisRenderer.LabelPosition position) {
        yLabels = position;
        return this;
    }

    public ChartView setXAxis(boolean visible) {
        xAxis = visible;
        return this;
    }

    public ChartView setYAxis(boolean visible) {
        yAxis = visible;
        return this;
    }

    public ChartView setAxisLabelsSpacing(int spacing) {
        labelsSpacing = spacing;
        return this;
    }

    public ChartView setLabelsFormat(DecimalFormat format) {
        labelsFormat = format;
        return this;
    }

    public ChartView setLabelsColor(int color) {
        labelsColor = color;
        return this;
    }

    public void show() {
        invalidate();
    }

    /** Drops the sets and the settings, so that addData and show can start again. */
    public void reset() {
        synchronized (data) {
            data.clear();
        }
        clearSettings();
        invalidate();
    }

    /** True where the value axis runs along x and the entries are stacked top to bottom. */
    protected boolean isHorizontal() {
        return false;
    }

    /** Pixel position of a value on the value axis, kept inside the plot area. */
    protected float valueToPx(float value) {
        float f = (Math.max(low, Math.min(high, value)) - low) / (high - low);
        return isHorizontal() ? area.left + f * area.width() : area.bottom - f * area.height();
    }

    /** Length of the slot of one entry on the entry axis, for count entries. */
    protected float slotSize(int count) {
        return (isHorizontal() ? area.height() : area.width()) / count;
    }

    /** Centre of the slot of entry i on the entry axis. */
    protected float slotCenter(int i, int count) {
        return (isHorizontal() ? area.top : area.left) + (i + .5f) * slotSize(count);
    }

    /** Draws the entries (copies taken for this frame) of the sets into area. */
    protected abstract void drawData(Canvas canvas, List<ChartSet> sets, List<List<ChartEntry>> entries, int count);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<ChartSet> sets = getData();
        List<List<ChartEntry>> entries = new ArrayList<>();
        int count = 0;
        float lo = 0;
        float hi = 0;
        for (ChartSet set : sets) {
            // The app refills sets on another thread: work on a copy, skipping slots being cleared.
            List<ChartEntry> copy = new ArrayList<>();
            for (Object o : set.getEntries().toArray()) {
                if (o != null) {
                    ChartEntry e = (ChartEntry) o;
                    copy.add(e);
                    lo = Math.min(lo, e.getValue());
                    hi = Math.max(hi, e.getValue());
                }
            }
            entries.add(copy);
            count = Math.max(count, copy.size());
        }
        if (hasBorders) {
            low = minValue;
            high = maxValue;
        } else {
            low = step * (float) Math.floor(lo / step);
            high = step * (float) Math.ceil(hi / step);
        }
        if (high <= low) {
            high = low + step;
        }

        List<Float> values = new ArrayList<>();
        for (float v = low; v <= high + step / 1000f; v += step) {
            values.add(v);
        }
        List<String> valueTexts = new ArrayList<>();
        for (float v : values) {
            valueTexts.add(labelsFormat.format(v));
        }
        List<String> entryTexts = new ArrayList<>();
        if (!entries.isEmpty()) {
            for (ChartEntry e : entries.get(0)) {
                entryTexts.add(e.getLabel() == null ? "" : e.getLabel());
            }
        }
        List<String> yTexts = isHorizontal() ? entryTexts : valueTexts;
        List<String> xTexts = isHorizontal() ? valueTexts : entryTexts;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(labelsColor);
        paint.setTextSize(Tools.fromDpToPx(12));
        paint.setStrokeWidth(Tools.fromDpToPx(1));
        float textHeight = paint.getTextSize();
        float yTextsWidth = 0;
        boolean outside = yLabels == AxisRenderer.LabelPosition.OUTSIDE;
        if (outside) {
            for (String text : yTexts) {
                yTextsWidth = Math.max(yTextsWidth, paint.measureText(text));
            }
            yTextsWidth += labelsSpacing;
        }
        area.set(getPaddingLeft() + yTextsWidth, getPaddingTop() + textHeight / 2,
                getWidth() - getPaddingRight() - textHeight, getHeight() - getPaddingBottom() - textHeight - labelsSpacing);
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }

        if (gridPaint != null) {
            for (int r = 0; gridRows > 0 && r <= gridRows; r++) {
                float y = area.top + area.height() * r / gridRows;
                canvas.drawLine(area.left, y, area.right, y, gridPaint);
            }
            for (int c = 0; gridColumns > 0 && c <= gridColumns; c++) {
                float x = area.left + area.width() * c / gridColumns;
                canvas.drawLine(x, area.top, x, area.bottom, gridPaint);
            }
        }
        if (yAxis) {
            canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
        }
        if (xAxis) {
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
        }

        drawData(canvas, sets, entries, count);

        paint.setColor(labelsColor);
        if (yLabels != AxisRenderer.LabelPosition.NONE) {
            paint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = outside ? area.left - labelsSpacing : area.left + labelsSpacing;
            for (int i = 0; i < yTexts.size(); i++) {
                float y = isHorizontal() ? slotCenter(i, count) : valueToPx(values.get(i));
                canvas.drawText(yTexts.get(i), x, y + textHeight / 3, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xTexts.size(); i++) {
            float x = isHorizontal() ? valueToPx(values.get(i)) : slotCenter(i, count);
            canvas.drawText(xTexts.get(i), x, area.bottom + labelsSpacing + textHeight, paint);
        }
    }
}
