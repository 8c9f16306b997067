// Stand-in for PLDroidPlayer (com.pili.pldroid.player), which no registry serves: the player the
// listeners are told about, and its error codes.
package com.pili.pldroid.player;

/**
 * Only error codes and listener types exist here; unlike the library's player, this stub cannot
 * play anything.
 */
public class PLMediaPlayer {
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int ERROR_CODE_INVALID_URI = -2;
    public static final int ERROR_CODE_404_NOT_FOUND = -3;
    public static final int ERROR_CODE_CONNECTION_REFUSED = -4;
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -5;
    public static final int ERROR_CODE_EMPTY_PLAYLIST = -6;
    public static final int ERROR_CODE_STREAM_DISCONNECTED = -7;
    public static final int ERROR_CODE_IO_ERROR = -8;
    public static final int ERROR_CODE_UNAUTHORIZED = -9;
    public static final int ERROR_CODE_PREPARE_TIMEOUT = -10;
    public static final int ERROR_CODE_READ_FRAME_TIMEOUT = -11;

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }
}
