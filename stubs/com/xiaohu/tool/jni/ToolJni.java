// Stand-in for the JNI bridge to the native game, which is not here: it keeps the listener and logs what goes to the game.
package com.xiaohu.tool.jni;

import android.util.Log;

public class ToolJni {
    private static JniBack listener;

    public static void setListen(JniBack back) {
        listener = back;
    }

    public static void sendJniMessage(String msg, int tag) {
        Log.d("ToolJni", "sendJniMessage(" + msg + ", " + tag + ")");
    }
}
