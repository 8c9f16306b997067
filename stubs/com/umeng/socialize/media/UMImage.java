// Stand-in for Umeng's social SDK (com.umeng.socialize), which no registry serves: a picture to share,
// given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
