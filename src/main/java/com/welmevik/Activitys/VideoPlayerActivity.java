/*
 * Plays the video passed in the "video" extra in a PLVideoTextureView, with its title above and a
 * CommandFragment below. Playback follows the lifecycle: it starts on create and resume, pauses on
 * pause, and stops on destroy.
 */
package com.welmevik.Activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.welmevik.Beans.video;
import com.welmevik.R;
import com.welmevik.fragments.CommandFragment;

/**
 * 视频播放，下方是推荐视频
 */
public class VideoPlayerActivity extends BaseActivity {
    private PLVideoTextureView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
        video v = (video) getIntent().getSerializableExtra("video");
        ((TextView) findViewById(R.id.videoplayer_title)).setText(v.getTitle());
        mVideoView = (PLVideoTextureView) findViewById(R.id.videoplayer_view);
        mVideoView.setBufferingIndicator(findViewById(R.id.videoplayer_loading));
        mVideoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer mp, int errorCode) {
                showToast("视频播放失败");
                // Returning true marks the error as handled once the toast is shown.
                return true;
            }
        });
        mVideoView.setVideoPath(v.getContent_url());
        mVideoView.start();
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.videoplayer_command, new CommandFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
