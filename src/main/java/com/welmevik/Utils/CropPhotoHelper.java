/*
 * Turns a picture Uri into a filesystem path: file URIs give it directly, and content URIs are
 * looked up in the media DATA column.
 */
package com.welmevik.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 把相册或相机返回的 Uri 转成文件路径
 */
public class CropPhotoHelper {

    public String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the content provider for the file path column only.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor != null) {
            try {
                // No row means the Uri matched nothing, and execution falls through to return
                // null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // Also reached when the query returns no cursor.
        return null;
    }
}
