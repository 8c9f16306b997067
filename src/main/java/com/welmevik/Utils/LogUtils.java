/*
 * Thin wrappers over Log.w and Log.d for a tag and a message.
 */
package com.welmevik.Utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    public static void w(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
