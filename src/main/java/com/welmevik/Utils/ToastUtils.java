/*
 * Wraps short and long toasts behind the DEBUG flag; since DEBUG is the constant false, both
 * methods show nothing until it is set true.
 */
package com.welmevik.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast的封装工具类
 *
 */
public class ToastUtils {
	// 用于操作Toast的设置
	public static final boolean DEBUG = false;
	public static void ShortToast(Context c, String message) {
		if (DEBUG) {
			Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void LongToast(Context c, String message) {
		if (DEBUG) {
			Toast.makeText(c, message, Toast.LENGTH_LONG).show();
		}
	}
}
