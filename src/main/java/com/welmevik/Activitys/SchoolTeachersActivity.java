/*
 * Shows a school's teachers in a paged list, lets teachers be marked for deletion, and sends the
 * deletion when the title's right button is pressed. Each load runs a network check on a new
 * thread, which posts a message to PreviewHandler; on the main thread the handler requests the
 * page and passes the result to addItems. addItems replaces the list for page 0 and appends later
 * pages, then records the item count that onLoadMore compares against full pages to decide whether
 * more data exists. A network error shows an error footer whose click retries the current page,
 * and onResume reloads from page 0 each time the screen returns.
 */
package com.welmevik.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.util.LuRecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.welmevik.Adapters.TeachersAdapter;
import com.welmevik.Beans.School;
import com.welmevik.Beans.Teacher;
import com.welmevik.R;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.Utils;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.interfaces.getPositionCallback;
import com.welmevik.widgets.TitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SchoolTeachersActivity extends BaseActivity {
	private static final int PAGE_SIZE = 20;
	private static final String TAG = "SchoolTeachersActivity";
	@BindView(R.id.teachers_list)
	LuRecyclerView mRecyclerView;
	@BindView(R.id.schoolteaches_title)
	TitleView teachersTitle;

	private TeachersAdapter mAdapter = null;
	/**
	 * Created with this activity while the activity is built on the main thread, so it handles its
	 * messages on the main thread.
	 */
	private PreviewHandler mHandler = new PreviewHandler(this);
	private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
	private int pageIndex = 0;

	/**
	 * Parallel lists filled by the adapter callback: the i-th id and the i-th logo belong to the
	 * same marked teacher.
	 */
	private List<Integer> deleteTeacherId = new ArrayList<>();
	private List<String> deleteTeacherLogo = new ArrayList<>();

	private int schoolid;
	private Dialog loading;
	private ConnectivityManager manager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolteachers);

		ButterKnife.bind(this);

		teachersTitle.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		teachersTitle.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteTeacherFromServer(deleteTeacherId, deleteTeacherLogo);
			}
		});

		School school = (School) getIntent().getSerializableExtra("school");
		if (school == null) {
			school = new School();
		}
		schoolid = school.getSchoolid();

		//可以先在onCreate中弹个框出来
		loading = Utils.createLoadingImgDialog(this);
		if (!loading.isShowing()) {
			loading.show();
		}

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The counter and page index are reset so that the reload from page 0 starts a fresh list,
		// for example after returning from the add-teacher screen.
		mCurrentCounter = 0;

		if (!loading.isShowing()) loading.show();

		pageIndex = 0;
		requestData(pageIndex);
		LogUtils.w(TAG, mCurrentCounter + ".." + pageIndex + ".." + mAdapter.getDataList().size());
	}

	private void initViews() {
		mAdapter = new TeachersAdapter(this);
		mAdapter.clear();
		mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mAdapter);
		mRecyclerView.setAdapter(mLuRecyclerViewAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Teacher teacher = mAdapter.getDataList().get(position);
			}
		});

		mLuRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public void onItemLongClick(View view, int position) {
				Teacher teacher = mAdapter.getDataList().get(position);
			}
		});

		mAdapter.setCallback(new getPositionCallback() {
			@Override
			public void getPosition(int pos) {
				Teacher teacher = mAdapter.getDataList().get(pos);
				// Marking the same teacher twice adds the id and logo twice, because nothing here
				// checks for duplicates.
				deleteTeacherId.add(teacher.getTeacherid());
				deleteTeacherLogo.add(teacher.getIconpic());
				LogUtils.w(TAG, "要删除的位置和TeacherId:" + pos + "<<" + teacher.getTeacherid());
			}
		});

		mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				LoadingFooter.State state = LuRecyclerViewStateUtils.getFooterViewState(mRecyclerView);
				if (state == LoadingFooter.State.Loading) {
					Log.w(TAG, "the state is Loading, just wait..");
					return;
				}
				// The counter needed for full pages up to the current one. For example, with
				// pageIndex 1 this is 40, so 35 items ends the list, while 40 items loads page 2.
				int pageCounter = pageIndex * PAGE_SIZE + PAGE_SIZE;
				if (mCurrentCounter < pageCounter) {
					// 已加载条数不足整页，说明没有更多数据了
					LuRecyclerViewStateUtils.setFooterViewState(SchoolTeachersActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
				} else {
					LuRecyclerViewStateUtils.setFooterViewState(SchoolTeachersActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);

					pageIndex += 1;
					requestData(pageIndex);
				}
			}
		});

		requestData(pageIndex);
	}

	private void deleteTeacherFromServer(List<Integer> idList, List<String> logoList) {
		// The marked ids are joined with commas into one request.
		String deleteListStr = Utils.listToString(idList, ",");
		NetWorks.deleteTeacher(deleteListStr, new getBeanCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {
				// 返回null时按删除失败处理
				if (aBoolean == null) {
					aBoolean = false;
				}
				ToastUtils.ShortToast(SchoolTeachersActivity.this
						, aBoolean ? "成功删除" : "删除失败");
				//同时删除七牛空间中的图片
				if (aBoolean) {
					for (int i = 0; i < logoList.size(); i++) {
						new QiniuUploadActivity().deleteQiniuFile("welmevik-app-school", logoList.get(i));
					}
				}
				finish();
			}

			@Override
			public void onFailed(Throwable throwable) {
				onFail();
			}
		});
	}

	private void notifyDataSetChanged() {
		mLuRecyclerViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 销毁时关闭加载框
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loading.isShowing()) {
			loading.dismiss();
		}
	}

	private void addItems(List<Teacher> list) {
		// Page 0 replaces the list instead of appending to it, so each reload in onResume does not
		// duplicate teachers.
		if (pageIndex == 0) {
			mAdapter.clear();
		}

		mAdapter.addAll(list);
		// The number of teachers listed drives the end-of-data check in onLoadMore.
		mCurrentCounter = mAdapter.getItemCount();

		if (loading.isShowing()) {
			loading.dismiss();
		}
	}

	@OnClick(R.id.teachers_add)
	public void onClick() {
		// The school id is passed on so that the add screen can attach the new teacher to this
		// school.
		Intent intent2AddTeacher = new Intent(this, SchoolAddTeacherActivity.class);
		intent2AddTeacher.putExtra("schoolid", schoolid);
		startActivity(intent2AddTeacher);
	}

	/**
	 * Being static, this value is shared by every instance of the activity, which is why onResume
	 * resets it.
	 */
	private static int mCurrentCounter = 0;

	private void requestData(final int pageIndex) {
		Log.d(TAG, "requestData");
		new Thread() {
			@Override
			public void run() {
				super.run();
				// When the check fails it posts message -3; otherwise message -1 carries the page
				// in arg1, and the request itself is made on the main thread.
				if (!checkNetworkState()) {
					mHandler.sendEmptyMessage(-3);
				} else {
					Message message = mHandler.obtainMessage();
					message.what = -1; // 去联网请求数据获取数据
					message.arg1 = pageIndex;
					mHandler.sendMessage(message);
				}
			}
		}.start();
	}

	/**
	 * Returns true only when an active network exists and reports itself available; in every other
	 * case it also posts message -3.
	 */
	private boolean checkNetworkState() {
		boolean flag = false;
		//得到网络连接信息
		manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isAvailable();
		} else {
			//如果没有连接信息直接发空信息反馈
			mHandler.sendEmptyMessage(-3);
		}
		if (!flag) {
			mHandler.sendEmptyMessage(-3);
			Log.w(TAG, "网络未连接");
		}
		return flag;
	}

	//静态handler，弱引用持有activity
	private static class PreviewHandler extends Handler {
		private WeakReference<SchoolTeachersActivity> ref;

		PreviewHandler(SchoolTeachersActivity activity) {
			ref = new WeakReference<SchoolTeachersActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Once the activity has been collected, ref.get() returns null and the message is
			// dropped.
			final SchoolTeachersActivity activity = ref.get();

			final int pageindex = msg.arg1;
			if (activity != null) {
				switch (msg.what) {
					case -1:
						final int schoolId = activity.schoolid;
						// A school id of 0 or below, as with the fallback empty School, skips the
						// request and leaves the loading dialog showing.
						if (schoolId > 0) {
							NetWorks.getTeachers(schoolId, pageindex, new getBeanCallback<List<Teacher>>() {
								@Override
								public void onSuccess(List<Teacher> teachers) {
									// A null answer is turned into an empty list, so addItems
									// still runs and dismisses the loading dialog.
									if (teachers == null) {
										teachers = new ArrayList<Teacher>();
										Toast.makeText(activity, "还没有内容哟！", Toast.LENGTH_SHORT).show();
									}
									activity.addItems(teachers);
								}

								@Override
								public void onFailed(Throwable throwable) {
									activity.mHandler.sendEmptyMessage(-3);
								}
							});
							// These lines run as soon as the request has been started, before its
							// answer arrives; addItems then adds the data when the answer comes.
							LuRecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
							activity.notifyDataSetChanged();
						}
						break;
					case -2:
						activity.loading.dismiss();
						activity.notifyDataSetChanged();
						break;
					case -3:
						activity.loading.dismiss();
						// The error footer gets mFooterClick, so tapping it retries the request.
						LuRecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, activity.mFooterClick);
						activity.notifyDataSetChanged();
						break;
					default:
						break;
				}
			}
		}
	}

	private View.OnClickListener mFooterClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The retry asks again for the same pageIndex that failed, with the footer showing
			// loading in the meantime.
			LuRecyclerViewStateUtils.setFooterViewState(SchoolTeachersActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
			requestData(pageIndex);
		}
	};
}
