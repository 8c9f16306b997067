/*
 * Shows the signed-in user's own videos as a list that loads a further page when scrolled to the
 * end, and opens a detail screen when an item is tapped. Each load runs requestData, which checks
 * connectivity on a worker thread and posts a message to PreviewHandler. On code -1 the handler
 * calls NetWorks.getMyVideos with the stored access token, and the result is added through
 * addItems. The handler reads pageIndex and mCurrentCounter to decide whether another page exists.
 * The token is read in onCreate, before onCreateView fires the first request.
 */
package com.welmevik.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.util.LuRecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.welmevik.Activitys.VideoDetailActivity;
import com.welmevik.Adapters.MyVideoAdapter;
import com.welmevik.Beans.video;
import com.welmevik.R;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的--》我的视频(视频管理) 页面
 */
public class MyVideoFragment extends Fragment {
    /**
     * Page length the server is assumed to return; a page shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.collect_list)
    LuRecyclerView mRecyclerView;

    /**
     * Items this fragment has loaded. It grows only in addItems and is reset only when a refresh
     * clears the list.
     */
    private int mCurrentCounter = 0;
    private MyVideoAdapter mAdapter = null;
    /**
     * Built when the fragment is constructed, so its messages run on that thread's looper rather
     * than on the request thread.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    private boolean isRefresh = false;
    private Context mContext;
    /**
     * Index of the last page requested; it is incremented before the page arrives.
     */
    private int pageIndex = 0;
    private static final String TAG = "MyVideoFragment";
    private ConnectivityManager manager;
    private String accessToken;
    /**
     * Holds the fragment most recently built by newInstance.
     */
    private static MyVideoFragment instance;

    Dialog loading;

    public static MyVideoFragment newInstance() {
        instance = new MyVideoFragment();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Preferences.init(mContext);//初始化Preferences
        accessToken = Preferences.getAccessToken();//获取访问令牌
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_collect, null);
        ButterKnife.bind(this, view);

        // Shown before the first request; the handler dismisses it on success, on an empty token
        // and on network error.
        loading = Utils.createLoadingImgDialog(mContext);
        loading.show();

        mAdapter = new MyVideoAdapter(mContext);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLuRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's data list directly.
                video selectVideo = mAdapter.getDataList().get(position);
                Intent intent2Detail = new Intent(mContext, VideoDetailActivity.class);
                intent2Detail.putExtra("video", selectVideo);
                startActivity(intent2Detail);
            }
        });
        mLuRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                video video1 = mAdapter.getDataList().get(position);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Returning while the footer is still Loading keeps one scroll from stacking
                // several requests for the same page.
                LoadingFooter.State state = LuRecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    Log.w(TAG, "the state is Loading, just wait..");
                    return;
                }

                // Items expected if every page so far was full. For example, at pageIndex 1 this
                // is 20 * 1 + 20 = 40.
                int currentCreateCount = PAGE_SIZE * pageIndex + PAGE_SIZE;
                Log.w(TAG, mCurrentCounter + "<>" + currentCreateCount);
                // A short page means nothing is left. With 35 items loaded and 40 expected, the
                // footer shows TheEnd and nothing is requested. With exactly 40, page 2 is
                // requested.
                if (mCurrentCounter < currentCreateCount) {
                    LuRecyclerViewStateUtils.setFooterViewState(getActivity(),
                            mRecyclerView,
                            PAGE_SIZE,
                            LoadingFooter.State.TheEnd,
                            null);
                } else {
                    LuRecyclerViewStateUtils.setFooterViewState(getActivity(),
                            mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading,
                            null);
                    pageIndex++;
                    requestData(pageIndex);
                    Log.w(TAG, "pageindex: " + pageIndex);
                }
            }
        });
        // First load, page 0.
        requestData(pageIndex);
        return view;
    }

    private void notifyDataSetChanged() {
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * The count moves only by what was really added, so an empty page leaves it short and the next
     * scroll ends paging.
     */
    private void addItems(List<video> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
    }

    private void requestData(final int pageIndex) {
        Log.d(TAG, "requestData");
        // Only the connectivity check runs off the main thread. The actual request starts from the
        // handler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                boolean isNetworkAvailable = checkNetworkState();
                if (isNetworkAvailable) {
                    // arg1 carries the page number because the handler reads it from there, not
                    // from the field.
                    Message message = mHandler.obtainMessage();
                    message.what = -1;
                    message.arg1 = pageIndex;
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }

            }
        }.start();
    }

    /**
     * The weak reference means a pending message does not keep a closed fragment alive. Messages
     * that arrive after it is collected are ignored.
     */
    private static class PreviewHandler extends Handler {
        private WeakReference<MyVideoFragment> ref;

        PreviewHandler(MyVideoFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyVideoFragment fragment = ref.get();
            int pageindex = msg.arg1;
            if (fragment != null) {
                switch (msg.what) {
                    // -1 means the network is up and a page should be fetched.
                    case -1:
                        // A refresh empties the list and resets the count before the page is
                        // fetched.
                        if (fragment.isRefresh) {
                            fragment.mAdapter.clear();
                            fragment.mCurrentCounter = 0;
                        }
                        String token = fragment.accessToken;
                        // With no token no request is made. Only the dialog is closed, and the
                        // footer is left as it is.
                        if (TextUtils.isEmpty(token)) {
                            fragment.loading.dismiss();
                        } else {
                            // 请求接口
                            NetWorks.getMyVideos(token, pageindex, new getBeanCallback<List<video>>() {
                                @Override
                                public void onSuccess(List<video> videoList) {
                                    // A null list is handled as an empty page, so a toast is shown
                                    // and addItems adds nothing.
                                    if (videoList == null) {
                                        videoList = new ArrayList<>();
                                        Toast.makeText(fragment.mContext, R.string.nullNow, Toast.LENGTH_SHORT).show();
                                    }
                                    fragment.addItems(videoList);
                                    fragment.loading.dismiss();
                                    // The footer leaves Loading only once the page is in, so a
                                    // scroll meanwhile waits for it.
                                    LuRecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                                    Log.w(TAG, "videoListSize: " + videoList.size());
                                }

                                @Override
                                public void onFailed(Throwable e) {
                                    // Failure is routed back through the handler so the error
                                    // footer and retry are set in one place.
                                    fragment.mHandler.sendEmptyMessage(-3);
                                }
                            });
                            // Runs right after the request is issued, so a refresh's cleared list
                            // is redrawn even before data comes back.
                            fragment.notifyDataSetChanged();
                        }
                        break;
                    // -2 only redraws the list.
                    case -2:
                        fragment.notifyDataSetChanged();
                        break;
                    // -3 is the shared error path for no connection and for a failed request.
                    case -3:
                        if (fragment.isRefresh) {
                            fragment.isRefresh = false;
                        }
                        fragment.loading.dismiss();
                        // The error footer gets mFooterClick, so tapping it retries.
                        LuRecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment.mRecyclerView, PAGE_SIZE,
                                LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                        fragment.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    /**
     * Retries with the current pageIndex unchanged. onLoadMore already incremented it before the
     * failed request, so the retry fetches that same page.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LuRecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
            requestData(pageIndex);
        }
    };

    /**
     * Runs on the request thread. It both returns the result and reports a missing network itself
     * by posting -3.
     */
    private boolean checkNetworkState() {
        boolean flag = false;

        manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means no connection at all.
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        } else {
            mHandler.sendEmptyMessage(-3);
        }

        if (!flag) {
            mHandler.sendEmptyMessage(-3);
            Log.w(TAG, "网络未连接");
        }

        return flag;
    }
}
