// Stand-in for WilliamChart 2.x AxisRenderer: only its label-position enum is used.
package com.db.chart.renderer;

public abstract class AxisRenderer {

    public enum LabelPosition {NONE, OUTSIDE, INSIDE}

    private AxisRenderer() {
    }
}
