// Stand-in for WilliamChart 2.x HorizontalBarChartView: bars drawn left to right, one under the other.
package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChartView extends BarChartView {

    public HorizontalBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
