/*
 * Shows the signed-in user's comments and replies as a paged list with a load-more footer, twenty
 * items per page. Each fetch starts in requestData, whose background thread checks connectivity
 * and posts either a load message carrying the page number or a network-error message to
 * PreviewHandler. The handler runs on the main thread, calls NetWorks.getCommentAndReply and
 * appends the result through addItems. pageIndex and mCurrentCounter together decide whether
 * reaching the bottom asks for another page or marks the list finished. Tapping a row fetches that
 * item's full comment and opens ReplyDetailActivity with it.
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

public class SchoolCommentActivity extends BaseActivity {

    /**
     * Items per page; it also sets where the load-more check expects each full page to end.
     */
    private static final int PAGE_SIZE = 20;
    private String accessToken;
    private CommentAndReplyAdapter mAdapter = null;
    /**
     * Built while the activity is constructed, so it delivers messages on the main thread, where
     * the network call and adapter updates below run.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);
    private Context mContext;
    private Dialog loading;
    /**
     * Static and holding the activity only through a weak reference, so queued messages do not
     * keep a finished activity in memory; once the activity has been collected, messages are
     * ignored.
     */
    private static class PreviewHandler extends Handler {
        private WeakReference<SchoolCommentActivity> ref;

        PreviewHandler(SchoolCommentActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SchoolCommentActivity activity = ref.get();
            // arg1 carries the page number only for message -1; the other codes leave it unused.
            int pageindex = msg.arg1;
            if (activity != null) {
                // -1: load the page in arg1, -2: refresh only, -3: network error
                switch (msg.what) {
                    case -1:
                        String token = activity.accessToken;
                        // The request goes out only when a token was read at creation; with an
                        // empty token, message -1 does nothing further.
                        if (!TextUtils.isEmpty(token)) {
                            NetWorks.getCommentAndReply(token, pageindex, new getBeanCallback<List<CommentAndReply>>() {
                                @Override
                                public void onSuccess(List<CommentAndReply> commentAndReplyList) {
                                    // A null page is treated as empty: the counter stays the same,
                                    // so the next scroll to the bottom ends the list, and a toast
                                    // says there is nothing yet.
                                    if (commentAndReplyList == null) {
                                        commentAndReplyList = new ArrayList<>();
                                        Toast.makeText(activity.mContext, "还没有内容哟！", Toast.LENGTH_SHORT).show();
                                    }
                                    activity.addItems(commentAndReplyList);
                                    // The footer leaves Loading only once the page is in, so a
                                    // scroll meanwhile waits for it.
                                    LuRecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                                    Log.w(TAG, "commentAndReplyList: " + commentAndReplyList.size());
                                }

                                @Override
                                public void onFailed(Throwable e) {
                                    // Failures take the same -3 path as a missing network, which
                                    // shows the retry footer.
                                    activity.mHandler.sendEmptyMessage(-3);
                                }
                            });
                            activity.notifyDataSetChanged();
                        }
                        break;
                    case -2:
                        activity.loading.dismiss();
                        activity.notifyDataSetChanged();
                        break;
                    case -3:
                        activity.loading.dismiss();
                        // The error footer gets mFooterClick, so tapping it asks for the current
                        // page again.
                        LuRecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                        activity.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private ConnectivityManager manager;
    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    /**
     * Zero-based number of the last page asked for; onLoadMore raises it before each new request,
     * and the retry click reuses it unchanged.
     */
    private int pageIndex = 0;
    /**
     * Total items this screen has loaded so far.
     */
    private int mCurrentCounter = 0;

    @BindView(R.id.mycomment_list)
    LuRecyclerView mRecyclerView;
    @BindView(R.id.schoolcomment_title)
    TitleView mycommentTitle;
    private static final String TAG = "MyCommentActivity";
    /**
     * Puts the footer into Loading before the request so onLoadMore ignores scrolls until the page
     * arrives, then asks for pageIndex again without advancing it.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LuRecyclerViewStateUtils.setFooterViewState(SchoolCommentActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
            requestData(pageIndex);
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolcomment);
        ButterKnife.bind(this);
        mContext = this;
        mycommentTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Preferences must be initialised before the token is read; the token is read once here
        // and reused for every page.
        Preferences.init(mContext);
        accessToken = Preferences.getAccessToken();

        loading = Utils.createLoadingImgDialog(this);

        mAdapter = new CommentAndReplyAdapter(this);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLuRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked row is looked up by its position in the adapter's data list; the
                // item's type and id choose which comment to fetch.
                CommentAndReply commentAndReply = mAdapter.getDataList().get(position);
                int type = commentAndReply.getType();
                final Intent intent2Detail = new Intent(mContext, ReplyDetailActivity.class);
                intent2Detail.putExtra("type", type);
                NetWorks.getComment(type, commentAndReply.getId(), new getBeanCallback<Comment>() {
                    @Override
                    public void onSuccess(Comment itemsBean) {
                        Comment comment = itemsBean;
                        // A null result still opens the detail screen, with an empty Comment.
                        if (itemsBean == null) {
                            comment = new Comment();
                        }
                        intent2Detail.putExtra("comment", comment);
                        startActivity(intent2Detail);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        onFail();
                    }
                });
            }
        });

        mLuRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

                final CommentAndReply currentItem = mAdapter.getDataList().get(position);

            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A scroll that arrives while a page is in flight is dropped, since the footer
                // stays Loading until onSuccess resets it.
                LoadingFooter.State state = LuRecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    Log.w(TAG, "the state is Loading, just wait..");
                    return;
                }

                // pageCounter is how many items would be loaded if every page so far were full.
                // Example: pageIndex 0 with 20 items loaded gives 20, which is not less, so page 1
                // is requested; with 15 loaded the last page was short and the footer becomes
                // TheEnd.
                int pageCounter = pageIndex * PAGE_SIZE + PAGE_SIZE;
                Log.w(TAG, mCurrentCounter + "<>" + pageCounter);

                if (mCurrentCounter < pageCounter) {
                    // loading over, set to the end
                    LuRecyclerViewStateUtils.setFooterViewState(SchoolCommentActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                } else {
                    // loading more
                    LuRecyclerViewStateUtils.setFooterViewState(SchoolCommentActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                    // The index is raised before the request, so the handler receives the new page
                    // number.
                    pageIndex++;
                    requestData(pageIndex);
                    Log.w(TAG, "pageindex: " + pageIndex);
                }
            }
        });
        // 获取第一页
        requestData(pageIndex);
    }

    private void notifyDataSetChanged() {
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one page, adds its size to the running count that onLoadMore compares against, and
     * closes the loading dialog.
     */
    private void addItems(List<CommentAndReply> list) {
        mAdapter.addAll(list);
        mCurrentCounter += list.size();
        loading.dismiss();
    }

    /**
     * The parameter shadows the field, so the thread sends the page number passed in, fixed at
     * call time.
     */
    private void requestData(final int pageIndex) {
        Log.d(TAG, "requestData");
        // The connectivity check runs on a new thread; its result reaches the UI only as a handler
        // message.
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

    /**
     * Returns true only when there is an active network that reports itself available; in every
     * other case it also posts message -3 itself.
     */
    private boolean checkNetworkState() {
        boolean flag = false;
        manager = (ConnectivityManager) mContext
                .getSystemService(mContext.CONNECTIVITY_SERVICE);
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
