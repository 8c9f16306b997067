/*
 * Settings screen. A switch shows and writes the Preferences only-Wi-Fi flag, and a label shows
 * the total size of the app cache directory in megabytes, recomputed after onClick empties that
 * directory.
 */
package com.welmevik.Activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevik.R;
import com.welmevik.commons.Preferences;
import com.welmevik.widgets.TitleView;

import java.io.File;
import java.util.Locale;

/**
 * 系统设置：仅 Wi-Fi 播放视频的开关，缓存大小与清除
 */
public class SoftSetActivity extends BaseActivity {
    @BindView(R.id.softset_title)
    TitleView softsetTitle;
    @BindView(R.id.softset_wifi)
    Switch softsetWifi;
    @BindView(R.id.softset_cacheSize)
    TextView softsetCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_softset);
        ButterKnife.bind(this);
        Preferences.init(this);
        // The saved value is applied before the listener is attached, so restoring it does not
        // write it back.
        softsetWifi.setChecked(Preferences.isOnlyWifi());
        softsetWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.setOnlyWifi(isChecked);
            }
        });
        softsetTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showCacheSize();
    }

    /**
     * 清除缓存（图片缓存在应用的缓存目录中）
     */
    public void onClick() {
        delete(getCacheDir());
        showCacheSize();
        showToast("缓存已清除");
    }

    private void showCacheSize() {
        // Bytes are divided by 1024 twice; for example, 3,145,728 bytes gives 3.00MB. Locale.CHINA
        // makes the decimal separator a dot.
        softsetCacheSize.setText(String.format(Locale.CHINA, "%.2fMB", sizeOf(getCacheDir()) / 1024f / 1024f));
    }

    private static long sizeOf(File file) {
        // A plain file counts its own length. For a directory, listFiles is non-null, so the
        // length is replaced by the sum of its children, and an empty directory counts as 0.
        long size = file.length();
        File[] children = file.listFiles();
        if (children != null) {
            size = 0;
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File dir) {
        // Children are emptied before being deleted, since File.delete removes a directory only
        // when it is empty. The top directory itself is kept.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}
