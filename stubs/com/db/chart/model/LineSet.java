// Stand-in for WilliamChart 2.x LineSet: points joined by a line, with an optional fill under it.
package com.db.chart.model;

import android.graphics.Color;

public class LineSet extends ChartSet {

    private int color = Color.BLACK;
    private int fillColor;
    private int[] gradientColors;
    private float[] gradientPositions;

    public void addPoint(Point point) {
        addEntry(point);
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setFill(int color) {
        this.fillColor = color;
        return this;
    }

    /** A vertical gradient under the line; null positions spread the colours evenly. */
    public LineSet setGradientFill(int[] colors, float[] positions) {
        this.gradientColors = colors;
        this.gradientPositions = positions;
        return this;
    }

    public int getColor() {
        return color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public float[] getGradientPositions() {
        return gradientPositions;
    }
}
