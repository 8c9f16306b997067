/*
 * Searches articles by keyword and shows the results page by page in a recycler list with a
 * loading footer. A search click resets the list and paging, then calls requestData, which checks
 * connectivity on a background thread and posts a message to PreviewHandler. On the main thread
 * the handler starts the network fetch. Its success callback appends the page through addItems,
 * while a failure or a missing network ends in the -3 message, which shows an error footer that
 * retries when tapped. Scrolling to the end asks for the next page only when the articles loaded
 * so far fill every page requested. Tapping a result opens its detail screen.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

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
import com.welmevik.Adapters.ArticleAdapter;
import com.welmevik.Beans.Article;
import com.welmevik.R;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.Utils;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.ClearEditText;
import com.welmevik.widgets.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchArticleActivity extends BaseActivity {
    private static String TAG = "SearchArticleActivity";
    @BindView(R.id.searchArticle_list)
    LuRecyclerView mRecyclerView;
    @BindView(R.id.searchArticle_input)
    ClearEditText searchArticleInput;
    @BindView(R.id.searchArticle_btn)
    TextView searchArticleBtn;

    private ArticleAdapter mAdapter = null;
    /**
     * PreviewHandler holds the activity weakly and ignores messages once the activity is gone or
     * finishing, so late replies from worker threads or the network do not update a closed screen.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;

    private static final int PAGE_SIZE = 10;
    /**
     * Counts the articles added for the current search. onLoadMore compares it with the pages
     * requested to decide whether more exist, and addItems treats zero as "nothing found".
     */
    private static int mCurrentCounter = 0;
    /**
     * Zero-based index of the last page requested. The search button resets it to 0, and
     * onLoadMore increments it before each further request.
     */
    private int pageIndex = 0;
    private Dialog loading;

    /**
     * Retry action for the network-error footer: it sets the footer back to Loading and requests
     * the current pageIndex again with the same keyword, so the failed page is fetched rather than
     * the next one.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LuRecyclerViewStateUtils.setFooterViewState(SearchArticleActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
            requestData(pageIndex,keyWord);
        }
    };
    private InputMethodManager imm;
    private String keyWord;
    /**
     * Header that replaces the results when a search finds nothing. It is created once and reused,
     * so removeHeaderView is handed the same instance that was added.
     */
    private TextView emptyData;
    private ConnectivityManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searcharticle);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mAdapter = new ArticleAdapter(this);
        loading = Utils.createLoadingImgDialog(this);
        // The wrapper adds header and footer support around ArticleAdapter, so click and footer
        // APIs go through it while article data is read from mAdapter.
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLuRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //add a SpaceItemDecoration
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Article article = mAdapter.getDataList().get(position);
                Intent intent2Detail = new Intent(SearchArticleActivity.this,ArticleDetailActivity.class);
                intent2Detail.putExtra("article",article);
                startActivity(intent2Detail);
            }
        });


        mLuRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                Article article = mAdapter.getDataList().get(position);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                LoadingFooter.State state = LuRecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A footer still in Loading means a request is in flight; returning here keeps
                // repeated scroll events from requesting the same page twice.
                if (state == LoadingFooter.State.Loading) {
                    Log.w(TAG, "the state is Loading, just wait..");
                    return;
                } else {
                    // This is the article count a full set of requested pages would reach. With
                    // PAGE_SIZE 10 and pageIndex 2, nextPager is 30, and if fewer than 30 articles
                    // have arrived the footer switches to TheEnd and no request is sent.
                    int nextPager = pageIndex * PAGE_SIZE + PAGE_SIZE;
                    Log.w(TAG, mCurrentCounter + "<>" + nextPager);
                    if (mCurrentCounter < nextPager) {
                        // the end
                        LuRecyclerViewStateUtils.setFooterViewState(SearchArticleActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                        Log.w(TAG, "已经到底了");
                    } else {
                        LuRecyclerViewStateUtils.setFooterViewState(SearchArticleActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);

                        // The page number is advanced before the call, so requestData captures the
                        // new page.
                        pageIndex++;
                        requestData(pageIndex,keyWord);
                        Log.w(TAG, "pageIndex: " + pageIndex);
                    }
                }
            }
        });
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @OnClick({R.id.searchArticle_btn, R.id.searchArticle_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchArticle_back:
                finish();
                break;
            case R.id.searchArticle_btn:
                //点击搜索按钮，使软键盘失效
                keyWord = searchArticleInput.getText().toString().trim();
                // An empty or whitespace-only keyword shakes the field and shows a hint, and the
                // current results stay as they are.
                if (TextUtils.isEmpty(keyWord)) {
                    searchArticleInput.setShakeAnimation();
                    showToast(R.string.please_input_searchContent);
                    break;
                }
                // Clearing the adapter and resetting both counters keeps new results from being
                // appended to the previous search's list and restarts the load-more check from
                // page 0.
                mAdapter.clear();
                mCurrentCounter = 0;
                pageIndex=0;
                // The dialog stays up until the success callback or the -3 message dismisses it.
                loading.show();
                requestData(0,keyWord);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    /**
     * Handles three message codes: -1 carries the page in arg1 and the keyword in obj and starts
     * the fetch, -2 refreshes the list, and -3 dismisses the dialog and shows the error footer. It
     * is built during activity construction, so it runs on that thread's looper.
     */
    private static class PreviewHandler extends Handler {
        private WeakReference<SearchArticleActivity> ref;

        PreviewHandler(SearchArticleActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchArticleActivity activity = ref.get();
            // Page and keyword come from the message, not the activity fields, because a newer
            // search may have changed those fields since the request was sent.
            final int pageIndex = msg.arg1;
            final String keyWord = (String) msg.obj;
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case -1:
                    NetWorks.getSearchArticle(keyWord,pageIndex,new getBeanCallback<List<Article>>() {
                        @Override
                        public void onSuccess(List<Article> articleList) {
                            // A page for a keyword that a newer search replaced is dropped.
                            if (!keyWord.equals(activity.keyWord)) {
                                return;
                            }
                            // A null page is treated as empty, so addItems still updates the count
                            // and can show the not-found header.
                            if (articleList == null)
                                articleList = new ArrayList<Article>();
                            activity.addItems(articleList);
                            activity.loading.dismiss();
                            // The footer leaves Loading only once the page is in, so a scroll
                            // meanwhile waits for it.
                            LuRecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                            Log.w(TAG, "articleListSize: " + articleList.size());
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            // Failure goes through the handler so it shares the -3 path with the
                            // no-network case.
                            activity.mHandler.sendEmptyMessage(-3);
                        }
                    });

                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -3:
                    activity.loading.dismiss();
                    // Passing mFooterClick makes the error footer tappable, which retries the same
                    // page.
                    LuRecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    activity.notifyDataSetChanged();
                    break;
                default:
                    break;

            }
        }
    }

    private void notifyDataSetChanged() {
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a page and adds its size to mCurrentCounter. If the total is still 0 the not-found
     * header is added; otherwise the header is removed, so the first non-empty page clears it.
     */
    private void addItems(List<Article> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
        if (emptyData == null) emptyData = new TextView(this);
        if (mCurrentCounter == 0) {
            //如果无结果
            Utils.setHeadText(emptyData,getString(R.string.notFound),40);
            mLuRecyclerViewAdapter.addHeaderView(emptyData);
            Log.w(TAG, "commentListSize为0");
        }else{
            mLuRecyclerViewAdapter.removeHeaderView(emptyData);
        }
    }

    /**
     * After a 100 ms pause on a new thread, checks connectivity and hands the page and keyword to
     * the handler as a -1 message, or sends -3 when there is no network.
     */
    private void requestData(final int pageIndex,final String keyWord) {
        Log.d(TAG, "requestData");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                boolean netWorksState = checkNetworkState();
                if(netWorksState) {
                    Message message = mHandler.obtainMessage();
                    message.what = -1;
                    message.arg1 = pageIndex;
                    message.obj = keyWord;
                    mHandler.sendMessage(message);
                }else{
                    mHandler.sendEmptyMessage(-3);
                }

            }
        }.start();
    }

    /**
     * 检查网络连接状态
     */
    private boolean checkNetworkState() {
        // Returns true only when an active network exists and reports itself available; in every
        // other case it also posts -3 to the handler.
        boolean flag = false;
        //得到网络连接信息
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //去进行判断网络是否连接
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
