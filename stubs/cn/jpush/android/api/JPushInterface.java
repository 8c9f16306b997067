// Stand-in for JPush's Android SDK (cn.jpush.android.api), which no registry serves: the push
// service's client, started once by MyApplication.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;
    private static Context appContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (debugMode) {
            Log.d("JPush", "init " + appContext.getPackageName());
        }
    }
}
