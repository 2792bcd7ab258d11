// Stand-in for AdMob's banner view: an empty view; ad loads are logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize size) {
    }

    public void loadAd(AdRequest request) {
        Log.d("AdView", "loadAd(" + adUnitId + ")");
    }
}
