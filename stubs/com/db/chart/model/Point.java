// Stand-in for WilliamChart 2.x Point: an entry of a line set.
package com.db.chart.model;

public class Point extends ChartEntry {

    public Point(String label, float value) {
        super(label, value);
    }
}
