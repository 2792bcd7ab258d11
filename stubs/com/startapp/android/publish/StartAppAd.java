// Stand-in for StartApp's full-screen ad: keeps only the context; calls to the ad service are logged.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void loadAd() {
        Log.d("StartAppAd", "loadAd()");
    }

    public void showAd() {
        Log.d("StartAppAd", "showAd()");
    }

    public void onResume() {
        Log.d("StartAppAd", "onResume()");
    }

    public void onPause() {
        Log.d("StartAppAd", "onPause()");
    }
}
