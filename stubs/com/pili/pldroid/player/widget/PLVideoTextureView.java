// Stand-in for PLDroidPlayer (com.pili.pldroid.player), which no registry serves. A video renderer and
// its decoders can't be had here, so this is a plain stand-in: a black view that "plays" the path it is
// given. start() with no path reports ERROR_CODE_INVALID_URI; otherwise the buffering indicator shows
// until the stream is prepared and is hidden while playing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout {
    private final PLMediaPlayer player = new PLMediaPlayer();
    private View bufferingIndicator;
    private String path;
    private PLMediaPlayer.OnErrorListener errorListener;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    /** Nothing is decoded or drawn, so options and aspect ratio change nothing. */
    public void setAVOptions(AVOptions options) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /** A stream that is never decoded never ends. */
    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void start() {
        if (TextUtils.isEmpty(path)) {
            if (errorListener != null) {
                errorListener.onError(player, PLMediaPlayer.ERROR_CODE_INVALID_URI);
            }
            return;
        }
        showBuffering(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    showBuffering(false);
                }
            }
        });
    }

    /** Nothing is decoded, so there is nothing to hold. */
    public void pause() {
    }

    /**
     * Only the path is cleared here, so nothing is stopped or released; PLDroidPlayer's
     * stopPlayback also stops the player. If this runs before the runnable posted by start(), that
     * runnable sees a null path and leaves the buffering indicator showing.
     */
    public void stopPlayback() {
        path = null;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
