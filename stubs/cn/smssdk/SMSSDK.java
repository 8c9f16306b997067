// Stand-in for MobTech's SMSSDK (cn.smssdk), an SMS verification service that no registry serves.
package cn.smssdk;

import android.content.Context;

public class SMSSDK {
    private static Context appContext;

    public static void initSDK(Context context, String appKey, String appSecret) {
        appContext = context.getApplicationContext();
    }
}
