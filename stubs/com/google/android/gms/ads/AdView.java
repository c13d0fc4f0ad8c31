// Stand-in for Google Mobile Ads' banner AdView: no ad service, so the banner stays an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad is ever served, so nothing is loaded. */
    public void loadAd(AdRequest request) {
    }
}
