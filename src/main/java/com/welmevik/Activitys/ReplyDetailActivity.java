/*
 * Shows one comment as a list header and pages its replies beneath it, and lets a logged-in user
 * post a reply to the comment's author or to a tapped reply's author. A load starts in
 * requestData, whose background thread only checks the network and then posts message -1 to
 * PreviewHandler; on the main thread the handler calls NetWorks.getReplys, and that callback
 * appends the page through addItems, enables the reply input and resets the footer. pageIndex,
 * mCurrentCounter and the footer state are shared by the scroll listener, the send path and the
 * handler. A successful post sets pageIndex back to 0, so the list is reloaded from the first
 * page. Network failures reach the handler as message -3, which turns the footer into a tappable
 * error state.
 */
package com.welmevik.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welmevik.Adapters.ReplyAdapter;
import com.welmevik.Beans.Comment;
import com.welmevik.Beans.Reply;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.CollapsibleTextView;
import com.welmevik.widgets.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReplyDetailActivity extends BaseActivity implements View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private static final String TAG = "ReplyDetailActivity";
    /**
     * Static, so the count is shared by every instance of this screen. addItems sets it to the
     * number of replies the list holds, and the load-more check compares it against the number of
     * items the loaded pages could hold.
     */
    private static int mCurrentCounter = 0;
    /**
     * Number of replies a page is expected to hold; the load-more check treats a list shorter than
     * (pageIndex + 1) * PAGE_SIZE as the last page.
     */
    private static final int PAGE_SIZE = 10;
    private ReplyAdapter mAdapter = null;
    /**
     * Created with the activity, so it binds to the main thread's looper; it holds the activity
     * only through a weak reference, so a queued message does not keep a finished screen
     * reachable.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    @BindView(R.id.articleReply_reLoadView)
    View articleReplyReLoadimg;
    @BindView(R.id.articlereply_list)
    LuRecyclerView mRecyclerView;
    @BindView(R.id.replydetail_input)
    TextView replyInput;
    @BindView(R.id.bottom_edtinput)
    EditText articledetailEdtinput;
    @BindView(R.id.articlereply_bottomItem)
    LinearLayout articlereplyBottomItem;
    @BindView(R.id.articlereply_inputAndsend)
    View articlereplyInputAndsend;

    private View headView;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * Read from the intent's "type" extra and passed unchanged to both getReplys and postReply.
     */
    private int type = 0;
    private int comment_id;
    /**
     * Zero-based index of the last page requested: load-more increments it, and a successful post
     * resets it to 0, which makes addItems clear the list before adding.
     */
    private int pageIndex = 0;
    private boolean isLogin = false;
    private String accessToken = "";
    /**
     * Who a sent reply is addressed to: initDatas sets it to the comment's author, and tapping a
     * reply row replaces it with that reply's author.
     */
    private int targetUid = 0;
    private String targetUNickname = "";
    private String content = "";
    private String someone = "";
    private InputMethodManager imm;
    private ConnectivityManager manager;
    private Dialog loading;
    private Comment comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articlereplydetail);
        ButterKnife.bind(this);
        initViews();
        initDatas();
    }

    private void initViews() {
        headView = LayoutInflater.from(this).inflate(R.layout.layout_replyhead, null);
        ImageView headIcon = (ImageView) headView.findViewById(R.id.replyhead_icon);
        TextView headNickname = (TextView) headView.findViewById(R.id.replyhead_nickname);
        TextView headFloor = (TextView) headView.findViewById(R.id.replyhead_floor);
        TextView headTime = (TextView) headView.findViewById(R.id.replyhead_time);
        CollapsibleTextView headContent = (CollapsibleTextView) headView.findViewById(R.id.replyhead_content);
        if (comment == null) {
            comment = new Comment();
        }
        // Both extras are required: a missing "type" makes the Integer unboxing throw, and a
        // missing "comment" makes getId throw on the next line.
        type = (Integer) getIntent().getSerializableExtra("type");
        comment = (Comment) getIntent().getSerializableExtra("comment");
        comment_id = comment.getId();
        headNickname.setText(comment.getNikeName());
        headFloor.setText(comment.getFloor() + "楼");
        headTime.setText(ToolsUtil.getDateDiff(comment.getTime()));
        headContent.setDesc(comment.getContent(), TextView.BufferType.NORMAL);
        ImageLoaderUtils.displayCircle(this, headIcon, comment.getIconUrl());
        // The dialog stays up until loadSuccess finds a network, or until the -3 handler dismisses
        // it on a failed first load.
        loading = Utils.createLoadingImgDialog(this);
        loading.show();
        // The reply input stays inactive until the first page arrives and loadSuccess(true)
        // enables it.
        replyInput.setClickable(false);
        articleReplyReLoadimg.setVisibility(View.GONE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        articledetailEdtinput.setOnEditorActionListener(this);
        articledetailEdtinput.setOnFocusChangeListener(this);
        mAdapter = new ReplyAdapter(this);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setAdapter(mLuRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        mLuRecyclerViewAdapter.addHeaderView(headView);
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //@some one
                Reply reply = mAdapter.getDataList().get(position);
                targetUid = reply.getUid();
                targetUNickname = reply.getNikeName();
                someone = "@" + targetUNickname + ": ";
                articledetailEdtinput.setHint(someone);
                // Opens the login screen when not logged in, otherwise shows the input, whose
                // focus change brings up the keyboard.
                ToastSoftInput();
                ToastUtils.ShortToast(ReplyDetailActivity.this, someone);
            }
        });

        mLuRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                Reply reply = mAdapter.getDataList().get(position);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                LoadingFooter.State state = LuRecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A scroll during a running load is ignored; the footer stays in Loading until the
                // getReplys callback sets it back to Normal.
                if (state == LoadingFooter.State.Loading) {
                    LogUtils.w(TAG, "the state is Loading, just wait..");
                    return;
                }
                // Example: on page 0 pageCounter is 10; with 10 replies loaded page 1 is
                // requested, while with 7 the footer shows TheEnd. After page 1 adds 10 more, 20
                // is compared with 20 and page 2 is requested.
                int pageCounter = pageIndex * PAGE_SIZE + PAGE_SIZE;
                LogUtils.w(TAG, mCurrentCounter + "<>" + pageCounter);
                if (mCurrentCounter < pageCounter) {
                    // the end
                    LuRecyclerViewStateUtils.setFooterViewState(ReplyDetailActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                    LogUtils.w(TAG, "已经到底了");
                } else {
                    LuRecyclerViewStateUtils.setFooterViewState(ReplyDetailActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                    // The index is raised before the request, so requestData is asked for the next
                    // page and not the one already shown.
                    pageIndex++;
                    requestData(pageIndex, comment_id);
                    //0-9 10-19 20-29
                    LogUtils.w(TAG, "pageIndex: " + pageIndex);
                }

            }
        });
    }

    private void initDatas() {

        // Uses the current pageIndex, so a reload after an error repeats the page that failed; the
        // reply target is then reset to the comment's author.
        requestData(pageIndex, comment_id);
        targetUid = comment.getUid();
        targetUNickname = comment.getNikeName();
        replyInput.setText("@" + targetUNickname);
    }

    /**
     * 判断登录状态
     */
    private void isLoginAndShow() {
        Preferences.init(this);
        isLogin = Preferences.isLogin();
        // accessToken is only replaced while logged in; otherwise it keeps its earlier value.
        if (isLogin) {
            accessToken = Preferences.getAccessToken();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state is read again here, so it is current after coming back from the login
        // screen opened by ToastSoftInput.
        isLoginAndShow();

    }


    @OnClick({R.id.articleReply_reLoadView, R.id.replydetail_back, R.id.replydetail_input, R.id.bottom_btnsend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.articleReply_reLoadView:
                // Besides reloading, this also resets the reply target to the comment's author.
                initDatas();
                break;
            case R.id.replydetail_back:
                finish();
                break;
            case R.id.replydetail_input:
                //文章详情底部的输入
                ToastSoftInput();
                break;
            case R.id.bottom_btnsend:
                //输入框的发送
                sendComment();
                break;
        }
    }

    private void ToastSoftInput() {
        if (!isLogin) {
            Utils.IntentUtils(this, LoginAndRegistActivity.class);
        } else {

            // The bottom bar is swapped for the input row, and requesting focus triggers
            // onFocusChange to show the keyboard.
            articlereplyBottomItem.setVisibility(View.GONE);
            articlereplyInputAndsend.setVisibility(View.VISIBLE);
            articledetailEdtinput.requestFocus();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus undoes ToastSoftInput: the keyboard is hidden and the bottom bar returns;
        // sendComment's clearFocus relies on this.
        articledetailEdtinput.setSelected(hasFocus);
        if (hasFocus) {
            // 显示软键盘
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(articledetailEdtinput.getWindowToken(), 0);
            articlereplyInputAndsend.setVisibility(View.GONE);
            articlereplyBottomItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                sendComment();
                break;
            default:
                break;
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // after sending.
        return false;
    }

    /**
     * 发射所有的评论都走这里
     */
    private void sendComment() {
        LogUtils.w(TAG, "将要评论用户uid为：" + targetUid + ",昵称为：" + targetUNickname + "的用户");
        // The text is trimmed before posting, together with the current target, comment_id and
        // access token.
        content = "" + articledetailEdtinput.getText().toString().trim();
        int replyTime = ToolsUtil.timeStampInt();
        NetWorks.postReply(type, accessToken, targetUid, comment_id, replyTime, content, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    showToast("回复成功");
                    // Resetting to page 0 makes addItems clear the list, so the new reply appears
                    // in a freshly loaded first page.
                    pageIndex = 0;
                    requestData(pageIndex, comment_id);
                    articledetailEdtinput.setText("");
                    articledetailEdtinput.clearFocus();
                } else {
                    showToast("回复失败");
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                onFail();
            }

        });

    }

    /**
     * 通知列表数据发生变化
     */
    private void notifyDataSetChanged() {
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 追加数据到列表
     *
     * @param list
     */
    private void addItems(List<Reply> list) {
        // Checks the field at callback time: page 0 replaces the list, any later page appends to
        // it.
        if (pageIndex == 0) {
            mAdapter.clear();
        }
        mAdapter.addAll(list);
        mCurrentCounter = mAdapter.getItemCount();
        LogUtils.w(TAG, "replyListSize为：" + mCurrentCounter);
    }

    /**
     * 加载 完成
     */
    private void loadSuccess(boolean clickable) {
        // Called after every successful page; it checks the network again and, when none is
        // available, shows the reload view instead of dismissing the dialog.
        replyInput.setClickable(clickable);
        if (checkNetworkState()) {
            articleReplyReLoadimg.setVisibility(View.GONE);
            loading.dismiss();
        } else {
            articleReplyReLoadimg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 异步加载数据
     */
    private void requestData(final int pageIndex, final int comment_id) {
        LogUtils.d(TAG, "requestData");
        //创建回复详情页请求数据线程
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (checkNetworkState()) {
                    Message message = mHandler.obtainMessage();
                    message.what = -1;
                    // The page and comment id travel in arg1 and arg2; the parameters shadow the
                    // fields, so the values captured at call time are the ones sent.
                    message.arg1 = comment_id;
                    message.arg2 = pageIndex;
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendEmptyMessage(-3);
                }
            }
        }.start();


    }

    /**
     * 判断当前网络状态
     */
    private boolean checkNetworkState() {
        // A false result also posts message -3 to the handler; this runs on requestData's
        // background thread as well as on the main thread.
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
     * Retry from the error footer: it puts the footer back into Loading and requests the same
     * pageIndex again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            LuRecyclerViewStateUtils.setFooterViewState(ReplyDetailActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
            requestData(pageIndex, comment_id);

        }
    };


    /**
     * Runs on the main thread and reacts to three message codes: -1 fetches a page, -2 only
     * refreshes the list, and -3 reports a network error.
     */
    private static class PreviewHandler extends Handler {

        private WeakReference<ReplyDetailActivity> ref;

        PreviewHandler(ReplyDetailActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final ReplyDetailActivity activity = ref.get();

            final int comment_id;
            final int pageIndex;
            comment_id = msg.arg1;
            pageIndex = msg.arg2;
            // Messages that arrive after the activity is collected or finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case -3://网络错误
                    // A first load that fails ends its loading dialog and offers the reload view.
                    if (activity.loading.isShowing()) {
                        activity.loading.dismiss();
                        activity.articleReplyReLoadimg.setVisibility(View.VISIBLE);
                    }
                    LuRecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    activity.notifyDataSetChanged();
                    break;
                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -1://请求回复列表
                    NetWorks.getReplys(activity.type, comment_id, pageIndex, new getBeanCallback<List<Reply>>() {
                        @Override
                        public void onSuccess(List<Reply> replyList) {
                            // A null result counts as an empty page, so on page 0 it still clears
                            // the list and the next load-more check ends paging.
                            if (replyList == null) {
                                replyList = new ArrayList<>();
                            }
                            activity.addItems(replyList);
                            activity.loadSuccess(true);
                            // The footer leaves Loading only once the page is in, so a scroll
                            // meanwhile waits for it.
                            LuRecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                            // update data and view
                            LogUtils.w(TAG, "commentListSize: " + replyList.size());
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // A failed fetch is routed through the same -3 path as a missing
                            // network.
                            activity.mHandler.sendEmptyMessage(-3);
                        }
                    });
                    // Refreshes right after the request starts, before its results arrive;
                    // addItems fills the data later in the callback.
                    activity.notifyDataSetChanged();
                default:
                    break;
            }

        }

    }

}
