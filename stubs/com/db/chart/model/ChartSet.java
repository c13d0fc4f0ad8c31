// Stand-in for WilliamChart 2.x ChartSet: the entries of one data set.
package com.db.chart.model;

import java.util.ArrayList;
import java.util.Collections;

public abstract class ChartSet {

    private final ArrayList<ChartEntry> entries = new ArrayList<>();

    public ArrayList<ChartEntry> getEntries() {
        return entries;
    }

    protected void addEntry(ChartEntry entry) {
        entries.add(entry);
    }

    /** The entry with the highest value (the set must not be empty). */
    public ChartEntry getMax() {
        return Collections.max(entries);
    }

    /** The entry with the lowest value (the set must not be empty). */
    public ChartEntry getMin() {
        return Collections.min(entries);
    }
}
