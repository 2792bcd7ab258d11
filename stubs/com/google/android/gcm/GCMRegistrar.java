// Stand-in for the GCM client and the push service behind it: register() makes a new registration id
// for the sender and stores it in SharedPreferences, where the next start finds it.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String REG_ID = "regId";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("GCMRegistrar", Context.MODE_PRIVATE);
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(REG_ID, "");
    }

    public static void register(Context context, String senderId) {
        Log.d("GCMRegistrar", "register(" + senderId + ")");
        prefs(context).edit().putString(REG_ID, senderId + ":" + UUID.randomUUID()).apply();
    }

    public static void unregister(Context context) {
        Log.d("GCMRegistrar", "unregister()");
        prefs(context).edit().remove(REG_ID).apply();
    }

    public static void onDestroy(Context context) {
    }
}
