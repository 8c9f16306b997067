/*
 * Collects a teacher's name, description, sex and photo, and posts them for the school named by
 * the intent's "schoolid" extra. The photo is picked from the gallery: onActivityResult turns the
 * picked URI into a file path, and onResume shows a scaled preview and moves that path into
 * localPath. Tapping the title's right action checks name, description and photo in that order,
 * then uploads the photo through the QiniuUploadActivity base under the name built in getName.
 * Only in the upload callback are the icon URL set and the teacher posted, and the screen closes
 * when that post's success callback runs.
 */
package com.welmevik.Activitys;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmevik.Beans.Teacher;
import com.welmevik.R;
import com.welmevik.Utils.BitmapUtils;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.commons.Constants;
import com.welmevik.interfaces.QiNiuCallback;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.TitleView;

public class SchoolAddTeacherActivity extends QiniuUploadActivity implements RadioGroup.OnCheckedChangeListener {

    private String TAG = "SchoolAddTeacherActivity";
    @BindView(R.id.schooladdteacher_add)
    ImageView schooladdteacherAdd;
    @BindView(R.id.schooladdteacher_title)
    TitleView schooladdteacherTitle;
    @BindView(R.id.schooladdteacher_inputname)
    EditText schooladdteacherInputname;
    @BindView(R.id.schooladdteacher_sex)
    RadioGroup schooladdteacherSex;
    @BindView(R.id.schooladdteacher_inputdesc)
    EditText schooladdteacherInputdesc;


    /**
     * Defaults to 0 when the intent carries no "schoolid" extra.
     */
    private int schoolId;
    /**
     * Captured once in initDatas and used both in the picture name and as the teacher's time, so
     * both refer to the same moment.
     */
    private int currentTime;

    /**
     * Values stored through Teacher.setSex by the radio group listener.
     */
    public static final int MALE = 0;
    public static final int FEMALE = 1;
    /**
     * Created in onCreate before initViews so the listeners have an object to fill.
     */
    private Teacher teacher;
    private String picName;
    /**
     * Path of the photo shown in the preview and uploaded; set only in onResume.
     */
    private String localPath;
    /**
     * Freshly picked path waiting for onResume; cleared there once it has been moved to localPath.
     */
    private String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schooladdteacher);
        ButterKnife.bind(this);
        teacher = new Teacher();
        initViews();
        initDatas();
    }

    private void initDatas() {
        // schoolId and currentTime must be set before getName runs, since the name is built from
        // both.
        schoolId = getIntent().getIntExtra("schoolid", 0);
        currentTime = ToolsUtil.timeStampInt();
        picName = getName();
        // Bucket and object name are handed to the upload base before any upload can start, so the
        // name is fixed for the whole screen.
        setBuketName("welmevik-app-school");
        setCurrentName(picName);
        schooladdteacherSex.setOnCheckedChangeListener(this);

    }

    private void initViews() {
        schooladdteacherTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        schooladdteacherTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first missing field is reported; name and description are stored on the
                // teacher as each check passes.
                if (TextUtils.isEmpty(schooladdteacherInputname.getText().toString().trim())) {
                    showToast("请输入名字");
                } else {
                    teacher.setName(schooladdteacherInputname.getText().toString().trim());
                    if (TextUtils.isEmpty(schooladdteacherInputdesc.getText().toString().trim())) {
                        showToast("请输入介绍");
                    } else {
                        teacher.setDesc(schooladdteacherInputdesc.getText().toString().trim());
                        if (TextUtils.isEmpty(localPath)) {
                            showToast("请添加照片");
                        } else {
                            teacher.setTime(currentTime);
                            uploadPic(localPath);
                            setCallback(new QiNiuCallback() {
                                @Override
                                public void callBack(String key) {
                                    // The stored key is appended to Constants.PICTURE_URL to form
                                    // the teacher's icon URL before posting.
                                    teacher.setIconpic(Constants.PICTURE_URL + key);
                                    NetWorks.postTeacher(schoolId, teacher, new getBeanCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            // The toast shows either outcome, and the screen
                                            // closes in both cases.
                                            ToastUtils.ShortToast(SchoolAddTeacherActivity.this, aBoolean ? "上传成功" : "上传失败");
                                            LogUtils.w(TAG, "图片上传成功" + teacher.toString());
                                            finish();
                                        }

                                        @Override
                                        public void onFailed(Throwable throwable) {
                                            onFail();
                                        }

                                    });
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the picker started in onClick.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            getContentResolver();
            try {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                // The picked content URI is resolved to a file path through the DATA column. On any
                // exception photoPath keeps its previous value and the user is told.
                Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
                // Throws if the DATA column is absent, which the catch below reports.
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                photoPath = actualimagecursor.getString(actual_image_column_index);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("图片读取失败");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(photoPath)) {
            // Decoded with 230 and 260 as the target dimensions for the preview image.
            Bitmap newBp = BitmapUtils.decodeSampledBitmapFromFd(photoPath, 230, 260);
            schooladdteacherAdd.setImageBitmap(newBp);
            localPath = photoPath;
            // Clearing the pending path stops later resumes from decoding the same photo again.
            photoPath = null;
        }
    }


    @OnClick(R.id.schooladdteacher_add)
    public void onClick() {
        ToastUtils.ShortToast(this, "添加老师照片");
        // Opens a gallery picker for images; the result returns through onActivityResult with
        // request code 1.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * 设置老师图片名字
     */
    private String getName() {
        byte[] input;
        // The school id followed by a fixed suffix is Base64 encoded in URL-safe form without line
        // breaks, then "_", the timestamp and ".png" are appended; for example schoolId 12 and
        // currentTime 100 give the encoding of "12sampleappteacher" followed by "_100.png".
        input = Base64.encode((schoolId + "sampleappteacher").getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        return new String(input) + "_" + currentTime + ".png";
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two sex buttons leave the teacher's sex unchanged.
        switch (checkedId) {
            case R.id.schooladdteacher_sex_male:
                teacher.setSex(MALE);
                break;
            case R.id.schooladdteacher_sex_female:
                teacher.setSex(FEMALE);
                break;
        }
    }
}
