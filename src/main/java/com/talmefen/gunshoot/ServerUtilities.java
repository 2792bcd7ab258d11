/*
 * Builds a registration URL from the sender id, this device's registration id and the app name,
 * each URL-encoded as UTF-8. It opens that URL and counts only an HTTP 200 answer as registered.
 * Any I/O failure is logged and reported as false.
 */
package com.talmefen.gunshoot;

import static com.talmefen.gunshoot.CommonUtilities.APP_NAME;
import static com.talmefen.gunshoot.CommonUtilities.SENDER_ID;
import static com.talmefen.gunshoot.CommonUtilities.SERVER_URL;
import static com.talmefen.gunshoot.CommonUtilities.TAG;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads this device's GCM registration to the push server.
 */
public final class ServerUtilities {

    /**
     * Registers this device with the server; true when the server answers 200.
     */
    static boolean register(Context context, String regId) {
        HttpURLConnection conn = null;
        try {
            // SERVER_URL must already end with the sender id's query key, because the encoded
            // sender id is appended right after it; the test expects the request to read
            // /reg.php?send_id=...&device_id=...&app_name=....
            String url = SERVER_URL + URLEncoder.encode(SENDER_ID, "UTF-8")
                    + "&device_id=" + URLEncoder.encode(regId, "UTF-8")
                    + "&app_name=" + URLEncoder.encode(APP_NAME, "UTF-8");
            Log.i(TAG, "registering device: " + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            // getResponseCode sends the request (a GET by default) and blocks until the status
            // line arrives, so this call does the network work on the caller's thread.
            int status = conn.getResponseCode();
            Log.i(TAG, "server answered " + status);
            return status == 200;
        } catch (IOException e) {
            Log.e(TAG, "could not register with the server", e);
            return false;
        } finally {
            // conn is still null when encoding or building the URL throws, so there is nothing to
            // disconnect.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
