/*
 * Shows the signed-in user's comments and replies as a paged list that grows as the user scrolls
 * to the bottom. Each load runs as a chain: requestData checks connectivity on a worker thread,
 * then posts a message to PreviewHandler on the main thread. The handler calls
 * NetWorks.getCommentAndReply, and the page it receives goes through addItems into the adapter.
 * pageIndex and mCurrentCounter decide, in the load-more listener, whether another page exists.
 * The list footer state (Loading, Normal, TheEnd, NetWorkError) also keeps a second load from
 * starting while one is in progress. Tapping a row fetches the full comment and opens its detail
 * screen.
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
import com.welmevik.Adapters.CommentAndReplyAdapter;
import com.welmevik.Beans.Comment;
import com.welmevik.Beans.CommentAndReply;
import com.welmevik.R;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.TitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity {
    private static final String TAG = "MyCommentActivity";

    private Dialog loading;
    private String accessToken;
    private Context mContext;
    private CommentAndReplyAdapter mAdapter = null;
    /**
     * Messages are -1 to fetch the page in arg1, -2 to hide the dialog and refresh, and -3 to show
     * the network-error footer. The handler holds the activity only weakly, so a pending message
     * does not keep a finished activity alive.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    private static final int PAGE_SIZE = 20;
    /**
     * Zero-based index of the last page requested. It is raised before its request starts, so
     * after a failure it still names the failed page, and the footer retry asks for that page
     * again.
     */
    private int pageIndex = 0;
    private ConnectivityManager manager;
    /**
     * Running total of rows received. onLoadMore compares it with PAGE_SIZE*(pageIndex+1) to tell
     * whether the last page came back full.
     */
    private int mCurrentCounter = 0;

    @BindView(R.id.mycomment_title)
    TitleView mycommentTitle;
    @BindView(R.id.mycomment_list)
    LuRecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycomment);
        ButterKnife.bind(this);

        mContext = this;
        mycommentTitle.setBackClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Preferences.init(mContext);
        accessToken = Preferences.getAccessToken();
        loading = Utils.createLoadingImgDialog(this);
        // The dialog stays up until addItems runs, a -3 or -2 message arrives, or no access token
        // is found.
        loading.show();

        // 初始化适配器
        mAdapter = new CommentAndReplyAdapter(this);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLuRecyclerViewAdapter);
        // 布局管理
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // item点击事件
        mLuRecyclerViewAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row only carries type and id, so the full Comment is fetched before the
                // detail screen opens. If that fetch fails, a toast is shown and nothing opens.
                final CommentAndReply commentAndReply = mAdapter.getDataList().get(position);
                int comment_type =  commentAndReply.getType();
                final Intent intent2Detail = new Intent(mContext, ReplyDetailActivity.class);
                intent2Detail.putExtra("type", comment_type);
                NetWorks.getComment(comment_type, commentAndReply.getId(), new getBeanCallback<Comment>() {
                    @Override
                    public void onSuccess(Comment comment) {
                        intent2Detail.putExtra("comment", comment);
                        startActivity(intent2Detail);
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        showToast(R.string.obtain_ERROR);
                    }
                });
            }
        });

        //长按监听
        mLuRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                CommentAndReply reply = mAdapter.getDataList().get(position);
            }
        });

        // 上滑加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = LuRecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // While the footer says Loading, a page request is still in flight, and starting
                // another would fetch the same page twice.
                if(state == LoadingFooter.State.Loading) {
                    Log.w(TAG, "the state is Loading, just wait..");
                    return;
                }
                // Example: pageIndex 0 with 20 rows gives pageCounter 20, and 20 < 20 is false, so
                // page 1 is loaded. If the first page held only 15 rows, 15 < 20 and the footer
                // becomes TheEnd.
                int pageCounter = PAGE_SIZE*pageIndex+PAGE_SIZE;
                Log.w(TAG, mCurrentCounter +"<>"+pageCounter);
                if (mCurrentCounter < pageCounter) {
                    // loading a page finished, it has no more data. mark the state to TheEnd
                    LuRecyclerViewStateUtils.setFooterViewState(MyCommentActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                } else {
                    // loading more
                    LuRecyclerViewStateUtils.setFooterViewState(MyCommentActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                    pageIndex++;
                    requestData(pageIndex);
                    Log.w(TAG, "pageindex: "+pageIndex);
                }
            }
        });
        // 获取数据源,加载更多
        requestData( pageIndex );
    }

    /**
     * 刷新
     */
    private void notifyDataSetChanged() {
        // Refreshes through the wrapping LuRecyclerViewAdapter, which owns the footer as well as
        // the rows.
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 加载更多item
     */
    private void addItems( List<CommentAndReply> list ) {
        mAdapter.addAll(list);
        // A null page was already replaced by an empty list, so it adds 0 here and the next
        // load-more ends the list.
        mCurrentCounter += list.size();
        loading.dismiss();
    }


    /**
     * 获取数据源
     */
    private void requestData(int pageIndex) {
        // The parameter shadows the field; the page number is copied into arg1 of the message.
        Log.d(TAG, "requestData");
        // The connectivity check runs off the main thread, and only the message to mHandler
        // returns to it.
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

    /**
     * Created as a field of the activity, so it handles messages on the thread that builds the
     * activity, the main thread.
     */
    private static class PreviewHandler extends Handler {
        private WeakReference<MyCommentActivity> ref;
        PreviewHandler(MyCommentActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyCommentActivity activity = ref.get();
            int pageindex = msg.arg1;
            if( activity == null ) {
                return;
            }

            switch (msg.what) {
                case -1:
                    final String accessToken = activity.accessToken;
                    // Without a token no request is made. Only the dialog is hidden, and the
                    // footer and counters keep their values.
                    if (TextUtils.isEmpty(accessToken)) { activity.loading.dismiss(); return; }

                    // The callbacks capture the activity strongly for as long as the request is
                    // pending.
                    NetWorks.getCommentAndReply( accessToken, pageindex, new getBeanCallback<List<CommentAndReply>>() {
                        @Override
                        public void onSuccess(List<CommentAndReply> commentAndReplyList) {
                            if (commentAndReplyList == null) {
                                commentAndReplyList = new ArrayList<>();
                                Toast.makeText(activity.mContext, "还没有内容哟！", Toast.LENGTH_SHORT).show();
                            }
                            activity.addItems(commentAndReplyList);
                            // The footer leaves Loading only once the page is in, so a scroll
                            // meanwhile waits for it.
                            LuRecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                            Log.w(TAG, "commentAndReplyList: " + commentAndReplyList.size());
                        }

                        @Override
                        public void onFailed(Throwable t) {
                            // Failure is sent back through the handler as -3, so it ends the same
                            // way as a missing network.
                            activity.mHandler.sendEmptyMessage(-3);
                        }
                    });

                    // Runs when the request is issued, not when it returns; the new rows arrive
                    // later in onSuccess.
                    activity.notifyDataSetChanged();
                    break;

                case -2:
                    activity.loading.dismiss();
                    activity.notifyDataSetChanged();
                    break;

                case -3:
                    activity.loading.dismiss();
                    // mFooterClick is attached as the footer's click action, so tapping the error
                    // footer retries the load.
                    LuRecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    activity.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * loading前，需要的检查。
     */
    private boolean checkNetworkState() {
        boolean flag = false;
        manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // flag becomes true only when an active network exists and reports itself available. Every
        // other case posts -3 and returns false, so requestData sends no -1.
        if( manager.getActiveNetworkInfo() != null ) {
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
     * recycleview 尾部的点击事件，主要是网络状态变化需要
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets the footer to Loading before the retry, so the scroll listener waits instead of
            // starting a second request.
            LuRecyclerViewStateUtils.setFooterViewState(MyCommentActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
            requestData(pageIndex);
        }
    };
}
