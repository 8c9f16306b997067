/*
 * Shows the installed version and, when asked, checks the server for a newer build, asks the user
 * to confirm, downloads the package on an OkHttp worker thread and opens the system installer. The
 * download callback reports back only by posting LOADING, SUCCESS or FAILED messages to mHandler,
 * which runs on the main thread and drives the progress dialog and toasts. onCreate must run
 * before anything else, because it creates mProgressBar and file, which the handler, download and
 * installApk all use. An update is offered only when the server's integer version code is greater
 * than the one in Preferences.
 */
package com.welmevik.Activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmevik.Beans.version;
import com.welmevik.R;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.commons.Constants;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.TitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AboutUsActivity extends BaseActivity {
    /**
     * Every download writes to this one name under Constants.LOCAL_PHOTO_PATH, so a new download
     * replaces the previous package.
     */
    private static final String APK_NAME = "welmevik.apk";
    /**
     * Values for msg.what posted from the download thread to mHandler; only LOADING carries data,
     * a percentage in arg1.
     */
    private static final int FAILED = 3;
    private static final int LOADING = 1;
    private static final int SUCCESS = 2;
    private static String TAG = "AboutUsActivity";
    @BindView(R.id.aboutus_title)
    TitleView aboutusTitle;
    @BindView(R.id.aboutus_versionname)
    TextView aboutusVersionname;
    /**
     * Set once in onCreate, then written by the download callback and read by installApk.
     */
    private File file;
    /**
     * One client is shared by every download started from this screen.
     */
    OkHttpClient mOkHttpClient = new OkHttpClient();
    private ProgressDialog mProgressBar;
    // Receives download progress, success and failure from the download thread
    Handler mHandler = new Handler() {
        // A Handler built without a Looper binds to the thread that creates the activity, the main
        // thread, so the dialog and toast calls here run on the UI thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADING:
                    // Once the screen is gone its progress dialog is not shown again.
                    if (AboutUsActivity.this.isDestroyed()) {
                        break;
                    }
                    // The dialog opens on the first progress message, so it appears only once
                    // bytes are arriving.
                    if (!AboutUsActivity.this.mProgressBar.isShowing()) {
                        AboutUsActivity.this.mProgressBar.show();
                    }
                    // The default maximum of the horizontal ProgressDialog is 100, matching the
                    // percentage computed in download.
                    AboutUsActivity.this.mProgressBar.setProgress(msg.arg1);
                    break;
                case SUCCESS:
                    if (AboutUsActivity.this.mProgressBar.isShowing()) {
                        AboutUsActivity.this.mProgressBar.dismiss();
                    }
                    AboutUsActivity.this.showToast("文件下载成功");
                    // Installation starts at once, after the download loop has reached the end of
                    // the stream.
                    AboutUsActivity.this.installApk();
                    break;
                case FAILED:
                    if (AboutUsActivity.this.mProgressBar.isShowing()) {
                        AboutUsActivity.this.mProgressBar.dismiss();
                    }
                    AboutUsActivity.this.showToast("文件下载失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void installApk() {
        // A missing file means nothing has been written to this path, so the installer is not
        // launched.
        if (!this.file.exists()) {
            showToast("安装包未下载成功");
            return;
        }
            Intent intent = new Intent();
            // A VIEW intent with the package-archive MIME type asks the system to open its
            // installer for the file URI.
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        // Preferences is initialised with this context before its other calls, and
        // updateVersionCode runs before any check can read getVersionCode.
        Preferences.init(this);
        Preferences.updateVersionCode();
        // Created once and reused by every message; horizontal style shows the numeric progress
        // sent in arg1.
        this.mProgressBar = new ProgressDialog(this);
        this.mProgressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.mProgressBar.setTitle("进度提示");
        this.file = new File(Constants.LOCAL_PHOTO_PATH, APK_NAME);
        String versionName = Preferences.getVersionName();
        this.aboutusVersionname.setText("版本号：" + versionName);
        LogUtils.w(TAG, "版本号：" + versionName);
        this.aboutusTitle.setBackClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AboutUsActivity.this.finish();
            }
        });
    }

    protected void UpdateVersionDialog(final version netVersion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The server's description text becomes the dialog body, and the confirm button starts the
        // download only when the URL is not empty.
        builder.setMessage(netVersion.getVersionDesc());
        builder.setTitle("更新版本");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(netVersion.getDownloadUrl())) {
                    AboutUsActivity.this.download(netVersion.getDownloadUrl());
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void download(String url) {
        // enqueue runs the request on OkHttp's own thread, so onResponse touches no views and
        // reports only through mHandler.
        mOkHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            public void onFailure(Call call, IOException e) {
                AboutUsActivity.this.onFail();
            }

            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Read in 2048-byte chunks; each chunk is written and then reported as one
                // progress message.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // An error status carries no package: it goes to the failure message.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(AboutUsActivity.this.file);
                    long sum = 0;
                    while (true) {
                        len = is.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buf, 0, len);
                        sum += len;
                        // Float math keeps the ratio from truncating to zero; for total 8192,
                        // after two full reads sum is 4096 and progress is 4096 / 8192 × 100 = 50.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // obtainMessage takes a pooled Message rather than allocating one per
                        // chunk.
                        Message msg = AboutUsActivity.this.mHandler.obtainMessage();
                        msg.what = LOADING;
                        msg.arg1 = progress;
                        AboutUsActivity.this.mHandler.sendMessage(msg);
                    }
                    fos.flush();
                    AboutUsActivity.this.mHandler.sendEmptyMessage(SUCCESS);
                } catch (Exception e) {
                    AboutUsActivity.this.mHandler.sendEmptyMessage(FAILED);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.aboutus_checkversion)
    public void onClick() {
        NetWorks.getLastVersion(new getBeanCallback<version>() {
            public void onSuccess(version netVersion) {
                // A null result is replaced with a new version object so the checks below do not
                // dereference null.
                if (netVersion == null) {
                    netVersion = new version();
                }
                int locaVersionCode = Preferences.getVersionCode();
                LogUtils.w(AboutUsActivity.TAG, "server:" + netVersion.getVersionCode() + ",local:" + locaVersionCode);
                // Example: server 12 and local 12 gives the up-to-date toast; server 13 with an
                // empty URL gives the empty-URL toast; server 13 with a URL opens the confirm
                // dialog.
                if (netVersion.getVersionCode() <= locaVersionCode) {
                    AboutUsActivity.this.showToast("已是最新版本!");
                } else if (TextUtils.isEmpty(netVersion.getDownloadUrl())) {
                    AboutUsActivity.this.showToast("下载网址为空！");
                } else {
                    AboutUsActivity.this.UpdateVersionDialog(netVersion);
                }
            }

            public void onFailed(Throwable e) {
                AboutUsActivity.this.onFail();
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it is not left attached to a finished window; the isDestroyed
        // check in the handler keeps later progress messages from reopening it.
        if (this.mProgressBar.isShowing() && this.mProgressBar != null) {
            this.mProgressBar.dismiss();
        }
    }
}
