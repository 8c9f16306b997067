/*
 * Shows one article as a WebView header above a paged comment list, with a bottom bar for
 * commenting, collecting and sharing. onCreate builds the views, reads the Article extra to form
 * the page address, loads the page, posts a click count and requests the first comment page. Login
 * state is read again in onResume so the collect icon follows the current account. Comment pages
 * go through requestData, which checks connectivity on a worker thread and posts a message to
 * PreviewHandler; the handler fetches on the main thread, appends to the adapter, or shows a
 * network-error footer whose click retries. pageIndex, mCurrentCounter and the footer state
 * together decide whether reaching the list end asks for another page.
 */
package com.welmevik.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.welmevik.Adapters.CommentAdapter;
import com.welmevik.Beans.Article;
import com.welmevik.Beans.Comment;
import com.welmevik.R;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.SpaceItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as its own focus and editor-action listener for the comment field, so one instance both
 * swaps the bottom bar on focus changes and sends on the keyboard's send action.
 */
public class ArticleDetailActivity extends BaseActivity implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private static final String TAG = "ArticleDetailActivity";
    @BindView(R.id.articlecomment_list)
    LuRecyclerView mRecyclerView;
    @BindView(R.id.articlecomment_reLoadView)
    View articleDetailReLoadimg;
    @BindView(R.id.bottom_edtinput)
    EditText articledetailEdtinput;
    @BindView(R.id.bottom_input)
    TextView articledetailInput;
    @BindView(R.id.bottom_favoir)
    ImageButton articledetailFavoir;
    @BindView(R.id.bottom_share)
    ImageButton articledetailShare;
    /**
     * This input row and artilceDetailBottomItem are shown alternately: the bottom_input click
     * shows this row, and losing focus in the field shows the other one again.
     */
    @BindView(R.id.articledetail_inputAndsend)
    View articledetailInputAndsend;
    @BindView(R.id.articledetail_backandinput)
    View artilceDetailBottomItem;

    /**
     * Inflated once and added as the list header, so the article page scrolls together with the
     * comments below it.
     */
    private View headView;
    private WebView articledetailWebview;
    private String articleDetailUrl;
    private InputMethodManager imm;

    /**
     * Set from the Article extra in initDatas and reused by every comment, collect, click and
     * share request.
     */
    private int article_id;
    /**
     * Stays empty until isLoginAndShow finds a login; sendComment passes whatever value it holds.
     */
    private String accessToken = "";

    private CommentAdapter mAdapter = null;
    private ConnectivityManager manager;
    private Dialog loading;

    /**
     * Created during field initialization, which runs on the main thread, so its messages are
     * handled there and may touch views.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    private Article article;
    /**
     * Static, so the count is shared by every instance of this activity. addItems sets it to the
     * number of comments the list holds, and the load-more check reads it to decide whether another
     * page can exist.
     */
    private static int mCurrentCounter = 0;
    /**
     * Zero-based comment page; resetting it to 0 makes addItems clear the list before adding.
     */
    private int pageIndex = 0;
    /**
     * Type code sent with comment and collect requests and passed to the reply screen as "type".
     */
    private static final int ARTICLE_CODE = 0;
    /**
     * Page size the load-more check assumes the server returns when a page is full.
     */
    private static final int PAGE_SIZE = 10;


    /**
     * Mirrors the server's collect state; it is passed to changeCollectState as the current state
     * and flipped only after the server confirms.
     */
    private boolean isArticleCollect = false;
    private boolean isLogin = false;

    /**
     * Every share outcome ends in a toast from shareState, prefixed with the platform's display
     * name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.w("plat", "platform" + platform + ",name:" + platform.name() + ",string:" + platform.toString());
            shareState(platform, getString(R.string.SHARE_SUCCESS));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shareState(platform, getString(R.string.SHARE_ERROR));
            if (t != null)
                Log.d("throw", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            shareState(platform, getString(R.string.SHARE_CANCEL));
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articledetail);
        ButterKnife.bind(this);

        // initViews must come first: initDatas loads into articledetailWebview and dismisses the
        // loading dialog, both created there.
        initViews();
        initDatas();

        //判断是否登录
        isLoginAndShow();

    }

    /**
     * Shows the loading dialog and disables the bottom buttons; they stay disabled until
     * onPageFinished confirms a network connection.
     */
    private void initViews() {
        if (headView == null) {
            headView = LayoutInflater.from(ArticleDetailActivity.this).inflate(R.layout.articledetail_headweb, null);
        }

        articledetailWebview = (WebView) headView.findViewById(R.id.articledetail_web);

        loading = Utils.createLoadingImgDialog(this);
        loading.show();
        setBottomClickable(false);
        articleDetailReLoadimg.setVisibility(View.GONE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        articledetailEdtinput.setOnEditorActionListener(this);
        articledetailEdtinput.setOnFocusChangeListener(this);

        mAdapter = new CommentAdapter(this);

        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mAdapter);



        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off on the list that holds the WebView header.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mLuRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        mLuRecyclerViewAdapter.addHeaderView(headView);
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Comment comment = mAdapter.getDataList().get(position);
                Intent intent2Detail = new Intent(ArticleDetailActivity.this, ReplyDetailActivity.class);
                // The reply screen receives the article type code and the serialized Comment that
                // was tapped.
                intent2Detail.putExtra("type", ARTICLE_CODE);
                intent2Detail.putExtra("comment", comment);
                startActivity(intent2Detail);
            }
        });
        mLuRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                Comment comment = mAdapter.getDataList().get(position);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Ignores repeated end-of-list events while a page request is still in flight.
                LoadingFooter.State state = LuRecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    LogUtils.w(TAG, "the state is Loading, just wait..");
                    return;
                }
                // Example: on page 0 this is 10; if the list holds 7 comments, 7 < 10 means the
                // last page was short, so the footer shows TheEnd. With 10 comments the page was
                // full, so page 1 is requested; if that brings the total to 15, the next check
                // sees 15 < 20 and stops.
                int commentCounter = pageIndex * PAGE_SIZE + PAGE_SIZE;
                LogUtils.w(TAG,mCurrentCounter + "<>" + commentCounter);
                if (mCurrentCounter < commentCounter) {
                    // 已经全部加载完毕，修改之前的footer view状态为TheEnd
                    LuRecyclerViewStateUtils.setFooterViewState(ArticleDetailActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                    LogUtils.w(TAG,"已经到底了");
                } else {
                    // 正在加载，并修改当前footer view状态为正在加载
                    LuRecyclerViewStateUtils.setFooterViewState(ArticleDetailActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                    // 每调用一次加载更多按钮的监听，翻页加1
                    pageIndex += 1;
                    // pageIndex is advanced before the call, so the request asks for the next
                    // page, and a later footer retry asks for that same page.
                    requestData(pageIndex, article_id);
                    LogUtils.w(TAG, "pageIndex: " + pageIndex);
                }
            }
        });
    }

    /**
     * Also run again by the reload button; each run posts another click count, requests the
     * current pageIndex and installs a new WebViewClient.
     */
    private void initDatas() {
        Intent intent = getIntent();

        article = (Article) intent.getSerializableExtra("article");
        if (article == null) {
            // A missing extra becomes an empty Article, so the getters below can be called.
            article = new Article();
        }

        article_id = article.getArticle_id();

        articleDetailUrl = "http://w.lessonsite.example/article/app/id/" + article_id;

        // Accepts only http or https addresses made of the listed characters. If the address
        // fails, only a toast is shown and neither the page nor the comments are requested.
        String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
        Pattern p = Pattern.compile(regex);
        boolean isUrl = p.matcher(articleDetailUrl).matches();
        if (articleDetailUrl != null && isUrl) {

            //点击加1
            addClickTimes(article_id);
            //加载webview
            articledetailWebview.loadUrl(articleDetailUrl);

            //加载评论列表
            requestData(pageIndex, article_id);
            articledetailWebview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // checkNetworkState also posts -3 when it returns false, so the comment footer
                    // switches to its error state here as well.
                    if (checkNetworkState()) {
                        setBottomClickable(true);
                        articleDetailReLoadimg.setVisibility(View.GONE);
                    } else {
                        articleDetailReLoadimg.setVisibility(View.VISIBLE);
                        setBottomClickable(false);
                    }
                    // The loading dialog is dismissed whether or not the network check passes.
                    loading.dismiss();
                }
            });

        } else {
            showToast(R.string.URL_ERROR);
        }

    }

    //设置底部可以点击
    private void setBottomClickable(boolean b) {
        articledetailInput.setClickable(b);
        articledetailFavoir.setClickable(b);
        articledetailShare.setClickable(b);
    }

    //验证是否收藏
    private void getCollectState(String accessToken, int article_id, int TYPE) {
        NetWorks.getCollectState(accessToken, article_id, TYPE, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isCollected) {
                LogUtils.w(TAG, "是否收藏？" + isCollected);
                if (isCollected != null) {
                    CollectArticle(isCollected);
                    isArticleCollect = isCollected;
                }
                if (isCollected == null) {
                    showToast(R.string.SERVICE_ERROR);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                ArticleDetailActivity.this.onFail();
            }
        });
    }

    //添加或者删除收藏
    private void changeCollectState(String accessToken, int article_id, int TYPE, final boolean isCollect) {
        NetWorks.changeCollectState(accessToken, article_id, TYPE, isCollect, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean == null) {

                    LogUtils.w(TAG, "服务器错误");
                } else if (aBoolean) {
                    isArticleCollect = !isArticleCollect;
                    CollectArticle(isArticleCollect);
                    String s = isCollect ? "取消收藏" : "收藏成功";
                    showToast(s);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                onFail();
            }
        });
    }

    //添加点击量
    private void addClickTimes(int article_id) {
        NetWorks.postArticleClick(article_id, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean != null) {
                    if (aBoolean) {
                        ToastUtils.ShortToast(ArticleDetailActivity.this, "+1");
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                ToastUtils.ShortToast(ArticleDetailActivity.this, "+0");
            }
        });
    }

    //判断是否登录，若已登录，加载收藏与否的图标
    private void isLoginAndShow() {
        Preferences.init(this);
        isLogin = Preferences.isLogin();
        if (isLogin) {
            accessToken = Preferences.getAccessToken();
            getCollectState(accessToken, article_id, ARTICLE_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so article_id is already set by initDatas here.
        //判断是否登录
        isLoginAndShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's hold on this activity when it is destroyed.
        UMShareAPI.get(ArticleDetailActivity.this).release();
    }

    //设置收藏图标
    private void CollectArticle(boolean iscollect) {
        if (iscollect) {
            articledetailFavoir.setBackground(getResources().getDrawable(R.drawable.collect_select));
        } else {
            articledetailFavoir.setBackground(getResources().getDrawable(R.drawable.collect_un));
        }
    }

    private void shareState(SHARE_MEDIA platform, String hint) {
        String plat = "";
        // Matches on the enum constant name. Platforms not listed here, such as WEIXIN_FAVORITE or
        // MORE, get an empty prefix, so the toast shows only the hint.
        switch (platform.name()) {
            case "WEIXIN":
                plat = "微信好友";
                break;
            case "QQ":
                plat = "QQ好友";
                break;
            case "QZONE":
                plat = "QQ空间";
                break;
            case "SINA":
                plat = "新浪微博";
                break;
            case "WEIXIN_CIRCLE":
                plat = "微信朋友圈";
                break;
        }
        showToast(plat + hint);
    }


    /**
     * Input and collect need a login and open the login screen without one; sharing needs no
     * login.
     */
    @OnClick({R.id.bottom_btnsend, R.id.bottom_back, R.id.bottom_input, R.id.bottom_favoir, R.id.bottom_share, R.id.articleDetail_reLoad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_btnsend:
                sendComment();
                break;
            case R.id.bottom_back:
                finish();
                break;
            case R.id.bottom_input:
                if (!isLogin) {
                    Utils.IntentUtils(this, LoginAndRegistActivity.class);
                } else {
                    artilceDetailBottomItem.setVisibility(View.GONE);
                    articledetailInputAndsend.setVisibility(View.VISIBLE);
                    articledetailEdtinput.requestFocus();
                }
                break;
            case R.id.bottom_favoir:
                if (isLogin) {
                    changeCollectState(accessToken, article_id, ARTICLE_CODE, isArticleCollect);
                } else {
                    Utils.IntentUtils(this, LoginAndRegistActivity.class);
                }
                break;
            case R.id.bottom_share:
                if (article == null) {
                    article = new Article();
                } else {
                    // The share panel opens only when the article has a non-empty first title
                    // picture; otherwise the click does nothing. An empty description falls back
                    // to the share_content string.
                    if (article.getTitle_pic() != null && !article.getTitle_pic().isEmpty()
                            && !TextUtils.isEmpty(article.getTitle_pic().get(0))) {
                        new ShareAction(ArticleDetailActivity.this)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                                        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.MORE)
                                .withTitle(article.getTitle())
                                .withText(TextUtils.isEmpty(article.getDesc()) ? getString(R.string.share_content) : article.getDesc())
                                .withMedia(new UMImage(ArticleDetailActivity.this, article.getTitle_pic().get(0)))
                                .withTargetUrl("http://w.lessonsite.example/article/detail/" + article.getArticle_id() + ".html?from=android")
                                .setCallback(umShareListener)
                                .open();
                    }
                }
                break;
            case R.id.articleDetail_reLoad:
                // Loads the page and the current comment page again, then falls into default,
                // which only breaks.
                initDatas();

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        articledetailEdtinput.setSelected(hasFocus);
        if (hasFocus) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {  //隐藏键盘
            imm.hideSoftInputFromWindow(articledetailEdtinput.getWindowToken(), 0);
            articledetailInputAndsend.setVisibility(View.GONE);
            artilceDetailBottomItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                sendComment();
                break;
        }
        // Returning false leaves the action unconsumed, so the editor still applies its own
        // default handling.
        return false;
    }

    //发表评论
    private void sendComment() {
        // The text is trimmed before sending, and the timestamp comes from ToolsUtil.timeStampInt.
        // The loading dialog is dismissed in all three outcomes.
        String content = articledetailEdtinput.getText().toString().trim();
        int commentTime = ToolsUtil.timeStampInt();
        loading.show();
        NetWorks.postComment(ARTICLE_CODE, accessToken, article_id, commentTime, content, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    showToast(R.string.COMMENT_SUCCESS);
                    //刷新评论列表
                    pageIndex = 0;
                    requestData(pageIndex, article_id);
                    articledetailEdtinput.setText("");
                    articledetailEdtinput.clearFocus();
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                } else {
                    showToast(R.string.COMMENT_ERROR);
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {

                onFail();
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });
    }

    private void notifyDataSetChanged() {
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the field pageIndex, not the page carried by the message: at 0 the list is replaced,
     * otherwise appended. mCurrentCounter then holds the total that the load-more check compares.
     */
    private void addItems(List<Comment> list) {
        if (pageIndex == 0) {
            mAdapter.clear();
        }
        mAdapter.addAll(list);
        mCurrentCounter = mAdapter.getItemCount();
        LogUtils.w(TAG, "commentListSize为：" + mCurrentCounter);
    }

    /**
     * Set as the footer's click action in the network-error state; it retries pageIndex as it
     * stands, which is the page that failed.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LuRecyclerViewStateUtils.setFooterViewState(ArticleDetailActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
            requestData(pageIndex, article_id);
        }
    };

    /**
     * The parameters shadow the fields and are captured as finals for the worker thread. After a
     * 100 ms pause the thread checks connectivity and posts either -1, with the article in arg1
     * and the page in arg2, or -3.
     */
    private void requestData(final int pageIndex, final int articleId) {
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

                if (checkNetworkState()) {
                    Message message = mHandler.obtainMessage();
                    message.what = -1;
                    message.arg1 = articleId;
                    message.arg2 = pageIndex;
                    mHandler.sendMessage(message);

                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();
    }

    /**
     * 检查网络是否可用，不可用时通知显示网络错误
     *
     * @return 网络是否可用
     */
    private boolean checkNetworkState() {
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
            LogUtils.w(TAG, "网络未连接");
        }
        return flag;
    }


    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity alive;
     * messages arriving after the activity is gone or finishing are dropped.
     */
    private static class PreviewHandler extends Handler {

        private WeakReference<ArticleDetailActivity> ref;

        PreviewHandler(ArticleDetailActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            final ArticleDetailActivity activity = ref.get();
            final int articleId = msg.arg1;
            final int pageIndex = msg.arg2;

            if (activity == null || activity.isFinishing()) {
                return;
            }

            // -1 fetches a comment page, -2 only refreshes the list, and -3 shows the
            // network-error footer with mFooterClick as its retry action.
            switch (msg.what) {
                case -1:
                    NetWorks.getComments(ARTICLE_CODE, articleId, pageIndex, new getBeanCallback<List<Comment>>() {
                        @Override
                        public void onSuccess(List<Comment> commentList) {

                            // A null reply is treated as an empty page, so addItems still runs,
                            // clearing the list on page 0 and updating mCurrentCounter.
                            if (commentList == null) {
                                commentList = new ArrayList<>();
                            }
                            activity.addItems(commentList);
                            // The footer leaves Loading only once the page is in, so a scroll
                            // meanwhile waits for it.
                            LuRecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                            LogUtils.w(TAG, "commentListSize: " + commentList.size());
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // A failed fetch goes back through the handler as -3, the same path as
                            // a missing connection.
                            activity.mHandler.sendEmptyMessage(-3);
                        }
                    });

                    // This runs as soon as getComments is called, not from onSuccess, so the
                    // refresh does not wait for the comments.
                    activity.notifyDataSetChanged();
                    break;
                case -2:
                    activity.notifyDataSetChanged();
                    break;

                case -3:
                    LuRecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    activity.notifyDataSetChanged();
                    break;
            }
        }
    }


}
