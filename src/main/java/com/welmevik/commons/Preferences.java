/*
 * Keeps login state, the saved profile and school, the Wi-Fi-only setting and version info in one
 * private SharedPreferences file, and a device id in a second file. init must run first: every
 * method reads the static context and sp it sets, and would throw NullPointerException before
 * that. Writes use commit where the caller gets a success flag, and apply otherwise.
 */
package com.welmevik.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welmevik.Beans.MyProfile;
import com.welmevik.Beans.School;
import com.welmevik.Utils.JsonUtils;

import java.util.UUID;

/**
 * 本地保存的登录信息与设置，使用前先调用 init
 */
public class Preferences {
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String MY_PROFILE = "myProfile";
    private static final String MY_SCHOOL = "mySchool";
    private static final String ONLY_WIFI = "onlyWifi";
    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";
    private static final String DEVICE_ID = "deviceId";
    /**
     * Application context, so holding it statically does not keep an Activity alive.
     */
    private static Context context;
    private static SharedPreferences sp;

    public static void init(Context c) {
        context = c.getApplicationContext();
        // This file holds everything except the device id.
        sp = context.getSharedPreferences("welmevik", Context.MODE_PRIVATE);
    }

    public static String getAccessToken() {
        // "" when never set or after clearAll, which isLogin treats as logged out.
        return sp.getString(ACCESS_TOKEN, "");
    }

    public static boolean setAccessToken(String accessToken) {
        // commit writes synchronously and returns whether it succeeded.
        return sp.edit().putString(ACCESS_TOKEN, accessToken).commit();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * 本机的标识，第一次使用时生成；退出登录时不清除
     */
    public static String getDeviceId() {
        // Kept in a separate file, so clearAll on the main file leaves the id in place.
        SharedPreferences device = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String deviceId = device.getString(DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply saves in the background, but a second call still reads the new value from
            // memory.
            device.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public static void saveMyProfile(MyProfile profile) {
        sp.edit().putString(MY_PROFILE, JsonUtils.serialize(profile)).apply();
    }

    public static MyProfile getMyProfile() {
        // Returns null when no profile is saved, because Gson yields null for null text.
        return new Gson().fromJson(sp.getString(MY_PROFILE, null), MyProfile.class);
    }

    public static boolean isHaveProfile() {
        // Checks only that the key exists, not that its JSON is valid.
        return sp.contains(MY_PROFILE);
    }

    public static void saveMySchool(School school) {
        sp.edit().putString(MY_SCHOOL, JsonUtils.serialize(school)).apply();
    }

    /**
     * 退出登录：清除登录信息、个人信息、学校和设置
     */
    public static boolean clearAll() {
        // Wipes every key in the main file, including the version fields, until updateVersionCode
        // runs again.
        return sp.edit().clear().commit();
    }

    /**
     * 是否只在 Wi-Fi 下播放视频，默认是
     */
    public static boolean isOnlyWifi() {
        // true when the setting has never been stored.
        return sp.getBoolean(ONLY_WIFI, true);
    }

    public static void setOnlyWifi(boolean onlyWifi) {
        sp.edit().putBoolean(ONLY_WIFI, onlyWifi).apply();
    }

    /**
     * 从安装包读取当前的版本号和版本名并保存
     */
    public static void updateVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Both values go in one edit, so they are saved together.
            sp.edit().putString(VERSION_NAME, info.versionName).putInt(VERSION_CODE, info.versionCode).apply();
        } catch (PackageManager.NameNotFoundException e) {
            // On failure, the previously saved values stay.
            e.printStackTrace();
        }
    }

    public static String getVersionName() {
        return sp.getString(VERSION_NAME, "");
    }

    public static int getVersionCode() {
        // 0 until updateVersionCode has stored a value.
        return sp.getInt(VERSION_CODE, 0);
    }
}
