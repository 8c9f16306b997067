/*
 * Static helpers for checking phone numbers, formatting relative times, converting dp, reading
 * screen width and checking network state. getDateDiff builds on timeStampInt.
 */
package com.welmevik.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 手机号、时间、尺寸和网络的工具
 */
public class ToolsUtil {

    /**
     * 是否为 11 位手机号
     */
    public static boolean isPhoneNum(String phone) {
        // matches needs the whole string to fit: a 1, then a digit from 3 to 9, then nine more
        // digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 当前的 Unix 时间，单位秒
     */
    public static int timeStampInt() {
        // Seconds since the epoch, cut to int, which is the unit getDateDiff expects.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 距今的时间：刚刚、N分钟前、N小时前、N天前，一个月以上显示日期
     */
    public static String getDateDiff(int time) {
        // Uses long arithmetic. A time in the future gives a negative diff and falls into 刚刚.
        long diff = timeStampInt() - (long) time;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            // Whole units, rounded down: 125 seconds gives "2分钟前", and 7300 seconds in the next
            // branch gives "2小时前".
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 30 * 86400) {
            return diff / 86400 + "天前";
        }
        // Thirty days or more shows a date. Multiplying by 1000L makes the value long before it
        // can overflow.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time * 1000L));
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, which becomes 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // null when no network is active.
        return info != null && info.isAvailable();
    }
}
