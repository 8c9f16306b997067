/*
 * Lists the signed-in user's articles page by page in a LuRecyclerView, with a footer that shows
 * loading, end or network-error states. Each request starts a new thread that only checks
 * connectivity and posts a message to PreviewHandler, which makes the NetWorks call on the
 * handler's thread and appends the results. pageIndex and mCurrentCounter together decide whether
 * reaching the bottom loads another page: a full previous page means more may exist. The access
 * token is read once in onCreate and used for every page.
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
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.welmevik.Activitys.ArticleDetailActivity;
import com.welmevik.Adapters.MyArticleAdapter;
import com.welmevik.Beans.Article;
import com.welmevik.R;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description 我的文章列表
 */

public class MyArticleFragment extends Fragment {

    private static final String TAG = "MyArticleFragment";

    private Context mContext;
    private ConnectivityManager manager;

    private MyArticleAdapter mAdapter = null;
    /**
     * Created with this fragment during field setup; it holds the fragment weakly and ignores
     * messages once the reference has been cleared.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    private static final int PAGE_SIZE = 20;//页面数据个数
    /**
     * Items loaded so far by this fragment; like pageIndex, it starts at 0 for each instance.
     */
    private int mCurrentCounter = 0;
    /**
     * Zero-based page last requested; onLoadMore increments it before asking for the next page,
     * and a retry from the error footer reuses it.
     */
    private int pageIndex = 0;
    Dialog loading;
    private static MyArticleFragment instance = null;

    /**
     * Each call builds a new fragment, so the counter and page index start again at zero; the
     * static field keeps only the latest one.
     */
    public static MyArticleFragment newInstance() {
        instance = new MyArticleFragment();
        return instance;
    }

    @BindView(R.id.collect_list)
    LuRecyclerView mRecyclerView;

    private String accessToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Preferences.init(mContext);
        // Read once: a token stored after this point is not seen by this instance.
        accessToken = Preferences.getAccessToken();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_collect, null);
        ButterKnife.bind(this, v);
        // The dialog stays up until a page answer, an empty token or an error message dismisses
        // it.
        loading = Utils.createLoadingImgDialog(mContext);
        loading.show();
        mAdapter = new MyArticleAdapter(mContext);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLuRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes the inner adapter's list, and that entry is passed as the
                // "article" extra.
                Article article = mAdapter.getDataList().get(position);
                Intent toDetail = new Intent(mContext, ArticleDetailActivity.class);
                toDetail.putExtra("article", article);
                startActivity(toDetail);
            }
        });
        mLuRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                Article article = mAdapter.getDataList().get(position);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reaching the bottom while a page is still loading is ignored, so the same page
                // is not requested twice.
                LoadingFooter.State state = LuRecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    LogUtils.w(TAG, "the state is Loading, just wait..");
                    return;
                }
                // Example with PAGE_SIZE 20: at pageIndex 0 the threshold is 20; 20 loaded items
                // mean the first page was full, so page 1 is requested; 13 items mean a short
                // page, so the footer shows TheEnd. After page 1 the threshold becomes 40.
                int pageCount = (pageIndex) * PAGE_SIZE + PAGE_SIZE;//计算总的显示的文章个数
                LogUtils.w(TAG, mCurrentCounter + "<>" + pageCount);
                if (mCurrentCounter < pageCount) {
                    // 当已经加载完全部内容
                    LuRecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                    return;
                } else {
                    // 加载下一页数据
                    LuRecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                    pageIndex += 1;
                    requestData(pageIndex);
                    LogUtils.w(TAG, "pageindex: " + pageIndex);
                }
            }
        });
        requestData(pageIndex);
        return v;
    }

    private void notifyDataSetChanged() {
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a page to the inner adapter and counts it; the load-more check compares against this
     * count.
     */
    private void addItems(List<Article> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();//文章列表的总大小
    }

    /**
     * Attached to the NetWorkError footer; a tap retries the current pageIndex, which onLoadMore
     * has already advanced, so the failed page is asked for again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LuRecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
            requestData(pageIndex);
        }
    };

    //请求服务器数据
    private void requestData(int pageIndex) {
        LogUtils.w(TAG, "requestData");
        // The thread only checks connectivity; the parameter pageIndex, which shadows the field,
        // is carried in arg1, and the request itself is made by the handler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (checkNetworkState()) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = -1;
                    msg.arg1 = pageIndex;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    private boolean checkNetworkState() {
        // Returns true only when an active network reports itself available; when there is none,
        // or it is unavailable, -3 is posted so the handler shows the error footer.
        boolean flag = false;
        //得到网络连接信息
        manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        //去进行判断网络是否连接
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        } else {
            mHandler.sendEmptyMessage(-3);
        }
        if (!flag) {
            mHandler.sendEmptyMessage(-3);
            LogUtils.w(TAG, "网络未连接");
        }
        return flag;
    }

    /**
     * Message codes: -3 dismisses the dialog and shows the NetWorkError footer with the retry
     * listener; -2 dismisses and refreshes; -1 requests page arg1 from the server.
     */
    private static class PreviewHandler extends Handler {//1.连接处理（没有网络/服务器未响应） 2.请求数据赋值
        private WeakReference<MyArticleFragment> ref;

        PreviewHandler(MyArticleFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyArticleFragment fragment = ref.get();
            // arg1 matters only for -1; empty messages carry 0.
            final int pageindex = msg.arg1;
            if (fragment != null) {
                switch (msg.what) {
                    case -3:
                        fragment.loading.dismiss();
                        LuRecyclerViewStateUtils.setFooterViewState(fragment.getActivity(),
                                fragment.mRecyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, fragment.mFooterClick);
                        fragment.notifyDataSetChanged();
                        break;
                    case -2:
                        fragment.loading.dismiss();
                        fragment.notifyDataSetChanged();
                        break;
                    case -1:
                        String token = fragment.accessToken;
                        // With an empty token, no request is made and the loading dialog is
                        // dismissed.
                        if (TextUtils.isEmpty(token)) {
                            fragment.loading.dismiss();
                        } else {
                            NetWorks.getMyArticle(token, pageindex, new getBeanCallback<List<Article>>() {
                                @Override
                                public void onSuccess(List<Article> data) {
                                    // A null page is treated as empty and a toast is shown; adding
                                    // zero items keeps mCurrentCounter below the next threshold,
                                    // so the next scroll shows TheEnd. Example: after a full first
                                    // page, counter 20 against threshold 40.
                                    if (data == null) {
                                        data = new ArrayList<>();
                                        Toast.makeText(fragment.mContext, R.string.nullNow, Toast.LENGTH_SHORT).show();
                                    }
                                    List<Article> articleList = data;
                                    fragment.addItems(articleList);
                                    fragment.loading.dismiss();
                                    // The footer leaves Loading only once the page is in, so a
                                    // scroll meanwhile waits for it.
                                    LuRecyclerViewStateUtils.setFooterViewState(fragment.mRecyclerView, LoadingFooter.State.Normal);
                                    LogUtils.w(TAG, "articleListSize: " + articleList.size());
                                }

                                @Override
                                public void onFailed(Throwable cause) {
                                    // Failure reuses the no-network path, so the user gets the
                                    // same retry footer.
                                    fragment.mHandler.sendEmptyMessage(-3);
                                }
                            });
                            // Runs right after getMyArticle returns.
                            fragment.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
