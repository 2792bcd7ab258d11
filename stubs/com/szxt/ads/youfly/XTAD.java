// Stand-in for the XTAD ad wall: nothing to download here, so start() reports the download finished at once;
// calls to the ad service are logged.
package com.szxt.ads.youfly;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps the callback from setResultForDown; start() calls its loadFinsh() at once when one is set,
 * and other calls log or do nothing.
 */
public class XTAD {
    private resultForDown result;

    public interface resultForDown {
        void loadFinsh();
    }

    public XTAD(Context context, String newUrl, String allUrl, String exitUrl, String adsUrl) {
    }

    public void addJFQ() {
        Log.d("XTAD", "addJFQ()");
    }

    public void setDownAllAtStart(boolean downAll) {
    }

    public void setResultForDown(resultForDown result) {
        this.result = result;
    }

    public void start() {
        Log.d("XTAD", "start()");
        if (result != null) {
            result.loadFinsh();
        }
    }

    public void showDialog() {
        Log.d("XTAD", "showDialog()");
    }

    public void showMore(boolean exit) {
        Log.d("XTAD", "showMore(" + exit + ")");
    }

    public void getRootView(Activity activity, ImageView i1, ImageView i2, ImageView i3, ImageView i4,
            TextView t1, TextView t2, TextView t3, TextView t4) {
        Log.d("XTAD", "getRootView()");
    }

    public void showRootView(Activity activity, ImageView i1, ImageView i2, ImageView i3, ImageView i4,
            TextView t1, TextView t2, TextView t3, TextView t4) {
        Log.d("XTAD", "showRootView()");
    }
}
