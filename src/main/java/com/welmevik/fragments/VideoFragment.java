/*
 * Shows a paged, pull-to-refresh list of videos under a live-entry header, and opens a detail
 * screen for a tapped item. Every load goes through requestData, which checks connectivity on a
 * background thread and posts a message to PreviewHandler. The handler then either shows the
 * network error footer or asks NetWorks.getVideos for the page and appends the result. A refresh
 * resets pageIndex and the item count to zero, and reaching the end of the list raises pageIndex
 * only when the last page came back full. isRefresh, pageIndex, mCurrentCounter and the loading
 * dialog are shared between the fragment and the handler.
 */
package com.welmevik.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.welmevik.Adapters.VideoAdapter;
import com.welmevik.Beans.video;
import com.welmevik.R;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.Utils.Utils;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.PerCentImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频 Fragment
 *
 */
public class VideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "videoFragment";
    /**
     * Items per page; together with mCurrentCounter it decides whether another page may exist, and
     * it is also handed to the footer helper.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.videolist_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.videolist_list)
    LuRecyclerView mRecyclerView;
    private Context mContext;
    private VideoAdapter mAdapter = null;

    private Dialog loading;
    /**
     * Running total of items appended since the last refresh, reset by onRefresh and by a
     * refreshing -1 message. Being static, the count is shared by every instance of this fragment.
     */
    private static int mCurrentCounter = 0;

    private View headView;

    /**
     * Created along with the fragment, so it is bound to the looper of the thread that constructs
     * it; the background thread in requestData posts its outcome here.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;

    /**
     * Set by onRefresh and cleared by the handler on the next -1 or -3 message, which also stops
     * the swipe spinner.
     */
    private boolean isRefresh = false;
    /**
     * Zero-based page last requested; onLoadMore raises it before requesting, and onSuccess
     * compares the page it fetched against it.
     */
    private int pageIndex = 0;

    private ConnectivityManager manager;

    /**
     * 生成实例
     *
     * @return 视频fragment实例
     */

    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();
        return fragment;
    }

    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_videolist, null);
        // Fills the @BindView fields, so mSwipeRefreshLayout and mRecyclerView can be used only
        // after this call.
        ButterKnife.bind(this, view);

        //添加直播入口
        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_zhibo, null);
        ((PerCentImageView) headView.findViewById(R.id.zb_bg)).setPercent(2);

        if (mSwipeRefreshLayout != null) {
            // Moves the refresh spinner 48dp down from the top edge.
            mSwipeRefreshLayout.setProgressViewOffset(false, 0, ToolsUtil.dip2px(mContext, 48));
            mSwipeRefreshLayout.setColorSchemeResources(
                    android.R.color.holo_blue_light, android.R.color.holo_red_light,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }

        // Must exist before onRefresh runs at the end of this method, since onRefresh shows it.
        loading = Utils.createLoadingImgDialog(mContext);

        //使用刷新adapter
        mAdapter = new VideoAdapter(mContext);
        // Wraps VideoAdapter so the live-entry header and the loading footer can sit around its
        // items.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mAdapter);
        mLuRecyclerViewAdapter.addHeaderView(headView);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, R.string.liveIsNotStartYet, Toast.LENGTH_SHORT).show();

            }
        });
        mRecyclerView.setAdapter(mLuRecyclerViewAdapter);

        //创建线性布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //内容点击时间监听
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                video v = mAdapter.getDataList().get(position);
                //跳转到详情
                Intent intent2Detail = new Intent(mContext, VideoDetailActivity.class);
                intent2Detail.putExtra("video", v);
                startActivity(intent2Detail);
            }
        });
        //内容长按事件监听
        mLuRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                video video = mAdapter.getDataList().get(position);
            }
        });

        //查看更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //避免滑动时候反复请求
                LoadingFooter.State state = LuRecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    Log.w(TAG, "the state is Loading, just wait..");
                    return;
                }
                //判断是否有列表的数据，偏移pageindex
                int dataHaveCount = pageIndex * PAGE_SIZE + PAGE_SIZE;
                Log.w(TAG, mCurrentCounter + "<>" + dataHaveCount);
                if (mCurrentCounter < dataHaveCount) {
                    //没有数据了
                    LuRecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                } else {
                    //loading data
                    LuRecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                    // Raised before the request so that the handler and onSuccess see the new page
                    // number.
                    pageIndex++;
                    requestData(pageIndex);
                    Log.w(TAG, "pageindex: " + pageIndex);
                }
            }
        });
        // Loads the first page as soon as the view is built.
        onRefresh();
        return view;
    }

    //刷新
    @Override
    public void onRefresh() {
        // Everything is reset before the request, so the list stays empty until page 0 arrives.
        mCurrentCounter = 0;
        isRefresh = true;
        if (!loading.isShowing())
            loading.show();
        mSwipeRefreshLayout.setRefreshing(true);
        pageIndex = 0;
        mAdapter.clear();
        requestData(pageIndex);
    }

    private void notifyDataSetChanged() {
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<video> list) {
        mAdapter.addAll(list);
        // Keeps the total that onLoadMore compares against a full set of pages.
        mCurrentCounter += list.size();
    }

    //获取视频列表数据
    private void requestData(final int pageIndex) {
        Log.d(TAG, "requestData");
        // Only the connectivity check runs on this thread; the fetch itself starts in the handler
        // when it receives -1, with the page number in arg1.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (checkNetworkState()) {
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

    //检查网络连接
    private boolean checkNetworkState() {
        boolean flag = false;
        // Yields true only when there is an active network and it is available; otherwise it posts
        // -3 itself so the error footer shows.
        manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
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

    /**
     * Static and holding the fragment weakly, so queued messages do not keep a destroyed fragment
     * reachable; messages that arrive after it is gone are ignored.
     */
    private static class PreviewHandler extends Handler {

        private WeakReference<VideoFragment> ref;

        PreviewHandler(VideoFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoFragment fragment = ref.get();
            final int pageindex = msg.arg1;
            if (fragment != null) {
                switch (msg.what) {
                    // 网络连接错误
                    case -3:
                        // Network failure: ends any refresh, hides the dialog and shows the error
                        // footer, whose click runs mFooterClick to retry.
                        if (fragment.isRefresh) {
                            fragment.isRefresh = false;
                            fragment.mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (fragment.loading.isShowing()) {
                            fragment.loading.dismiss();
                        }
                        LuRecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment.mRecyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                        fragment.notifyDataSetChanged();

                        break;
                    case -2:
                        // Stops the spinner and redraws the list without touching the data.
                        fragment.mSwipeRefreshLayout.setRefreshing(false);
                        fragment.notifyDataSetChanged();
                        break;
                    // 网络可用，请求数据
                    case -1:

                        // For a refresh, the request starts from an empty list and a zero count.
                        if (fragment.isRefresh) {
                            fragment.mAdapter.clear();
                            mCurrentCounter = 0;
                        }
                        // The lines after this call run as soon as getVideos returns, not from
                        // onSuccess, so the list is notified at that point.
                        NetWorks.getVideos(pageindex, new getBeanCallback<List<video>>() {
                            @Override
                            public void onSuccess(List<video> videoList) {
                                // A page asked for before a refresh started over is dropped.
                                if (pageindex != fragment.pageIndex) {
                                    return;
                                }
                                // A null page is treated as empty, so the count stays below the
                                // full-page mark. On page 0 that leaves 0 < 20, and the next
                                // scroll to the end shows TheEnd.
                                if (videoList == null) {
                                    videoList = new ArrayList<video>();
                                    Toast.makeText(fragment.mContext, R.string.nullNow, Toast.LENGTH_SHORT).show();
                                }
                                fragment.addItems(videoList);
                                if (fragment.loading.isShowing()) {
                                    fragment.loading.dismiss();
                                }
                                // The footer leaves Loading only once the page is in, so a scroll
                                // meanwhile waits for it.
                                LuRecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                                Log.w(TAG, "videoListSize: " + videoList.size());
                            }

                            @Override
                            public void onFailed(Throwable ex) {
                                // A failed fetch goes through the same error path as a missing
                                // network.
                                fragment.mHandler.sendEmptyMessage(-3);
                            }
                        });
                        if (fragment.isRefresh) {
                            fragment.isRefresh = false;
                            fragment.mSwipeRefreshLayout.setRefreshing(false);
                        }
                        fragment.notifyDataSetChanged();
                        break;
                }

            }
        }
    }

    //重行加载视频列表
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries the current pageIndex; after a load more this is the page that failed,
            // because it was raised before the request.
            LuRecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
            requestData(pageIndex);
        }
    };
}
