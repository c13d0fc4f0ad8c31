// Stand-in for WilliamChart 2.x BarSet: bars, each drawn in its own colour.
package com.db.chart.model;

public class BarSet extends ChartSet {

    public void addBar(Bar bar) {
        addEntry(bar);
    }
}
