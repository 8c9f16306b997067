/*
 * Shows one video passed in the launching intent: its cover, title, counts and description sit as
 * the header of a paged comment list, with a bottom bar for commenting, collecting and sharing.
 * requestData checks the network on a short-lived thread and posts a message to PreviewHandler. On
 * the main thread the handler calls NetWorks.getComments, and results flow through addItems and
 * loadSuccess. Any failure becomes message -3, which shows a retryable error footer. pageIndex and
 * the static mCurrentCounter together decide whether scrolling to the end fetches another page,
 * and login state from Preferences gates commenting and collecting.
 */
package com.welmevik.Activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.welmevik.Adapters.CommentAdapter;
import com.welmevik.Beans.Comment;
import com.welmevik.Beans.video;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.PerCentImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as both the focus listener and the editor-action listener of the comment field, so
 * focus changes drive the keyboard and the IME send key posts a comment.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private static final String TAG = "VideoDetailActivity";
    /**
     * Static, so the count is shared by every instance of this screen and outlives it. Only
     * addItems changes it, to the number of comments the list holds.
     */
    private static int mCurrentCounter = 0;
    /**
     * Comments expected per full page; onLoadMore treats a list shorter than the pages requested
     * so far as the end of the data.
     */
    private static final int PAGE_SIZE = 10;
    private CommentAdapter mAdapter = null;
    /**
     * Built while the activity is constructed on the main thread, so it uses the main looper.
     * Messages sent from requestData's worker thread are therefore handled on the main thread.
     */
    private PreviewHandler mHandler = new PreviewHandler(this);

    @BindView(R.id.videocomment_reLoadView)
    View reLoadimg;
    @BindView(R.id.bottom_input)
    TextView videodetailInput;
    @BindView(R.id.bottom_favoir)
    ImageButton videodetailFavoir;
    @BindView(R.id.bottom_share)
    ImageButton videodetailShare;
    private View headView;
    @BindView(R.id.videocomment_list)
    LuRecyclerView mRecyclerView;

    private LuRecyclerViewAdapter mLuRecyclerViewAdapter = null;
    private int pageIndex = 0;
    /**
     * Stays 0 until initDatas reads the intent, so anything that uses it earlier sends 0.
     */
    private int video_id;

    /**
     * Content-type code sent with every NetWorks call here and passed to ReplyDetailActivity as
     * "type".
     */
    private static final int VIDEO_CODE = 1;

    private ConnectivityManager manager;

    private Dialog loading;

    private PerCentImageView videodetailVideobg;
    private ImageView videodetailplay;
    private TextView videodetailTvTitle;
    private TextView videodetailReadtimes;
    private TextView videodetailContent;
    @BindView(R.id.bottom_edtinput)
    EditText articledetailEdtinput;
    private InputMethodManager imm;
    @BindView(R.id.videodetail_backandinput)
    View detailBottomItem;
    @BindView(R.id.videodetail_inputAndsend)
    View detailInputAndsend;
    private video v;
    /**
     * Share target link, rebuilt from video_id each time initDatas runs.
     */
    private String videoUrl="";
    private String accessToken="";
    /**
     * Last collect state confirmed by the server; it drives the icon and is what
     * changeCollectState asks the server to undo.
     */
    private boolean isVideoCollect =false;
    private boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetail);
        ButterKnife.bind(VideoDetailActivity.this);
        // Runs before initDatas, so this collect-state request uses video_id 0; onResume repeats
        // it with the real id.
        isLoginAndShow();
        // Must precede initDatas, which writes into the header views that initViews looks up.
        initViews();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        UMShareAPI.get(this).release();
    }

    private void initViews() {

        // Inflated with no parent, so its layout params are set by hand below.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_videodetailcontent, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 5);
        headView.setLayoutParams(layoutParams);

        videodetailVideobg = (PerCentImageView) headView.findViewById(R.id.videodetail_videoview);
        videodetailplay = (ImageView) headView.findViewById(R.id.videodetail_play);
        videodetailTvTitle = (TextView) headView.findViewById(R.id.videodetail_tv_title);
        videodetailReadtimes = (TextView) headView.findViewById(R.id.videodetail_readtimes);
        videodetailContent = (TextView) headView.findViewById(R.id.videodetail_content);

        /*========================加载进度框加载图片======================*/
        loading = Utils.createLoadingImgDialog(this);
        loading.show();
        // ButterKnife.bind has already attached click listeners, which makes these buttons
        // clickable, so this must run after it. Only loadSuccess re-enables them, once a comment
        // page arrives.
        setBottomClickable(false);
        // Hidden during the first load; the -3 message or an offline check in loadSuccess shows it
        // again.
        reLoadimg.setVisibility(View.GONE);

        /*==============================EditText输入================================*/
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        articledetailEdtinput.setOnEditorActionListener(this);
        articledetailEdtinput.setOnFocusChangeListener(this);
        /*===============================RecyclerView================================*/
        mAdapter = new CommentAdapter(this);
        mLuRecyclerViewAdapter = new LuRecyclerViewAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mLuRecyclerViewAdapter);
        // The header lives in the wrapper adapter, above the comments, and is not part of
        // mAdapter's data list.
        mLuRecyclerViewAdapter.addHeaderView(headView);
        mLuRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Comment comment = mAdapter.getDataList().get(position);
                Intent intent2Detail = new Intent(VideoDetailActivity.this, ReplyDetailActivity.class);
                intent2Detail.putExtra("type", VIDEO_CODE);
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
                // While the footer shows Loading a request is in flight, so a second scroll to the
                // end is ignored rather than fetching the same page twice.
                LoadingFooter.State state = LuRecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                if (state == LoadingFooter.State.Loading) {
                    LogUtils.w(TAG,"the state is Loading, just wait..");
                    return;
                }
                // Example: page 0 returned 10 comments, so mCurrentCounter is 10 and pageCounter
                // is 0*10+10 = 10. Since 10 < 10 is false, page 1 is fetched. If page 1 then
                // brings 4, the counter becomes 14 against 1*10+10 = 20, so the next scroll shows
                // TheEnd.
                int pageCounter = pageIndex * PAGE_SIZE + PAGE_SIZE;
                LogUtils.w(TAG,mCurrentCounter + "<>" + pageCounter );
                if (mCurrentCounter < pageCounter ) {

                    // 显示加载到底的提示
                    LuRecyclerViewStateUtils.setFooterViewState(VideoDetailActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                    LogUtils.w(TAG,"已经到底了");
                } else {
                    LuRecyclerViewStateUtils.setFooterViewState(VideoDetailActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
                    // pageIndex advances only here. It goes back to 0 after a posted comment.
                    pageIndex++;
                    // pageIndex is now above 0, so addItems appends this page instead of clearing
                    // the list.
                    requestData(pageIndex,video_id);
                    LogUtils.w(TAG,"pageIndex: "+pageIndex);
                }
            }
        });

    }

    private void initDatas() {
        //获取传输的视频对象
         v = (video) getIntent().getSerializableExtra("video");
        // Without the extra, an empty video is used so the getters below can still be called.
        if(v==null) {
            //防止空指针错误
            v = new video();
        }
        video_id = v.getVideo_id();

        videoUrl = "http://w.video-site.example/video/detail/"+video_id+".html";
        //初始化头部数据
        initHeadDatas(v);

        // Also runs on reload. It reuses the current pageIndex, so only a reload at page 0 clears
        // the list before adding.
        requestData(pageIndex,video_id);
        // Every call to initDatas, including each reload, posts another play count.
        addClickTimes(video_id);
    }
    /*===填充顶部内容========================*/
    private void initHeadDatas(final video vv) {
        // Without a content URL the play button gets no listener and only a toast is shown; the
        // header text and cover are still filled.
        if(!TextUtils.isEmpty(vv.getContent_url())) {
            //设置播放视频监听事件
            videodetailplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the wifi-only preference on and no wifi connection, the user must
                    // confirm before the player opens.
                    if (Preferences.isOnlyWifi() && !IsWifi()) {
                        showWarnningDialog(vv);
                    } else {
                        //wifi直接播放
                        Intent intent2Detail = new Intent(VideoDetailActivity.this, VideoPlayerActivity.class);
                        intent2Detail.putExtra("video", vv);
                        startActivity(intent2Detail);
                    }
                }
            });
        }else {
            showToast(R.string.URL_ERROR);
        }
        videodetailTvTitle.setText(vv.getTitle());
        videodetailReadtimes.setText("播放： " + vv.getClick()+"/收藏  "+vv.getCollects());
        videodetailContent.setText(vv.getDesc());
        int widthInPx = ToolsUtil.getWidthInPx(this);
        // Passes the screen width in pixels for both size arguments.
        ImageLoaderUtils.display(this, videodetailVideobg, vv.getPic_url(), widthInPx, widthInPx);
    }

    private void showWarnningDialog(final video vs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("网络提示");
        builder.setMessage("当前正在使用流量观看视频，是否继续?");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent2Detail = new Intent(VideoDetailActivity.this, VideoPlayerActivity.class);
                intent2Detail.putExtra("video", vs);
                startActivity(intent2Detail);

            }
        });
        // Does nothing beyond the dialog's default dismiss on button press.
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create();
        builder.show();
    }

    /**
     * 是否为Wifi网络
     */
    private boolean IsWifi() {
        boolean bIsWifi = false;

        try {
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // If the wifi NetworkInfo is null, the resulting exception is caught and the method
            // returns false. The phone is then treated as not on wifi.
            bIsWifi = networkinfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bIsWifi;
    }

    private void addClickTimes(int video_id) {
        NetWorks.postVideoClick(video_id, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // A toast appears only for true; false or null stays silent, and a failed request
                // shows "+0".
                if(aBoolean != null && aBoolean) {
                    ToastUtils.ShortToast(VideoDetailActivity.this, "+1");
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                ToastUtils.ShortToast(VideoDetailActivity.this, "+0");
            }
        });
    }


    /**
     * One handler for every bottom-bar button and the reload control; ButterKnife binds it to each
     * listed id.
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

                // Without login the input row is not opened; the login screen starts instead.
                if (!isLogin) {
                    Utils.IntentUtils(this, LoginAndRegistActivity.class);
                    break;
                }

                // Swapping the bars and requesting focus fires onFocusChange, which brings up the
                // keyboard.
                detailBottomItem.setVisibility(View.GONE);
                detailInputAndsend.setVisibility(View.VISIBLE);
                articledetailEdtinput.requestFocus();
                break;
            case R.id.bottom_favoir:
                LogUtils.w("VideoDetailActivity","点击");
                if(isLogin) {
                    // Sends the current state, so a collected video is uncollected and an
                    // uncollected one is collected.
                    changeCollectState(accessToken,video_id, VIDEO_CODE,isVideoCollect);
                }else {
                    Utils.IntentUtils(this, LoginAndRegistActivity.class);
                }
                break;
            case R.id.bottom_share:
                // Creates an empty video and skips sharing on this click.
                if(v==null) {
                    v = new video();
                    break;
                }
                    // Sharing needs a cover URL for the share image; without one the click does
                    // nothing.
                    if (!TextUtils.isEmpty(v.getPic_url())) {
                        new ShareAction(VideoDetailActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.MORE)
                                .withTitle(v.getTitle())
                                .withText(v.getDesc())
                                .withMedia(new UMImage(VideoDetailActivity.this, v.getPic_url()))
                                .withTargetUrl(videoUrl)
                                .setCallback(umShareListener)
                                .open();
                    }
                break;
            case R.id.articleDetail_reLoad:
                initDatas();
                break;


            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch this login check sees the
        // video_id set by initDatas.
        isLoginAndShow();
    }

    private void isLoginAndShow() {

        //判断是否登录，如果登录，获取收藏状态
        Preferences.init(this);
        isLogin =  Preferences.isLogin();
        if(isLogin) {
            accessToken = Preferences.getAccessToken();
            // Only a logged-in user has the state fetched; otherwise isVideoCollect and the icon
            // keep their earlier values.
            getCollectState(accessToken, video_id, VIDEO_CODE);
        }
    }

    private void setBottomClickable(boolean b) {
        videodetailInput.setClickable(b);
        videodetailFavoir.setClickable(b);
        videodetailShare.setClickable(b);
    }

    /**
     * Each share outcome becomes a toast, prefixed with a platform label when shareState knows
     * one.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareState(platform, getString(R.string.SHARE_SUCCESS));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shareState(platform, getString(R.string.SHARE_ERROR));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            shareState(platform, getString(R.string.SHARE_CANCEL));
        }

    };

    private void getCollectState(String token,int videoid,int TYPE) {
        NetWorks.getCollectState(token, videoid, TYPE, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isCollected) {
                LogUtils.w(TAG,"是否收藏？"+isCollected);
                // A null result leaves the icon and isVideoCollect unchanged.
                if (isCollected==null) {
                    showToast(R.string.SERVICE_ERROR);
                    return;
                }
                CollectVideo(isCollected);
                isVideoCollect = isCollected;
            }

            @Override
            public void onFailed(Throwable throwable) {
                onFail();
            }
        });
    }

    private void changeCollectState(String token, int videoid,int TYPE,final boolean isCollect) {
        NetWorks.changeCollectState(token, videoid,TYPE,isCollect, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if(aBoolean ==null){
                    ToastUtils.ShortToast(VideoDetailActivity.this,"服务器错误");
                }else if(aBoolean) {
                    // Flips only when the server returns true. Example: isVideoCollect true is
                    // sent as true, and success sets it to false with the uncollected icon. False
                    // changes nothing and shows no toast.
                    isVideoCollect = !isVideoCollect;
                    CollectVideo(isVideoCollect);
                    // Uses isCollect, the state captured before the request, so a video that was
                    // collected gets the cancel message.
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

    private void CollectVideo(boolean iscollect) {
        if(iscollect)
            videodetailFavoir.setBackground(getResources().getDrawable(R.drawable.collect_select));
        else {
            videodetailFavoir.setBackground(getResources().getDrawable(R.drawable.collect_un));
        }

    }

    private void shareState(SHARE_MEDIA platform, String hint) {
        String plat = "";
        // Only these platform names get a label. Any other, such as WEIXIN_FAVORITE or MORE, leaves
        // plat empty, so the toast shows just the hint.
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
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Selected state mirrors focus, so the field's selected styling follows the cursor.
        articledetailEdtinput.setSelected(hasFocus);
        if (hasFocus) {
            //显示输入法
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            //隐藏输入法部分
            imm.hideSoftInputFromWindow(articledetailEdtinput.getWindowToken(), 0);
            detailInputAndsend.setVisibility(View.GONE);
            detailBottomItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
// 判断是否为发送
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                sendComment();
                break;
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still runs
        // after sending.
        return false;
    }

    private void sendComment() {
        String content = articledetailEdtinput.getText().toString().trim();
        int commentTime =  ToolsUtil.timeStampInt();
        // Every callback path below dismisses this dialog if it is still showing.
        loading.show();
        NetWorks.postComment(VIDEO_CODE, accessToken,video_id, commentTime, content, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean != null && aBoolean) {
                    showToast("评论成功");
                    //重新加载数据
                    pageIndex=0;
                    requestData(pageIndex,video_id);
                    articledetailEdtinput.setText("");
                    //隐藏输入部分
                    articledetailEdtinput.clearFocus();

                    if (loading.isShowing()){
                        loading.dismiss();
                    }
                } else {
                    showToast("评论失败");
                    if (loading.isShowing()){
                        loading.dismiss();
                    }
                }

            }

            @Override
            public void onFailed(Throwable throwable) {
                onFail();
                if (loading.isShowing()){
                    loading.dismiss();
                }
            }
        });
    }

    private void notifyDataSetChanged() {
        mLuRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void addItems(List<Comment> list) {
        // Page 0 replaces the list, covering the first load and the reload after a posted comment;
        // later pages append.
        if (pageIndex == 0) {
            mAdapter.clear();
        }
        mAdapter.addAll(list);
        mCurrentCounter = mAdapter.getItemCount();
        LogUtils.w(TAG,"commentListSize为："+mCurrentCounter);
    }

    private void loadSuccess() {
        setBottomClickable(true);
        // Checks the network again. Offline, the reload view appears and checkNetworkState posts
        // -3, whose handler dismisses the loading dialog.
        if(checkNetworkState()) {
            reLoadimg.setVisibility(View.GONE);
            loading.dismiss();
        }else reLoadimg.setVisibility(View.VISIBLE);
    }

    /*=================================handle==============================================*/
    private static class PreviewHandler extends Handler {
        private WeakReference<VideoDetailActivity> ref;

        PreviewHandler(VideoDetailActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoDetailActivity activity = ref.get();
            // requestData packs the video id into arg1 and the page into arg2; -3 messages carry
            // neither.
            final int videoId = msg.arg1;
            final int pageIndex = msg.arg2;
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {

                case -3:
                    // A first load that fails ends its loading dialog and offers the reload view.
                    if (activity.loading.isShowing()) {
                        activity.loading.dismiss();
                        activity.reLoadimg.setVisibility(View.VISIBLE);
                    }
                    // The error footer's click runs mFooterClick, which retries the same page.
                    LuRecyclerViewStateUtils.setFooterViewState(activity, activity.mRecyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError, activity.mFooterClick);
                    activity.notifyDataSetChanged();
                    break;
                // Only refreshes the list.
                case -2:
                    activity.notifyDataSetChanged();
                    break;
                case -1:

                    // Issued on the main thread, since the handler runs on the main looper.
                    NetWorks.getComments(VIDEO_CODE, videoId,pageIndex, new getBeanCallback<List<Comment>>() {
                        @Override
                        public void onSuccess(List<Comment> commentList) {
                            // A null page counts as empty. On page 0 the list is then cleared, and
                            // the smaller count makes the next load-more show TheEnd.
                            if (commentList == null)
                                commentList = new ArrayList<>();
                            activity.addItems(commentList);
                            activity.loadSuccess();
                            // The footer leaves Loading only once the page is in, so a scroll
                            // meanwhile waits for it.
                            LuRecyclerViewStateUtils.setFooterViewState(activity.mRecyclerView, LoadingFooter.State.Normal);
                            LogUtils.w(TAG,"commentListSize: "+commentList.size());
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // Routed through -3, so a failed fetch and a missing network show the
                            // same error state.
                            activity.mHandler.sendEmptyMessage(-3);
                        }
                    });

                    // Runs right after the request is issued, whether or not its callback has
                    // already run.
                    activity.notifyDataSetChanged();
                    break;

            }
        }

    }

    /**
     * Uses pageIndex as it stands. onLoadMore already advanced it before the failure, so if page 2
     * failed, pageIndex is 2 and page 2 is requested again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LuRecyclerViewStateUtils.setFooterViewState(VideoDetailActivity.this, mRecyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
            requestData(pageIndex, video_id);
        }
    };

    private void requestData(final int pageIndex, final int videoId) {
        LogUtils.w(TAG,"requestData");
        // Each call starts a new thread that waits 100 ms, then checks the network before handing
        // the fetch to the handler.
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Offline, checkNetworkState has already posted -3 and this branch posts another,
                // so the -3 handling can run more than once for one request.
                if (checkNetworkState()) {
                    Message message = mHandler.obtainMessage();
                    message.what = -1;
                    message.arg1 = videoId;
                    message.arg2 = pageIndex;
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendEmptyMessage(-3);

                }
            }
        }.start();
    }

    /**
     * 检查网络状态
     *
     * @return true网络已连接
     */
    private boolean checkNetworkState() {
        boolean flag = false;
        //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (manager.getActiveNetworkInfo()!=null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        }else mHandler.sendEmptyMessage(-3);

        if (!flag) {
            mHandler.sendEmptyMessage(-3);
            LogUtils.w(TAG, "网络未连接");
        }
        // True only when an active network exists and reports itself available.
        return flag;
    }
}
