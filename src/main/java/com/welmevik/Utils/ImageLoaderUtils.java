/*
 * Loads network images into ImageViews with Glide, either center-cropped at a given size or cut
 * into a circle by CircleTransform. Glide ties each request to the given Context's lifecycle. It
 * also replaces any earlier request on the same ImageView.
 */
package com.welmevik.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 网络图片的加载（Glide）
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url, int width, int height) {
        // override makes Glide decode at width by height instead of at the source size.
        Glide.with(context).load(url).override(width, height).centerCrop().into(imageView);
    }

    /**
     * 圆形图片；url 为 null 时清空图片
     */
    public static void displayCircle(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Side of the largest centered square. A 300x200 source gives 200, cut starting at x
            // 50, y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP only affects pixels outside the bitmap, which the circle never reaches.
            paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // Center and radius are half the side, so the circle touches all four edges and the
            // corners stay transparent.
            new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return circle;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so all circle results share one transformation
            // id.
            return "circle";
        }
    }
}
