// Stand-in for WilliamChart 2.x ChartEntry: one labelled value with its colour, ordered by value.
package com.db.chart.model;

import android.graphics.Color;

public class ChartEntry implements Comparable<ChartEntry> {

    private final String label;
    private final float value;
    private int color = Color.BLACK;

    public ChartEntry(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int compareTo(ChartEntry other) {
        return Float.compare(value, other.value);
    }
}
