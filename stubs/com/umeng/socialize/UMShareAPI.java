// Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry serves. Third-party login is
// a sign-in service that can't be had here, so this is a plain stand-in: authorising a platform whose
// keys PlatformConfig holds completes with an openid for that platform on this device (made once and
// kept); any other platform fails.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static UMShareAPI instance;
    private final SharedPreferences openids;

    private UMShareAPI(Context context) {
        openids = context.getApplicationContext().getSharedPreferences("umeng_openid", Context.MODE_PRIVATE);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * The activity is ignored and onCancel is never called in this stub, whereas Umeng opens the
     * platform's authorisation from the activity and reports a user who backs out to onCancel.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String key = platform.name();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!PlatformConfig.KEYS.containsKey(key)) {
                    listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException("no app key for " + key));
                    return;
                }
                String openid = openids.getString(key, null);
                if (openid == null) {
                    openid = UUID.randomUUID().toString().replace("-", "");
                    openids.edit().putString(key, openid).apply();
                }
                // Only an openid is filled in here; Umeng's result map also carries other fields,
                // such as the access token.
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }

    /** A QQ login that ended in an error comes back here; this stand-in leaves none pending. */
    public void HandleQQError(Activity activity, int requestCode, UMAuthListener listener) {
    }

    /** The platform's app answers here; this stand-in answers in doOauthVerify itself. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
