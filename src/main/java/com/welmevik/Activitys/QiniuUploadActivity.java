/*
 * Lets the user pick a gallery image or take a photo, crops it square, shows it in an ImageView
 * and uploads it to Qiniu cloud storage, then hands the stored key to a callback; it can also
 * delete a stored file. A bottom dialog built in onCreate starts the gallery or the camera.
 * onActivityResult sends either result to the system crop activity, whose returned bitmap passes
 * through setImageToView and downloadAndUploadQN into initQiniuData. Before an upload a caller
 * must set the ImageView, the callback, the bucket name and the current name, because the upload
 * code reads them without checks. The progress dialog is shared by the upload thread, the Qiniu
 * handlers and the main-thread Handler.
 */
package com.welmevik.Activitys;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.welmevik.R;
import com.welmevik.Utils.CropPhotoHelper;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Constants;
import com.welmevik.interfaces.QiNiuCallback;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.common.Config;
import com.qiniu.common.QiniuException;
import com.qiniu.storage.BucketManager;
import com.qiniu.util.Auth;

import java.io.File;

import org.json.JSONObject;

public class QiniuUploadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE = 200;

    // 拍照
    protected static final int TAKE_PICTURE = 1;
    // 图库
    protected static final int CHOOSE_PICTURE = 0;
    // 裁剪
    private static final int CROP_SMALL_PICTURE = 2;
    private ImageView iconImage;

    // 头像暂存文件路径
    protected static Uri tempUri;

    protected Dialog dialog;
    private View view;
    protected Button tuku;
    protected Button paizhao;
    protected Button cancel;
    /**
     * Bytes of the last saved image; initQiniuData also uses their length as the progress maximum.
     */
    private byte[] upLoadData;
    private UploadManager uploadManager;
    /**
     * Upload token, made again from auth and buketName for each upload.
     */
    private String uptoken ="";
    private Auth auth;
    private UpProgressHandler upProgressHandler;
    private UpCancellationSignal upCancellationSignal;
    private UploadOptions uploadOptions;
    /**
     * Set by the progress dialog's cancel button and read by the cancellation signal while an
     * upload runs.
     */
    private boolean isProgressCancel;
    private MyUpCompletionHandler mHandler;

    public void setIconImage(ImageView iconImage) {
        this.iconImage = iconImage;
    }

    private String upKey;
    /**
     * Receives the stored key after a successful upload, so it must be set before an upload
     * starts.
     */
    QiNiuCallback callback;

    public QiNiuCallback getCallback() {
        return callback;
    }

    public void setCallback(QiNiuCallback callback) {
        this.callback = callback;
    }

    /************* 设置七牛云参数 ***************/
    public void setBuketName(String buketName) {
        this.buketName = buketName;
    }

    /**
     * Bucket named in each upload token and chosen by the caller through setBuketName before
     * uploading.
     */
    private String buketName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Auth signs upload tokens and delete requests; deleteQiniuFile rebuilds it if it is
        // missing.
        auth = Auth.create("YOUR_QINIU_ACCESS_KEY", "YOUR_QINIU_SECRET_KEY");
        // The chooser dialog and the progress dialog are built here, so onClick, initProgressBar
        // and the upload handlers can rely on them.
        CreateDialog();
        progressDialog = new ProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog.isShowing()&&progressDialog != null)
            progressDialog.dismiss();

    }

    /**
     * Requests all three permissions together if any one is missing; the answer arrives later in
     * onRequestPermissionsResult, and nothing here waits for it.
     */
    protected void checkPermissions(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE);
        }
    }
    private ProgressDialog progressDialog;

    /**
     * Starts one upload of upData under the key from getCurrentName, the same name
     * downloadAndUploadQN uses for the local file.
     */
    protected void initQiniuData(final byte[] upData) {
        initProgressBar();
        // A cancel pressed on an earlier upload does not cancel this one.
        isProgressCancel = false;
        upKey = getCurrentName();
        uptoken = auth.uploadToken(buketName);
        // The zone is fixed to Constants.UPLOAD_HOST, so uploads go only to that host.
        uploadManager = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{Constants.UPLOAD_HOST})).build());
         upProgressHandler = new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // percent runs from 0 to 1 and is scaled to bytes to match the maximum set below;
                // for 20000 bytes at 0.25 the bar shows 5000 of 20000.
                progressDialog.setProgress((int)(upData.length*percent));
            }
        };
        upCancellationSignal = new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return isProgressCancel;
            }
        };
        // Passes the progress handler and the cancel signal so the SDK reports progress and polls
        // isProgressCancel.
        uploadOptions = new UploadOptions(null,"mime_type",true,upProgressHandler,upCancellationSignal);
        mHandler = new MyUpCompletionHandler();
        // Copies the key and token into finals so the thread uses this upload's values even if the
        // fields change later.
        final String key = upKey, token = uptoken;
        // setMax and put run off the main thread; message 1 then asks the main-thread handler to
        // show the progress dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMax(upData.length);
                uploadManager.put(upData,key,token, mHandler,uploadOptions);
                handler.sendEmptyMessage(1);

            }
        }).start();
    }

    /**
     * 调用七牛官方SDK删除七牛云上的文件
     * @param bucket  七牛云Bucket名字
     * @param picurl  要删除文件的地址，取“.com/”之后的部分作为文件名
     */
    public void deleteQiniuFile(final String bucket, final String picurl){
        if (auth==null){
            auth = Auth.create("YOUR_QINIU_ACCESS_KEY", "YOUR_QINIU_SECRET_KEY");
        }
        if (TextUtils.isEmpty(picurl))return;
        // split takes a regex; for "host.com/a/b.png" the pieces are "host" and "a/b.png", and the
        // last piece becomes the key, while a URL without ".com/" is used whole.
        String[] split = picurl.split(".com/");
        final String deleteKey = split[split.length - 1];
        if (TextUtils.isEmpty(deleteKey)) return;
        // RS_HOST is a static SDK setting, so this changes the host for every BucketManager in the
        // process.
        Config.RS_HOST = "http://" + Constants.UPLOAD_HOST;
        new Thread(new Runnable() {
            // The manager is created when the Runnable is built, on the caller's thread; only the
            // delete call runs in the background.
            BucketManager bucketManager = new BucketManager(auth);

            @Override
            public void run() {

                try {
                    bucketManager.delete(bucket, deleteKey);
                } catch (QiniuException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 上传七牛的结果处理
     */
    protected class MyUpCompletionHandler implements UpCompletionHandler{
        /**
         * Called by the SDK when the upload ends, whether it succeeded, failed or was cancelled.
         */
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // A failed or cancelled upload stored nothing, so no key is handed on.
            if (!info.isOK()) {
                onFail();
                // The dialog is closed on both paths, so a finished upload never leaves it open.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                return;
            }
            ToastUtils.ShortToast(QiniuUploadActivity.this,"上传完成"+key);
            LogUtils.w("QiNiuUpLoad",key+"上传完成");
            // callback must be non-null here; it receives the key the image was stored under.
            callback.callBack(key);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    private String  currentName;

    @Override
    public void onClick(View v) {
        // Only the three buttons in the chooser dialog use this listener.
        switch (v.getId()){
            case R.id.photo_choose_tuku:
                ToastUtils.ShortToast(QiniuUploadActivity.this,"选择图片");

                //TODO 记录失败情况
                checkPermissions();
                // Opens the picker straight away, while any permission request raised above may
                // still be pending.
                Intent openAlbumIntent = new Intent(
                        Intent.ACTION_GET_CONTENT);
                openAlbumIntent.setType("image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                } else {
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                }
                // The chooser is closed after each choice, cancel included.
                if (dialog!=null&&dialog.isShowing())
                    dialog.dismiss();
                break;
            case R.id.photo_choose_paizhao:
                ToastUtils.ShortToast(QiniuUploadActivity.this,"拍照");
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the picture to this fixed file; tempUri is kept because the
                // TAKE_PICTURE result need not carry data, so the file is reached through it.
                tempUri = Uri.fromFile(new File(Utils.getLocalPath(), "image.jpg"));
                // 将拍照所得的相片保存到本地目录
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
                if (dialog!=null&&dialog.isShowing())
                    dialog.dismiss();
                break;
            case R.id.photo_choose_cancel:
                if (dialog!=null&&dialog.isShowing())
                    dialog.dismiss();
                break;
        }

    }
    /**
     * Builds the photo chooser once and wires its three buttons to onClick.
     */
    protected void CreateDialog(){
        view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        tuku = (Button) view.findViewById(R.id.photo_choose_tuku);
        paizhao = (Button) view.findViewById(R.id.photo_choose_paizhao);
        cancel = (Button) view.findViewById(R.id.photo_choose_cancel);
        tuku.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        cancel.setOnClickListener(this);

        dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the screen height pushes the window to the bottom edge, so it opens there
        // as a full-width sheet.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The cancel button only raises isProgressCancel; the upload stops when the SDK next polls the
     * signal, and the completion handler then closes the dialog.
     */
    protected void initProgressBar() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("进度提示");
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isProgressCancel = true;
            }
        });
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri 要裁剪的图片
     */
    protected void startPhotoZoom(Uri uri) {
        // Sends the image to the system crop action, which comes back to onActivityResult with
        // CROP_SMALL_PICTURE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //4.4 问题修复
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CropPhotoHelper cropPhotoHelper = new CropPhotoHelper();
            // On KitKat and later the content Uri is turned into a file path by CropPhotoHelper
            // and passed on as a file Uri.
            String url=cropPhotoHelper.getPath(this, uri);
            intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data makes the crop result carry the 150 by 150 bitmap in the "data" extra, which
        // setImageToView reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param data 裁剪返回的数据
     */
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // A missing extras bundle skips both display and upload.
            Bitmap photo = extras.getParcelable("data");
            iconImage.setImageBitmap(photo);
            // Shows the cropped bitmap first, then saves and uploads it.
            downloadAndUploadQN(photo);
        }
    }

    /**
     * Saves the bitmap under the current name in the local folder, reads the file back as bytes
     * and uploads them; nothing is uploaded if the save returns null or the file is absent.
     */
    protected void downloadAndUploadQN(Bitmap bitmap){
        String imagePath=Utils.savePhoto(bitmap, Utils.getLocalPath()
                ,getCurrentName());
        if (imagePath != null) {
            File iconFromSD = new File(imagePath);
            if (iconFromSD.exists()) {
                upLoadData = Utils.File2byte(iconFromSD);
                initQiniuData(upLoadData);
            }
        }
    }

    /**
     * Works like downloadAndUploadQN, but for an image already on disk at imagePath.
     */
    protected void uploadPic(String imagePath){
        if (imagePath != null) {
            File iconFromSD = new File(imagePath);
            if (iconFromSD.exists()) {
                upLoadData = Utils.File2byte(iconFromSD);
                initQiniuData(upLoadData);
            }
        }
    }

    @Override
    /**
     * 此方法主要用于回传照片 and 裁剪
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, camera or crop returns here and changes nothing.
        if (resultCode != RESULT_OK){
            return;
        }

        switch (requestCode) {

            // 如果是直接从相册获取
            case CHOOSE_PICTURE:
                // 裁剪照片后展示
                try {
                    // data.getData() is the chosen image's Uri; any failure while starting the
                    // crop is caught and reported with a toast.
                    startPhotoZoom(data.getData());
                }catch (Exception error){
                    error.printStackTrace();
                    showToast("程序崩溃");
                }
                break;

            // 如果是调用相机拍照时
            case TAKE_PICTURE:

                // The camera wrote to tempUri, so that Uri, not data, goes to the crop step.
                startPhotoZoom(tempUri);
                break;

            // 取得裁剪后的照片
            case CROP_SMALL_PICTURE:
                if (data != null) {
                    try {
                        setImageToView(data);
                    }catch (Exception error){
                        error.printStackTrace();
                        showToast("程序崩溃");
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 权限返回结果处理
     * @param requestCode 请求码
     * @param permissions 请求的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE:
                // Only the first result, for READ_EXTERNAL_STORAGE, decides which toast is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.ShortToast(this,"已有权限");
                } else {
                    ToastUtils.ShortToast(this,"请去加载权限");
                }
                break;
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch the
     * progress dialog; the upload thread sends it message 1.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // The isShowing check means a repeated message 1 does not show the dialog
                    // twice.
                    if (!progressDialog.isShowing())
                        progressDialog.show();
                    break;
            }
        }
    };
}
