/*
 * Edits a school's meal description and meal pictures, shown in a grid that ends with an
 * add-picture tile. Pictures already on the server are loaded as bitmaps from their URLs on a
 * background thread; new ones are picked from the gallery, shown as thumbnails, and their future
 * URLs are added to currentPics while their local paths wait in map for upload. mData holds the
 * grid's bitmaps and currentPics the matching URLs at the same indexes, which lets a long-press
 * remove one entry from both. Saving uploads the waiting pictures, then posts the description
 * under key 13 and, once that succeeds, the joined URL list under key 14.
 */
package com.welmevik.Activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welmevik.Adapters.DietAdapter;
import com.welmevik.Beans.School;
import com.welmevik.R;
import com.welmevik.Utils.BitmapUtils;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Constants;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.QiNiuCallback;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SchoolDietActivity extends QiniuUploadActivity {

    @BindView(R.id.schooldiet_title)
    TitleView schooldietTitle;
    private School school;
    private String TAG = "SchoolDietActivity";
    /**
     * Grid bitmaps in display order; the last element is the add-picture tile, and each earlier
     * one lines up with the URL at the same index in currentPics.
     */
    private List<Bitmap> mData = new LinkedList<>();
    private int schoolId;
    private String picName;

    @BindView(R.id.schooldiet_list)
    GridView mGridView;

    private DietAdapter adapter;
    /**
     * Pictures picked but not yet uploaded: the generated file name maps to the local file path.
     */
    private HashMap<String, String> map = new HashMap<>();

    /**
     * Message 1 asks the grid to redraw; the loader thread sends it after handing its pictures to
     * the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    private String photoPath;
    /**
     * URLs of the pictures to save, in grid order; they are joined and sent to the server on save.
     */
    private List<String> currentPics;
    private String schoolDesc;
    @BindView(R.id.schooldiet_input)
    EditText schooldietInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schooldiet);
        ButterKnife.bind(this);
        initViews();
        initDatas();

    }

    private void initDatas() {

        // A missing extra falls back to an empty School, so the screen still opens with whatever
        // an empty School returns.
        school = (School) getIntent().getSerializableExtra("school");
        if (school == null) {
            school = new School();
        }
        schoolId = school.getSchoolid();
        currentPics = school.getDietpics();
        if (currentPics == null) {
            currentPics = new LinkedList<>();
        }
        LogUtils.w(TAG, "服务器饮食图片数量" + currentPics.size());
        schoolDesc = school.getDietdesc();
        schooldietInput.setText(schoolDesc);
        // The server's pictures load off the main thread into a list of their own; the grid's
        // list is changed on the main thread only.
        final List<String> serverPics = new ArrayList<>(currentPics);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> loaded = new ArrayList<>();

                for (int i = 0; i < serverPics.size(); i++) {
                    Bitmap myBitmap = null;
                    try {
                        // Glide's get() blocks this worker thread until the bitmap, cropped to 500
                        // by 500, is ready.
                        myBitmap = Glide.with(SchoolDietActivity.this)
                                .load(serverPics.get(i))
                                .asBitmap()
                                .centerCrop()
                                .into(500, 500)
                                .get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    // A picture that failed to load still adds a null entry, so the bitmaps keep
                    // the same indexes as their URLs.
                    loaded.add(myBitmap);
                }
                // The server's pictures go ahead of any picked meanwhile, as their URLs do in
                // currentPics, and before the trailing add-picture tile.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mData.addAll(0, loaded);
                    }
                });
                // runOnUiThread from this worker posts to the main queue before this message is
                // sent, so the redraw runs after the pictures are in mData.
                handler.sendEmptyMessage(1);
                LogUtils.w(TAG, "mData图片数量" + mData.size());
            }
        }).start();

    }

    private void initViews() {
        schooldietTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        schooldietTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<String> picNameList;
                List<String> localPathList;
                // keySet and values of the same HashMap iterate in the same order, so index i
                // pairs a picture name with its path.
                picNameList = new LinkedList<>(map.keySet());
                localPathList = new LinkedList<>(map.values());
                for (int i = 0; i < map.size(); i++) {
                    String currentName = picNameList.get(i);
                    // The name is set before each upload, so each upload is made with the name
                    // whose URL was already added to currentPics.
                    setCurrentName(currentName);
                    uploadPic(localPathList.get(i));
                    LogUtils.w(TAG, "key:" + picNameList.get(i) + ">>>path:" + localPathList.get(i));
                }
                LogUtils.w(TAG, "要添加的图片数量:" + map.size() + ">>>总图片数量:" + currentPics.size());
                setCallback(new QiNiuCallback() {
                    @Override
                    public void callBack(String key) {
                        String upServerIcomName = Constants.PICTURE_URL + key;
                        LogUtils.w(TAG, upServerIcomName);
                    }
                });
                for (int i = 0; i < currentPics.size(); i++) {
                    LogUtils.w(TAG, "第" + i + "个图片url为：" + currentPics.get(i));
                }
                String dietDesc = schooldietInput.getText().toString().trim();
                // An empty input keeps the description the screen was opened with.
                if (TextUtils.isEmpty(dietDesc)) {
                    dietDesc = schoolDesc;
                }

                // The URLs are joined with "::::::" into one string, the value later sent under
                // key 14.
                final String uploadDietStr = Utils.listToString(currentPics, "::::::");
                NetWorks.postSchoolKY(Preferences.getAccessToken(), 13, dietDesc, new getBeanCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean b) {
                        // The picture list is posted only after the description post reports true;
                        // a false or null answer stops there.
                        if (b != null && b) {
                            post2Server(14, uploadDietStr);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        onFail();
                    }
                });

            }
        });
        Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_addpic);
        mData.add(bp);
        adapter = new DietAdapter(this, mData, mGridView);
        mGridView.setAdapter(adapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Ten entries mean nine pictures plus the add tile, so the limit is checked before
                // anything else, even before a tap on a picture.
                if (mData.size() == 10) {
                    showToast("图片已满9张");
                } else if (position == mData.size() - 1) {
                    showToast("添加图片");
                    // 监听事件
                    // 调动手机相册
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                } else {
                    showToast("长按删除");
                }
            }
        });

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                // the last tile is the "add picture" button, not a picture
                if (position >= mData.size() - 1) {
                    return true;
                }
                dialog(position);
                return true;
            }

        });
    }

    /**
     * Posts one key and value for the school, then shows the outcome in a toast and closes the
     * screen whether the answer was true or false; a failed request goes to onFail instead and
     * leaves the screen open.
     */
    private void post2Server(final int k, final String v) {
        NetWorks.postSchoolKY(Preferences.getAccessToken(), k, v, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastUtils.ShortToast(SchoolDietActivity.this, aBoolean ? "上传成功" : "上传失败");
                finish();
            }

            @Override
            public void onFailed(Throwable e) {
                onFail();
            }
        });
    }

    /**
     * Asks before removing; on confirm the remote file is deleted from the bucket by its URL and
     * the picture leaves both lists.
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Position is always below the add tile's, because of the long-click guard.
                // The same index is removed from both lists to keep them aligned.
                deleteQiniuFile("welmevik-app-school", currentPics.get(position));
                mData.remove(position);
                currentPics.remove(position);
                adapter.notifyDataSetChanged();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the file path is stored here; the grid is updated in onResume, which runs after the
        // result is delivered.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            getContentResolver();
            // 照片的原始资源地址
            try {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.ImageColumns.DATA};
                // The path comes from the DATA column of the picked image's row.
                Cursor cursor = managedQuery(uri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                cursor.moveToFirst();
                photoPath = cursor.getString(column_index);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("图片读取失败");
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // photoPath is set only by a gallery result, so an ordinary resume does nothing here.
        if (!TextUtils.isEmpty(photoPath)) {
            Bitmap newBp = BitmapUtils.decodeSampledBitmapFromFd(photoPath, 300, 300);// 设定缩略图的大小

            // The name joins a URL-safe Base64 of the school id, a fixed text and the current grid
            // size with "_", the current time in milliseconds and ".png", so two picks at the same
            // grid size still get different names.
            picName = Base64.encodeToString((schoolId + "konglaoshischooldiet" + mData.size()).getBytes(),
                    Base64.URL_SAFE | Base64.NO_WRAP) + "_" + System.currentTimeMillis() + ".png";
            setBuketName("welmevik-app-school");
            map.put(picName, photoPath);

            // The add tile is taken off the end, the new thumbnail appended and the tile put back,
            // so the tile stays last and the thumbnail gets the same index as the URL added to
            // currentPics.
            mData.remove(mData.size() - 1);
            Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_addpic);

            mData.add(newBp);
            String upServerIcomName = Constants.PICTURE_URL + picName;
            currentPics.add(upServerIcomName);
            mData.add(bp);

            // Cleared so that the next resume does not add the same picture again.
            photoPath = null;
            adapter.notifyDataSetChanged();
        }
    }


}
