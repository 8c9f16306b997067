// Stand-in for Umeng's analytics SDK (com.umeng.analytics), which no registry serves: an analytics
// service can't be had here, so this only keeps who is signed in and logs it.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    private static String provider, uid;

    public static void onProfileSignIn(String provider, String uid) {
        MobclickAgent.provider = provider;
        MobclickAgent.uid = uid;
        Log.d("MobclickAgent", "sign in " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        Log.d("MobclickAgent", "sign off " + provider + " " + uid);
        provider = null;
        uid = null;
    }
}
