// Stand-in for WilliamChart 2.x Tools: dp to pixel conversion.
package com.db.chart.util;

import android.content.res.Resources;

public final class Tools {

    private Tools() {
    }

    public static float fromDpToPx(float dp) {
        try {
            return dp * Resources.getSystem().getDisplayMetrics().density;
        } catch (RuntimeException e) {
            return dp;
        }
    }
}
