/*
 * Lets a school's surroundings pictures be viewed, added and removed in a grid whose last cell is
 * always an add button. Server pictures are fetched on a background thread and then put in front
 * of the grid list on the main thread. A gallery pick stores a file path in onActivityResult, and
 * onResume turns that path into a new grid bitmap, a queued upload name and a server URL. The
 * title's right button uploads each queued file to the school bucket and then posts the full URL
 * list, joined with CUT, as type 12. A long press on a picture removes it from the grid, the URL
 * list and the bucket together.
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

public class SchoolSurroundActivity extends QiniuUploadActivity{
	private String TAG = "SchoolSurroundActivity";
	@BindView(R.id.schoolsurround_list)
	GridView mGridView;

	/**
	 * Grid data: a bitmap for each picture followed by the add-button bitmap, so a list of n
	 * pictures has n + 1 entries.
	 */
	private List<Bitmap> mData = new LinkedList<>();
	private DietAdapter adapter;
	/**
	 * Pictures picked but not yet uploaded, keyed by their upload name with the local file path as
	 * the value.
	 */
	private HashMap<String, String> map = new HashMap<>();

	/**
	 * Server URLs of the pictures, kept in the same order as the picture bitmaps in mData so that
	 * one index refers to the same picture in both lists.
	 */
	private List<String> currentPics;
	@BindView(R.id.schoolsurround_title)
	TitleView schoolsurroundTitle;

	private School school;
	private int schoolId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolsurround);
		ButterKnife.bind(this);

		initViews();
		initDatas();
	}

	private void initDatas() {
		// A missing extra falls back to an empty School, so the later calls never read from a null
		// school.
		school = (School) getIntent().getSerializableExtra("school");
		if (school == null) {
			school = new School();
		}
		schoolId = school.getSchoolid();
		currentPics = school.getSurroundpics();
		if (currentPics == null) currentPics = new ArrayList<>();
		LogUtils.w(TAG, "服务器环境图片数量" + currentPics.size());

		// 在子线程中加载服务器上的图片，每张图片插在添加按钮之前. They load into a list of their
		// own; the grid's list is changed on the main thread only.
		final List<String> serverPics = new ArrayList<>(currentPics);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<Bitmap> loaded = new ArrayList<>();

				for (int i = 0; i < serverPics.size(); i++) {
					Bitmap myBitmap = null;
					try {
						// Glide's get() blocks until the bitmap is ready, which is why this runs
						// on the worker thread; each picture is centre-cropped to 500 by 500.
						myBitmap = Glide.with(SchoolSurroundActivity.this)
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

					// A failed load still adds an entry (null), so each position in loaded matches
					// the URL at the same position.
					loaded.add(myBitmap);
				}
				// The server's pictures go ahead of any picked meanwhile, as their URLs do in
				// currentPics. For example, [btn] becomes [p0, p1, btn].
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mData.addAll(0, loaded);
					}
				});
				// The refresh message is sent after the addAll is posted, and both go to the main
				// thread's queue, so the grid is redrawn after the bitmaps are in place.
				handler.sendEmptyMessage(1);
				LogUtils.w(TAG, "mData图片数量" + mData.size());
			}
		}).start();
	}

	private void initViews() {
		schoolsurroundTitle.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		schoolsurroundTitle.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both lists are copied from views of the same unchanged HashMap, which walk it in
				// the same order, so the i-th name pairs with the i-th local path.
				final List<String> picNameList = new LinkedList<>(map.keySet());
				final List<String> localPathList = new LinkedList<>(map.values());

				for (int i = 0; i < map.size(); i++) {
					String currentName = picNameList.get(i);
					// The upload name is set before each uploadPic call, because that call uses
					// the current name for the file it sends.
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

				// The list already holds the new pictures' URLs, because onResume added
				// Constants.PICTURE_URL plus each upload name to currentPics when the picture was
				// picked.
				final String uploadSurroundStr = Utils.listToString(currentPics, CUT);

				post2Server(12, uploadSurroundStr);
			}
		});


		Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_addpic);
		mData.add(bp);

		adapter = new DietAdapter(this, mData, mGridView);
		mGridView.setAdapter(adapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Seven entries means six pictures plus the add button, which is the limit.
				if (mData.size() == 7) {
					showToast("图片已满6张");
				} else if (position == mData.size() - 1) {
					showToast("添加图片");
					// 调用Gallery打开相册
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, 1);

				} else {
					showToast("长按删除");
				}
			}
		});

		mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// 添加按钮不能删除
				if (position == mData.size() - 1) {
					return true;
				}
				dialog(position);
				return true;
			}
		});
	}

	/**
	 * 将环境图片地址提交到服务器
	 */
	private void post2Server(int type, String content) {
		// On any server answer the result is shown as a toast and the screen closes; a request
		// failure goes to onFail instead.
		NetWorks.postSchoolKY(Preferences.getAccessToken(), type,content, new getBeanCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {
				ToastUtils.ShortToast(SchoolSurroundActivity.this
						, aBoolean ? "上传成功" : "上传失败");
				finish();
			}

			@Override
			public void onFailed(Throwable throwable) {
				onFail();
			}
		});
	}

	/**
	 * 对话框
	 */
	protected void dialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认移除已添加图片吗？");

		builder.setTitle("提示");

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The stored URL at this position is passed to the bucket delete before the same
				// index is removed from both lists, which keeps mData and currentPics aligned.
				deleteQiniuFile("welmevik-app-school", currentPics.get(position));

				// 更新数据源
				mData.remove(position);
				currentPics.remove(position);

				//通知界面适配器更新数据
				adapter.notifyDataSetChanged();

				dialog.dismiss();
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


	/**
	 * Set by onActivityResult and used up by onResume, which clears it so a picture is added only
	 * once.
	 */
	private String photoPath;
	private String picName;
	/**
	 * Separator placed between URLs in the string sent to the server.
	 */
	private static final String CUT = "::::::";

	// Gallery打开返回的方法
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the gallery intent started from the add button.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			getContentResolver();
			try {
				Uri uri = data.getData();
				String[] proj = {MediaStore.Images.Media.DATA};
				// The image URI is resolved to a file path through its DATA column; any error
				// leaves photoPath as it was and shows a failure toast.
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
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
		if (!TextUtils.isEmpty(photoPath)) {
			Bitmap newBp = BitmapUtils.decodeSampledBitmapFromFd(photoPath, 300, 300);
			// The name is the URL-safe Base64, without line breaks, of the school id, a fixed text
			// and the current grid size, followed by "_", the time in milliseconds and ".png". For
			// example, with school id 5 and the grid holding one picture plus the button, the
			// encoded text is "5konglaoshischoolsurround2".
			picName = Base64.encodeToString((schoolId + "konglaoshischoolsurround" + mData.size()).getBytes(),
					Base64.URL_SAFE | Base64.NO_WRAP) + "_" + System.currentTimeMillis() + ".png";
			setBuketName("welmevik-app-school");
			map.put(picName, photoPath);

			// 更新集合和UI数据源
			mData.remove(mData.size() - 1);

			Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_addpic);
			mData.add(newBp);

			String upServerIcomName = Constants.PICTURE_URL + picName;
			currentPics.add(upServerIcomName);

			mData.add(bp);
			photoPath = null;
			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * Built with the activity on the main thread, so its messages, and the refresh for message 1,
	 * run on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
			}
		}
	};
}
