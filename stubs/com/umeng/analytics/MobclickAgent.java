// Stand-in for Umeng analytics: calls to the service are logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onResume(Context context) {
        Log.d("MobclickAgent", "onResume()");
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "onPause()");
    }
}
