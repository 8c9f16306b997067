/*
 * Gives every screen a short toast helper, taking either text or a string resource, plus a
 * request-failure notice that can be raised from any thread.
 */
package com.welmevik.Activitys;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.welmevik.R;

/**
 * 所有界面的基类：提示信息
 */
public class BaseActivity extends AppCompatActivity {

    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int toast) {
        showToast(getString(toast));
    }

    /**
     * 网络请求失败的提示，可在任意线程调用
     */
    public void onFail() {
        // runOnUiThread runs the toast at once when already on the main thread and otherwise posts
        // it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.request_fail);
            }
        });
    }
}
