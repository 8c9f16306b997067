// Stand-in for JPush's Android SDK (cn.jpush.android.api), which no registry serves: the push
// service's client. The service delivers a custom message to the app as a broadcast with
// ACTION_MESSAGE_RECEIVED and the EXTRA_TITLE / EXTRA_MESSAGE extras; a push service can't be had
// here, so nothing connects anywhere and a delivery is that broadcast alone.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Unlike JPush's SDK, init registers nothing and opens no connection; in debug mode it only
     * logs.
     */
    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPush", "init " + context.getPackageName());
        }
    }
}
