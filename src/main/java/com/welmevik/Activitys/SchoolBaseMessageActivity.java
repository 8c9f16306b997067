/*
 * Screen for editing a school's basic profile (logo, name, phone, public or private nature,
 * location, address, cost and description) and posting it to the server. onCreate binds the views,
 * reads the login token and sets the upload bucket, then fills the form from the School passed in
 * the intent. The QiniuUploadActivity base uploads the logo through a photo dialog and reports the
 * stored key back here. Location and cost come back from child screens and nature from the radio
 * group, all written straight into the shared school object. The title's right button validates
 * and saves, then deletes the replaced logo.
 */
package com.welmevik.Activitys;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmevik.Beans.School;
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

import java.io.File;

public class SchoolBaseMessageActivity extends QiniuUploadActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "SchoolBaseMessageActivity";
    @BindView(R.id.schoolbasemessage_title)
    TitleView schoolbasemessageTitle;
    @BindView(R.id.schoolbasemessage_item_logo)
    ImageView schoolbasemessageItemLogo;
    @BindView(R.id.schoolbasemessage_item_name)
    EditText schoolbasemessageItemName;
    @BindView(R.id.schoolbasemessage_item_phone)
    EditText schoolbasemessageItemPhone;
    @BindView(R.id.schoolbasemessage_item_group)
    RadioGroup schoolbasemessageItemGroup;
    @BindView(R.id.schoolbasemessage_item_location)
    TextView schoolbasemessageItemLocation;
    @BindView(R.id.schoolbasemessage_item_address)
    EditText schoolbasemessageItemAddress;
    @BindView(R.id.schoolbasemessage_item_cost)
    TextView schoolbasemessageItemCost;
    @BindView(R.id.schoolbasemessage_item_desc)
    EditText schoolbasemessageItemDesc;

    /**
     * The object the form edits. Location, cost and nature are written into it as soon as they are
     * picked, while the text fields are copied in only by the save handler.
     */
    private School school;
    /**
     * Full URL of the current logo. It starts as the saved logo, is replaced after each upload,
     * and saving is refused while it is empty.
     */
    private String logourl;
    private String name;
    private String phone;
    private String address;
    private String cost;
    private String desc;
    private String location;
    private Dialog showDescDialog;
    /**
     * Request codes that tell the two picker results apart in onActivityResult.
     */
    private static final int CHOSE_LOCATION = 111, CHOSE_COST = 222;
    /**
     * Stays null when nobody is logged in, and is passed to postSchoolBaseMsg as it is.
     */
    private String accessToken;
    /**
     * The only two nature values the save handler accepts; any other value blocks saving.
     */
    private static final int NATURE_PUBLIC = 1, NATURE_PRIVATE = 2;
    /**
     * nature is only read from the loaded school; the radio handler writes into school, not into
     * this field. schoolId feeds the upload file name in getName.
     */
    private int nature, schoolId;
    /** The logo the school was saved with when the screen opened. */
    private String savedLogo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolbasemessage);
        ButterKnife.bind(this);
        initViews();
        initDatas();
    }

    private void initViews() {
        Preferences.init(this);
        if (Preferences.isLogin()) {
            accessToken = Preferences.getAccessToken();
        }
        // The same bucket name is passed to deleteQiniuFile below, so the two must change
        // together.
        setBuketName("welmevik-app-school");

        setIconImage(schoolbasemessageItemLogo);
        schoolbasemessageItemGroup.setOnCheckedChangeListener(this);
    }

    private void initDatas() {
        // An empty School lets a new school be filled in. school must be set before setData2Views,
        // because checking a radio button there calls onCheckedChanged, which writes into school.
        school = (School) getIntent().getSerializableExtra("school");
        if (school == null) {
            school = new School();
        }
        setData2Views(school);

        schoolbasemessageTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The checks run in a fixed order (logo, name, phone, nature, address, description) and
        // stop at the first failure with a toast. Each field that passes is written into school
        // before the next check, so a failed attempt leaves the earlier fields already set.
        // Location and cost are not checked.
        schoolbasemessageTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = schoolbasemessageItemName.getText().toString().trim();
                phone = schoolbasemessageItemPhone.getText().toString().trim();
                address = schoolbasemessageItemAddress.getText().toString().trim();
                desc = schoolbasemessageItemDesc.getText().toString().trim();

                if (TextUtils.isEmpty(logourl)) {
                    showToast("请上传头像");
                    return;
                } else {
                    school.setLogopic(logourl);
                    if (TextUtils.isEmpty(name)) {
                        showToast("请输入园区全称");
                        return;
                    } else {
                        school.setName(name);
                        if (TextUtils.isEmpty(phone)) {
                            showToast("请输入电话");
                            return;
                        } else {
                            school.setPhone(phone);
                            // A new school whose nature has never been picked through a radio
                            // button stops here.
                            if (school.getNature() != NATURE_PRIVATE && school.getNature() != NATURE_PUBLIC) {
                                LogUtils.w(TAG, school.getNature() + "");
                                showToast("请选择学校性质");
                                return;
                            } else {
                                if (TextUtils.isEmpty(address)) {
                                    showToast("请输入详细地址");
                                    return;
                                } else {
                                    school.setAddress(address);
                                    if (TextUtils.isEmpty(desc)) {
                                        showToast("请输入园区介绍");
                                        return;
                                    } else {
                                        school.setDesc(desc);
                                        LogUtils.w(TAG, school.toString());
                                        NetWorks.postSchoolBaseMsg(accessToken, school, new getBeanCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                // The old logo goes only after the server reports
                                                // success, and only if there was one and it differs
                                                // from the current one. For example, with saved logo
                                                // A and uploaded logo B, A is deleted here; if the
                                                // post fails, A stays.
                                                if (aBoolean && !TextUtils.isEmpty(savedLogo) && !savedLogo.equals(logourl)) {
                                                    deleteQiniuFile("welmevik-app-school", savedLogo);
                                                }
                                                // The screen closes on both a true and a false
                                                // result; onFailed leaves the handling to the base
                                                // class's onFail.
                                                showToast(aBoolean ? "上传成功" : "上传失败");
                                                finish();
                                            }

                                            @Override
                                            public void onFailed(Throwable throwable) {
                                                onFail();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void setData2Views(School school) {
        schoolId = school.getSchoolid();
        // savedLogo and logourl start equal, so if nothing is uploaded, neither the upload
        // callback nor the save handler deletes anything.
        logourl = savedLogo = school.getLogopic();
        ImageLoaderUtils.displayCircle(this, schoolbasemessageItemLogo, logourl);
        name = school.getName();
        if (!TextUtils.isEmpty(name)) {
            schoolbasemessageItemName.setText(name);
        }

        phone = school.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            schoolbasemessageItemPhone.setText(phone);
        }
        nature = school.getNature();
        if (nature == NATURE_PUBLIC) {
            schoolbasemessageItemGroup.check(R.id.schoolbasemessage_item_group_public);
        } else if (nature == NATURE_PRIVATE) {
            schoolbasemessageItemGroup.check(R.id.schoolbasemessage_item_group_private);
        }

        location = school.getLocation();
        if (!TextUtils.isEmpty(location)) {
            schoolbasemessageItemLocation.setText(location);
        }

        address = school.getAddress();
        if (!TextUtils.isEmpty(address)) {
            schoolbasemessageItemAddress.setText(address);
        }

        cost = school.getCost();
        if (!TextUtils.isEmpty(cost)) {
            // The display is formatted by split2Cost, while cost keeps the raw string.
            schoolbasemessageItemCost.setText(Utils.split2Cost(cost));
        }

        desc = school.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            schoolbasemessageItemDesc.setText(desc);
        }

        LogUtils.w(TAG, logourl + ".." + name + ".." + phone + ".." + nature + ".." + location + ".." + address + ".." + cost + ".." + desc);
    }

    // 生成上传到七牛的文件名
    private String getName() {
        // The name is schoolId plus a fixed suffix, Base64-encoded in URL-safe form without line
        // breaks so it carries no '+', '/' or newline. Then "_", the current time in milliseconds
        // and ".png" are appended, so each call gives a new name.
        byte[] bytes = (schoolId + "konglaoshischoolbase").getBytes();
        int flag = Base64.URL_SAFE | Base64.NO_WRAP;
        byte[] encode = Base64.encode(bytes, flag);
        String encodeBase64 = new String(encode);
        encodeBase64 = encodeBase64 + "_" + String.valueOf(System.currentTimeMillis()) + ".png";
        return encodeBase64;
    }

    /**
     * Besides the four bound views, this also handles the photo dialog's album, camera and cancel
     * buttons.
     */
    @Override
    @OnClick({R.id.schoolbasemessage_item_logo, R.id.schoolbasemessage_item_location, R.id.schoolbasemessage_item_cost, R.id.schoolbasemessage_item_demo})
    @SuppressWarnings("static-access")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.schoolbasemessage_item_logo:
                // dialog comes from the base class and is shown only if it exists and is not
                // already showing.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                // Each new logo gets its own name, so deleting the previous one below never
                // removes the one just uploaded.
                String currentName = getName();
                setCurrentName(currentName);
                setCallback(new QiNiuCallback() {
                    @Override
                    public void callBack(String key) {
                        // A logo uploaded earlier in this visit is deleted when it is replaced, so
                        // at most one uploaded logo stays referenced per screen. The school's
                        // saved logo goes only once the new one is saved.
                        if (!TextUtils.isEmpty(logourl) && !logourl.equals(savedLogo)) {
                            deleteQiniuFile("welmevik-app-school", logourl);
                        }
                        // Only the key comes back from the upload; the stored URL is the picture
                        // base plus that key, and this is what save checks and sends.
                        logourl = Constants.PICTURE_URL + key;
                    }
                });
                break;
            case R.id.schoolbasemessage_item_location:
                Intent intent = new Intent(this, ChooseLocationActivity.class);
                startActivityForResult(intent, CHOSE_LOCATION);
                break;
            case R.id.schoolbasemessage_item_cost:
                Intent intent2ChooseCost = new Intent(this, ChooseCostActivity.class);
                startActivityForResult(intent2ChooseCost, CHOSE_COST);
                break;
            case R.id.schoolbasemessage_item_demo:
                showDescDemo();
                break;
            // Permissions are checked before the picker launches. The chosen image comes back
            // under CHOOSE_PICTURE, which onActivityResult here passes only to super.
            case R.id.photo_choose_tuku:
                checkPermissions();
                // 调用android的图库
                Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                openAlbumIntent.setType("image/*");
                if (Build.VERSION.SDK_INT < 19) {
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                } else {
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.photo_choose_paizhao:
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each shot is written to the same image.jpg under the local path, replacing any
                // earlier one.
                tempUri = Uri.fromFile(new File(Utils.getLocalPath(), "image.jpg"));
                // 将拍照结果保存至tempUri
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.photo_choose_cancel:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }

    /**
     * A new dialog is built on each call and the field is overwritten, so onDestroy can dismiss
     * only the most recent one. It spans the full width and closes on a touch outside.
     */
    private void showDescDemo() { // 园区介绍示例的外部布局
        View view = this.getLayoutInflater().inflate(R.layout.show_schoolbasemsg_dialog, null);
        // 创建Dialog
        showDescDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        showDescDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 定义窗口
        Window window = showDescDialog.getWindow();
        // 设置窗口动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置宽度和高度
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        showDescDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        showDescDialog.setCanceledOnTouchOutside(true);
        if (!showDescDialog.isShowing()) {
            showDescDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity goes away is dismissed here.
        if (showDescDialog != null && showDescDialog.isShowing()) {
            showDescDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class can handle the photo request codes; this switch
        // handles only the two pickers.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CHOSE_LOCATION:
                // data is null when the picker closes without a result, for example on back.
                // resultCode is not checked, so only a non-empty extra counts as a choice.
                location = data == null ? "" : data.getStringExtra("location");
                if (TextUtils.isEmpty(location)) {
                    showToast("请选择地址");
                } else {
                    school.setLocation(location);
                    schoolbasemessageItemLocation.setText(location);
                    ToastUtils.ShortToast(this, location);
                }
                break;
            case CHOSE_COST:
                cost = data == null ? "" : data.getStringExtra("cost");
                if (TextUtils.isEmpty(cost)) {
                    showToast("请选择费用");
                } else {
                    school.setCost(cost);
                    schoolbasemessageItemCost.setText(Utils.split2Cost(cost));
                    ToastUtils.ShortToast(this, cost);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id is ignored, so once a nature is set this handler never clears it.
        switch (checkedId) {
            case R.id.schoolbasemessage_item_group_public:
                school.setNature(NATURE_PUBLIC);
                break;
            case R.id.schoolbasemessage_item_group_private:
                school.setNature(NATURE_PRIVATE);
                break;
        }
    }

}
