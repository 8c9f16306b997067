/*
 * Shows the signed-in user's profile from the network and lets the user edit it. The avatar,
 * nickname, phone, location and sign each open another screen or flow. Nickname and sign open
 * UpdateProfileActivity with a field number (1 or 2), and the phone row picks the bind or update
 * screen. The location comes back through onActivityResult and is posted as field 3. The avatar is
 * uploaded through the QiniuUploadActivity base class and posted as field 0, after which the old
 * image is deleted. Because initViews runs again in onResume, changes made on the other screens
 * are fetched and shown on return.
 */
package com.welmevik.Activitys;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmevik.Beans.MyProfile;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Constants;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.QiNiuCallback;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.TitleView;
import com.welmevik.widgets.UserInfoView;
import com.qiniu.util.Base64;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MyProfileActivity extends QiniuUploadActivity implements View.OnClickListener{
    private static final String TAG = "MyProfileActivity";
    private String accessToken;
    /**开启相册*/
    protected static final int CHOOSE_PICTURE = 0;
    /**开启相机*/
    protected static final int TAKE_PICTURE = 1;
    /**
     * Request code for ChooseLocationActivity, answered in onActivityResult.
     */
    private static final int CHOSE_LOCATION = 111;
    /**
     * Target file for the camera picture. It is static, so its value is not tied to one instance.
     */
    protected static Uri tempUri;
    private String icon_url;
    private String nike_name;
    private String bind_phone;
    /**
     * school_name holds the value from getMineSign; it fills the sign row and is passed to the
     * sign editor.
     */
    private String school_location, school_name;

    @BindView(R.id.myprofile_title)
    TitleView myprofileTitle;
    @BindView(R.id.myprofile_icon_icon)
    ImageView myprofileIconIcon;
    @BindView(R.id.myprofile_nikename)
    UserInfoView myprofileNikename;
    @BindView(R.id.myprofile_phone)
    UserInfoView myprofilePhone;
    @BindView(R.id.myprofile_location)
    UserInfoView myprofileLocation;
    @BindView(R.id.myprofile_sign)
    UserInfoView myprofileSign;
    /**
     * Profile id from the last fetch, used by getName to build upload names; it is 0 until a
     * profile arrives.
     */
    private int myprofile_id;
    private Dialog loading;
    private String currentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);
        ButterKnife.bind(this);

        setBuketName( "sampleapp-app-user" );
        setIconImage( myprofileIconIcon );

        loading = Utils.createLoadingImgDialog(this);

        initViews();
        initActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    // 获取数据
    private void initViews() {
        Preferences.init(this);
        // When no one is signed in, nothing is fetched and the rows keep their layout defaults.
        if( Preferences.isLogin() ) {
            accessToken = Preferences.getAccessToken();
            initDatas();
        }
    }

    //获取个人的信息
    private void initDatas() {
        NetWorks.getMyProfile(accessToken, new getBeanCallback<MyProfile>() {
            @Override
            public void onSuccess(MyProfile myProfileList) {
                // A null profile is replaced by an empty one and saved as such, so the fields
                // below read its defaults.
                if( myProfileList == null ) { myProfileList = new MyProfile(); }
                Preferences.saveMyProfile(myProfileList);
                myprofile_id = myProfileList.getMyprofileid();
                icon_url = myProfileList.getMineIcon();
                // The fetch can finish after the activity is destroyed, so the image load is
                // skipped then.
                if (!MyProfileActivity.this.isDestroyed()) {
                    ImageLoaderUtils.displayCircle(MyProfileActivity.this, myprofileIconIcon, icon_url);
                }

                nike_name = myProfileList.getNikeName();
                // Empty values leave the row's current text unchanged rather than clearing it.
                if (!TextUtils.isEmpty(nike_name)) { myprofileNikename.setContentText(nike_name); }

                bind_phone = myProfileList.getMinePhone();
                if (!TextUtils.isEmpty(bind_phone)) { myprofilePhone.setContentText(bind_phone); }

                school_location = myProfileList.getSchoolLocation();
                if (!TextUtils.isEmpty(school_location)) { myprofileLocation.setContentText(school_location); }

                school_name = myProfileList.getMineSign();
                if (!TextUtils.isEmpty(school_name)) { myprofileSign.setContentText(school_name); }

                LogUtils.w(TAG, icon_url+".."+nike_name+".."+bind_phone+".."+school_location+".."+school_name);
            }

            // A failed fetch is silent and leaves the views as they were.
            @Override
            public void onFailed(Throwable t) { }
        });
    }

    /**
     * 各种监听
     */
    private void initActions() {
        myprofileNikename.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.ShortToast(MyProfileActivity.this, "跳转到输入昵称界面");
                Intent intent2NikeName = new Intent(MyProfileActivity.this, UpdateProfileActivity.class);
                intent2NikeName.putExtra("title", "设置昵称");
                intent2NikeName.putExtra("hint", "请输入昵称");
                intent2NikeName.putExtra("value", nike_name);
                intent2NikeName.putExtra("desc", "昵称为10个字以内");
                intent2NikeName.putExtra("field", 1);
                startActivity(intent2NikeName);
            }
        });

        myprofilePhone.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.ShortToast(MyProfileActivity.this, "跳转到绑定手机号界面");
                // Without a bound phone the bind flow opens; otherwise the update screen gets the
                // current number.
                if (TextUtils.isEmpty(bind_phone)) {
                    Utils.IntentUtils(MyProfileActivity.this, BindPhoneActivity.class);
                } else {
                    Intent intent2Update = new Intent(MyProfileActivity.this, UpdatePhoneActivity.class);
                    intent2Update.putExtra("phone", bind_phone);
                    startActivity(intent2Update);
                }
            }
        });

        myprofileLocation.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyProfileActivity.this, ChooseLocationActivity.class);
                startActivityForResult(intent, CHOSE_LOCATION);
            }
        });

        myprofileSign.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.ShortToast(MyProfileActivity.this, "跳转到输入签名界面");
                Intent intent2Sign = new Intent(MyProfileActivity.this, UpdateProfileActivity.class);
                intent2Sign.putExtra("title", "设置签名");
                intent2Sign.putExtra("value", school_name);
                intent2Sign.putExtra("hint", "请输入签名");
                intent2Sign.putExtra("desc", "签名为10个字以内");
                intent2Sign.putExtra("field", 2);
                startActivity(intent2Sign);
            }
        });


        myprofileTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.myprofile_icon, R.id.myprofile_exit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myprofile_icon:
                // dialog comes from the base class and is shown only when it exists and is hidden.
                if (dialog != null && !dialog.isShowing()) { dialog.show(); }
                // Each new picture gets its own name, so deleting the previous one below never
                // removes the one just uploaded.
                currentName = getName();
                setCurrentName( currentName );
                // The callback receives the uploaded key. It builds the new icon URL and posts
                // field 0; once the profile holds it, the old icon is deleted from the same
                // bucket. Both outcomes dismiss the loading dialog.
                setCallback(new QiNiuCallback() {
                    @Override
                    public void callBack(String result) {
                        // The key returned by the upload is appended to Constants.PICTURE_URL to
                        // form the stored icon address.
                        final String logourl = Constants.PICTURE_URL+result;
                        LogUtils.w(TAG, logourl);
                        NetWorks.postProfile( accessToken, 0, logourl, new getBeanCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // The delete reads icon_url before initViews fetches the profile
                                // again and replaces it with the new URL, so it removes the old
                                // icon. A false result keeps the old file.
                                if (aBoolean) { deleteQiniuFile("sampleapp-app-user", icon_url); }
                                showToast(aBoolean ? "成功" : "失败");
                                if( loading.isShowing() ) { loading.dismiss(); }
                                initViews();
                            }

                            @Override
                            public void onFailed(Throwable t) {
                                onFail();
                                if( loading.isShowing() ) { loading.dismiss(); }
                            }
                        });
                    }
                });
                break;

            case R.id.myprofile_exit:
                // If clearAll reports false, the user stays on this screen and no sign-off is
                // sent.
                if( Preferences.clearAll() ) {
                    showToast(R.string.exitLoginSuccess);
                    MobclickAgent.onProfileSignOff();
                    finish();
                }
                break;

            case R.id.photo_choose_tuku:
                //相册
                ToastUtils.ShortToast(MyProfileActivity.this, "选择图片");
                // Permissions are checked before the picker opens.
                checkPermissions();
                Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                openAlbumIntent.setType("image/*");
                if (Build.VERSION.SDK_INT >= 19) {
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                }else{
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                }
                if( dialog != null && dialog.isShowing() ) {
                    dialog.dismiss();
                }
                // The loading dialog stays up while the picker or camera is open. A cancelled
                // choice, a failed upload or the upload's postProfile callbacks dismiss it.
                if( loading != null && !loading.isShowing() ) { loading.show(); }
                break;

            case R.id.photo_choose_paizhao:
                //相机
                ToastUtils.ShortToast(this, "拍照");
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The fixed name means each photo overwrites the last one in that folder.
                tempUri = Uri.fromFile(new File(Utils.getLocalPath(), "image.jpg"));
                // 将拍照结果保存至tempUri中
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
                if( dialog != null && dialog.isShowing() ) {
                    dialog.dismiss();
                }
                if( loading != null && !loading.isShowing() ) { loading.show(); }
                break;

            case R.id.photo_choose_cancel:
                // Cancel only closes the chooser; the loading dialog was never shown on this path.
                if( dialog != null && dialog.isShowing() ) { dialog.dismiss(); }
                break;
        }
    }

    /**
     * A failed upload or request also ends the avatar's loading dialog.
     */
    @Override
    public void onFail() {
        // The base class handling runs first, then the dialog shown for the picker or camera is
        // closed.
        super.onFail();
        if( loading.isShowing() ) { loading.dismiss(); }
    }

    /**
     * 获取一个随机字符串
     */
    private String getName() {
        // The name is not random: the same id in the same millisecond gives the same name. The
        // URL-safe, no-wrap flags keep slashes, plus signs and line breaks out of it.
        String value = myprofile_id+"sampleapp";
        byte[] bValue = value.getBytes();
        String encodeString = Base64.encodeToString(bValue, Base64.URL_SAFE | Base64.NO_WRAP);
        // Example: id 7 gives the encoded form of "7sampleapp", then "_", the current milliseconds
        // and ".png".
        return encodeString+"_"+String.valueOf(System.currentTimeMillis())+".png" ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled pick, hides the dialog left up by the photo
        // cases.
        if (resultCode != RESULT_OK && loading.isShowing()) { loading.dismiss(); }
        switch (requestCode) {
            case CHOSE_LOCATION:
                // With no data the previous location is kept. A missing extra gives null, which
                // the empty check below then skips.
                school_location = (data == null) ? school_location : data.getStringExtra("location");
                if( !TextUtils.isEmpty( school_location ) ) {
                    myprofileLocation.setContentText(school_location);
                    // The row is updated before the server answers. initViews then fetches the
                    // profile again to show the stored value.
                    NetWorks.postProfile( accessToken, 3, school_location, new getBeanCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            showToast(aBoolean ? "成功" : "失败");
                            initViews();
                        }

                        @Override
                        public void onFailed(Throwable t) {
                            MyProfileActivity.this.onFail();
                        }
                    });
                }
                break;
        }
    }
}
