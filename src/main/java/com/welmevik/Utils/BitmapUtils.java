/*
 * Loads a local image at reduced resolution in two passes: first it reads only the image's size,
 * then it decodes the pixels with a power-of-two sample size.
 */
package com.welmevik.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片的压缩读取
 */
public class BitmapUtils {

    /**
     * 按目标宽高缩小采样读取本地图片
     */
    public static Bitmap decodeSampledBitmapFromFd(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width and height, without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Keeps doubling while halving once more still meets both targets. For example, 4000x3000
        // with a target of 1000x750 goes to 2, then to 4 (giving 1000x750), and stops because 8
        // would give only 500 wide.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
