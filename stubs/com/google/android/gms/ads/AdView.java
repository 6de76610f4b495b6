/*
 * Stand-in for Google Mobile Ads (not served here): a banner view that never shows an advert.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.v("AdView", "no advert served for " + adUnitId);
    }

    public void destroy() {
    }
}
