// Stand-in for WilliamChart 2.x Bar: an entry of a bar set.
package com.db.chart.model;

public class Bar extends ChartEntry {

    public Bar(String label, float value) {
        super(label, value);
    }
}
