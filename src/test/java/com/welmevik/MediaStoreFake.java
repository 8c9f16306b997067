/*
 * Serves test pictures to the app through a content provider registered under the media authority.
 * addPicture writes a distinct PNG to a temp file and returns a MediaStore-style Uri whose last
 * segment is the picture's index in a static path list; query and file look that index up again.
 * install must run before addPicture in each test, because it empties the list so that indices
 * start at 0.
 */
package com.welmevik;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The device's picture store for the tests: pictures on disk that a picker hands back by content Uri. */
public class MediaStoreFake extends ContentProvider {
    /**
     * Shared by all instances and tests; the index in this list is the Uri's last path segment.
     */
    private static final List<String> paths = new ArrayList<>();

    public static void install() {
        paths.clear();
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
    }

    /** Puts a picture in the store and returns the Uri a picker would answer with. */
    public static Uri addPicture() throws IOException {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // each picture its own size, so no two have the same bytes
            Bitmap.createBitmap(64, 48 + paths.size(), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        paths.add(file.getPath());
        // The first picture gets index 0 and the second gets 1, each appended to the external
        // images Uri.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(paths.size() - 1));
    }

    /** The file of a picture that addPicture put in the store. */
    public static File file(Uri picture) {
        return new File(paths.get(Integer.parseInt(picture.getLastPathSegment())));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        // Only the DATA column holding the file path is returned, whatever the projection or
        // selection; an index that was never added makes paths.get throw.
        cursor.addRow(new Object[]{paths.get(Integer.parseInt(uri.getLastPathSegment()))});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported, so any insert, delete or update the app attempts fails the
        // test.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
