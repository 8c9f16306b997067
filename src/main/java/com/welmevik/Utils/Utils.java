/*
 * Static helpers used across screens: starting activities, building loading dialogs, saving and
 * reading image files, and formatting strings. Both loading-dialog builders share one layout, and
 * the text-less version simply passes null. CUT is the separator that split2Cost looks for in
 * stored cost ranges.
 */
package com.welmevik.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmevik.R;
import com.welmevik.commons.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 常用工具：跳转、加载框、图片保存、字符串处理
 */
public class Utils {
    /**
     * Separator between the low and high ends of a cost range.
     */
    private static final String CUT = "::::::";

    /**
     * Starts cls with a plain Intent that has no extras. context must be able to start activities.
     */
    public static void IntentUtils(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 只有进度圈的加载框
     */
    public static Dialog createLoadingImgDialog(Context context) {
        // Passing null leaves the text view as the layout defines it.
        return createLoadingTxtDialog(context, null);
    }

    /**
     * 进度圈下带文字的加载框
     */
    public static Dialog createLoadingTxtDialog(Context context, String text) {
        // Inflated with no parent because the Dialog supplies the window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        if (text != null) {
            TextView loadingText = (TextView) view.findViewById(R.id.loading_text);
            loadingText.setText(text);
            loadingText.setVisibility(View.VISIBLE);
        }
        // Uses the app's transparentFrameWindowStyle theme for the dialog window.
        Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view);
        // A touch outside does not dismiss the dialog, but the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static String getLocalPath() {
        return Constants.LOCAL_PHOTO_PATH;
    }

    /**
     * 把图片以 PNG 保存到 dir/name
     *
     * @return 保存的路径，失败返回 null
     */
    public static String savePhoto(Bitmap bitmap, String dir, String name) {
        // Nothing is written for a null bitmap or an empty name.
        if (bitmap == null || TextUtils.isEmpty(name)) {
            return null;
        }
        File file = new File(dir, name);
        // Creates any missing directories. If they cannot be made, opening the stream throws, and
        // null is returned.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream on both the success and failure paths.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] File2byte(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies 8 KiB at a time until read reports the end of the file.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // null on any read failure, including a missing file.
            return null;
        }
    }

    /**
     * 费用 "5000::::::10000" 显示为 "5000-10000元"
     */
    public static String split2Cost(String cost) {
        // Text without the separator is returned unchanged, and so is null.
        if (cost == null || !cost.contains(CUT)) {
            return cost;
        }
        // "5000::::::10000" splits into "5000" and "10000". Pieces after a second separator are
        // dropped.
        String[] range = cost.split(CUT);
        return range[0] + "-" + range[1] + "元";
    }

    /**
     * 用分隔符连接列表，末尾不带分隔符
     */
    public static String listToString(List<?> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                // The separator goes before every item except the first, so ["a","b"] with ","
                // gives "a,b". A null or empty list gives "".
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * 列表头部的提示文字，高度单位 dp
     */
    public static void setHeadText(TextView textView, String text, int height) {
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // Replaces any existing layout params with full width and a height converted from dp to
        // pixels.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ToolsUtil.dip2px(textView.getContext(), height)));
    }

    /**
     * 字符串可用：不为空，也不是 "null"
     */
    public static boolean checkNull(String s) {
        // Returns true when s is usable; both "" and the literal text "null" count as missing.
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }

    public static boolean isNetworkAvailable(Context context) {
        // Same check as ToolsUtil.isNetworkAvailable.
        return ToolsUtil.isNetworkAvailable(context);
    }

    /**
     * 直播播放需要 Android 4.1 以上的硬件解码
     */
    public static boolean isLiveStreamingAvailable() {
        // JELLY_BEAN is API level 16.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
