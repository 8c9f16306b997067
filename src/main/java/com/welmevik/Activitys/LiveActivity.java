/*
 * Plays a live video stream full screen and shows a chat room's text messages as a scrolling list
 * over it, with an input row for sending text and a button that adds a "like" line locally.
 * onCreate registers the message listener, builds the views, starts playback and then asks the
 * server for the room id; that request's callback calls joinRoom, which joins the room, fetches
 * its details and registers a room-change listener. Incoming room text messages become escaped
 * HTML lines that are appended on the UI thread. Timeout and disconnect errors from the player
 * schedule a reconnect through a main-thread handler, while other errors and the end of the stream
 * close the activity. onStop leaves the room and drops both listeners; onRestart joins again and
 * onResume re-adds the message listener and restarts playback.
 */
package com.welmevik.Activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.welmevik.Adapters.ChatRoomAdapter;
import com.welmevik.R;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.Utils;
import com.welmevik.interfaces.getBeanCallback;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.LinkedList;
import java.util.List;

public class LiveActivity extends AppCompatActivity
        implements View.OnClickListener,View.OnFocusChangeListener,TextView.OnEditorActionListener,EMMessageListener {
    /**
     * The "what" code of the one message mHandler acts on; sendReconnectMessage posts it and
     * handleMessage checks it.
     */
    private static final int MESSAGE_ID_RECONNECTING = 1;
    private final static String coverPath = "http://snapshot.streaming.example/channel/live8.jpg";
    private final static String kls_path = "rtmp://rtmp.streaming.example/channel/live8";

    private static final String[] DEFAULT_PLAYBACK_DOMAIN_ARRAY = new String[]{"playback.streaming.example"};

    /**
     * Holds the last toast shown, so showToastTips can cancel it before showing the next one.
     */
    private Toast mToast = null;
    /**
     * Starts true and only becomes false in onResume; a reconnect that fires while this is true
     * closes the activity instead of restarting playback.
     */
    private boolean mIsActivityPaused = true;
    private PLVideoTextureView mVideoView;
    private ProgressBar mLoadingView;
    private RelativeLayout rl_imageviews;
    private LinearLayout ll_sendmsgview;
    private ImageView img_send;
    private ImageView img_zan;
    private ImageView img_share;
    private EditText edt_input;
    private Button btn_send;
    private InputMethodManager imm;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView rcv_msgs;
    private ChatRoomAdapter adapter;
    /**
     * The same list is handed to the adapter in initRecyclerView, so lines added here are the ones
     * the list shows.
     */
    private LinkedList<String> mData;

    private EMMessageListener mMessageListener;
    /**
     * Holds a default room id until NetWorks.getRoomId answers; a non-null answer replaces it, and
     * initGroup can also overwrite it with a new group id.
     */
    private String mChatRoomId = "262738604856443308";
    private EMConversation mConversation ;
    private String currUsername;
    /**
     * Kept so onStop can remove the listener that the latest joinRoom call registered; each
     * joinRoom call registers a new one and replaces this reference.
     */
    private EMChatRoomChangeListener mRoomChangeListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo);
        mMessageListener = this;
        // The client's own name is known before the room is joined, so a like needs no join.
        currUsername = EMClient.getInstance().getCurrentUser();
        // onResume adds the same listener again and onStop removes it.
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        initView();
        initRoom();


    }

    private void initRoom(){
        // The room id request is asynchronous: joinRoom runs once the server has answered, with the
        // server's id, or with the id the field holds when the request fails.
        mChatRoomId = getChatRoomIdFromServer();
    }

    /**
     * Called from the room-id callback on first start and from onRestart after onStop has left the
     * room. Joining, fetching the room and registering the change listener start independently of
     * one another, and the fetch does not wait for the join to succeed.
     */
    private void joinRoom(){
         EMClient.getInstance().chatroomManager().
                 joinChatRoom(mChatRoomId, new EMValueCallBack<EMChatRoom>() {
                     @Override
                     public void onSuccess(EMChatRoom value) {
                         // showToastTips moves to the UI thread itself, so it is safe to call here
                         // from the library's callback thread.
                         showToastTips("加入聊天室成功");
                         currUsername = EMClient.getInstance().getCurrentUser();
                         // The chat library answers on a thread of its own; the list changes on the
                         // UI thread.
                         runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 adapter.addMsg(MessageUtils("欢迎",getName(currUsername)+"加入聊天室"));
                             }
                         });
                     }

                     @Override
                     public void onError(int error, String errorMsg) {
                         // A failed join is only reported; the change listener below is registered
                         // either way.
                         showToastTips("加入聊天室失败");
                     }
                 });
        // The room is fetched from the chat server off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMChatRoom room = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(mChatRoomId);
                    String name = room.getName();
                    String id =room.getId();
                    String descri = room.getDescription();
                    String owner = room.getOwner();
                    // The fetched room is only shown as text; a HyphenateException is printed and
                    // nothing else happens.
                    showToastTips(room.toString());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Destroy and kick notices are shown only for this room; join and exit notices are shown
        // for any room. The listener is removed when the room is left in onStop.
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(mRoomChangeListener = new EMChatRoomChangeListener() {
            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                if (roomId.equals(mChatRoomId)){
                    showToastTips(roomName+"聊天室解散");
                }
            }

            @Override
            public void onMemberJoined(String roomId, String participant) {
                showToastTips("欢迎"+getName(participant)+"加入聊天室");
            }

            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {
                showToastTips(getName(participant)+"退出聊天室");
            }

            @Override
            public void onMemberKicked(String roomId, String roomName, String participant) {
                if (roomId.equals(mChatRoomId)){
                    showToastTips(getName(participant)+"被踢出聊天室");
                }
            }
        });
    }

    // Masks the user name for display: long names keep the first 3 and last 4 chars, short ones their second half
    private String getName(String userName){
        String name ;
        if (userName.length()>=11){
            String pre = userName.substring(0,3);
            String last = userName.substring(userName.length() - 4, userName.length());
            name = pre+"****"+last;
        }else {
            name = userName.substring(userName.length()/2,userName.length());
        }
        return name;
    }

    /**
     * Creates a public, open-join group with room for 200 members and stores its id in
     * mChatRoomId. createGroup blocks until the server answers; on failure the error is shown and
     * the previous id is kept.
     */
    private void initGroup(){
        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
        option.maxUsers = 200;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        try {
            EMGroup emGroup = EMClient.getInstance().groupManager().createGroup("测试","测试群",null,"test",option);
            mChatRoomId = emGroup.getGroupId();
        } catch (HyphenateException e) {
            e.printStackTrace();
            showToastTips("新建群错误："+e.toString());
        }
    }

    /**
     * Wires the icon row, the input row and the message list, then configures the player and
     * starts it on the stream path. The loading spinner is the player's buffering indicator, so
     * the player shows and hides it while it buffers.
     */
    private void initView(){
        rl_imageviews = (RelativeLayout) findViewById(R.id.zhibo_rl_views);
        ll_sendmsgview = (LinearLayout) findViewById(R.id.zhibo_ll_sendmsg);
        img_send = (ImageView) findViewById(R.id.zhibo_iv_send);
        img_zan = (ImageView) findViewById(R.id.zhibo_iv_zan);
        img_share = (ImageView) findViewById(R.id.zhibo_iv_share);

        edt_input = (EditText) findViewById(R.id.zhibo_input);
        btn_send = (Button) findViewById(R.id.zhibo_sendbtn);

        initRecyclerView();

        img_send.setOnClickListener(this);
        img_zan.setOnClickListener(this);
        img_share.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        mVideoView = (PLVideoTextureView) findViewById(R.id.zhibo_VideoView);
        mLoadingView = (ProgressBar) findViewById(R.id.zhibo_LoadingView);
        mLoadingView.setVisibility(View.VISIBLE);
        rl_imageviews.setVisibility(View.VISIBLE);
        mVideoView.setBufferingIndicator(mLoadingView);
        imm =(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        edt_input.setOnFocusChangeListener(this);
        edt_input.setOnEditorActionListener(this);

        // Both timeouts are 10 seconds. When they run out the player reports one of the timeout
        // error codes, which mOnErrorListener treats as a reason to reconnect.
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10000);
        options.setInteger("get-av-frame-timeout", 10000);
        // the unit of timeout is ms
        int isLiveStreaming = 1;

        options.setInteger("live-streaming", isLiveStreaming);
        if (isLiveStreaming == 1) {
            options.setInteger("delay-optimization", 1);
        }

        // 1 -> hw codec enable, 0 -> disable
        int codec = 1;
        options.setInteger("mediacodec", codec);
        options.setInteger("start-on-prepared",0);
        mVideoView.setAVOptions(options);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setOnErrorListener(mOnErrorListener);


        mVideoView.setVideoPath(kls_path);
        mVideoView.start();
    }

    /**
     * Opens the conversation for the current room id, creating it if needed, and marks it all as
     * read. If fewer than 20 messages are in memory and the store holds more, it loads the gap
     * before the oldest one. Example: 5 loaded of 50 stored loads 15 more before message index 0,
     * for 20 in all.
     */
    private void initConversation(){
        mConversation = EMClient.getInstance().chatManager().getConversation(mChatRoomId,null,true);
        mConversation.markAllMessagesAsRead();
        int count = mConversation.getAllMessages().size();
        if (count<mConversation.getAllMsgCount() && count <20){
            String msgId = mConversation.getAllMessages().get(0).getMsgId();
            mConversation.loadMoreMsgFromDB(msgId,20-count);
        }
        if (mConversation.getAllMessages().size()>0){
            EMMessage messge = mConversation.getLastMessage();
            EMTextMessageBody body = (EMTextMessageBody) messge.getBody();

        }

    }
    /**
     * A fixed-size RecyclerView with a vertical LinearLayoutManager; the adapter gets mData as its
     * backing list.
     */
    private void initRecyclerView(){
        rcv_msgs = (RecyclerView) findViewById(R.id.zhibo_Recyclerview);
        rcv_msgs.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        rcv_msgs.setLayoutManager(mLayoutManager);
        rcv_msgs.setItemAnimator(new DefaultItemAnimator());
        adapter = new ChatRoomAdapter(this);
        mData = new LinkedList<>();
        adapter.setmDate(mData);
        rcv_msgs.setAdapter(adapter);
        rcv_msgs.setActivated(true);

    }

    /**
     * Fills mData with eight sample lines through MessageUtils; the adapter is not told that the
     * list has changed.
     */
    private void initStaticData(){
        mData.add(MessageUtils("天才小熊猫","1你愁啥"));
        mData.add(MessageUtils("大头死变态","2瞅你咋的"));
        mData.add(MessageUtils("天才小熊猫","3你愁啥"));
        mData.add(MessageUtils("校长王思聪","4瞅你咋的"));
        mData.add(MessageUtils("Boss大魔王","5你愁啥"));
        mData.add(MessageUtils("泡泡科技","6瞅你咋的"));
        mData.add(MessageUtils("天才小熊猫","7你愁啥"));
        mData.add(MessageUtils("无聊小泡泡","8瞅你咋的"));
    }

    /**
     * Both parts are HTML-escaped before being wrapped in colored font tags, so a name or message
     * containing '<' or '&' cannot add markup to the line. If either Utils.checkNull check fails,
     * the result is null.
     */
    private String MessageUtils(String username,String msg){
        String message = null;
        if (Utils.checkNull(username) && Utils.checkNull(msg)){
            message = "<font color='#FFFFFF'>"+ TextUtils.htmlEncode(username) +"   </font><font color='#FFAA00'>"+TextUtils.htmlEncode(msg)+"</font>";
        }
        return message;
    }

   @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
        mIsActivityPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActivityPaused = false;
        mVideoView.start();
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        // The id left here is the one that was joined once the server's answer arrived.
        EMClient.getInstance().chatroomManager().leaveChatRoom(mChatRoomId);
        EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(mRoomChangeListener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The room left in onStop is joined again on the way back.
        joinRoom();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back finishes the activity and consumes the event; auto-repeat
        // events from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed, including after the error and
        // completion listeners call finish.
        mVideoView.stopPlayback();
    }


    /**
     * May be called from any thread, because the toast is built and shown on the UI thread.
     * Cancelling the previous toast means a burst of calls shows only the latest text rather than
     * a queue.
     */
    private void showToastTips(final String tips) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(LiveActivity.this, tips, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    /**
     * Clearing the handler first leaves at most one reconnect pending, so repeated errors do not
     * pile up restarts. The attempt runs 500 ms later on the main looper.
     */
    private void sendReconnectMessage() {
        showToastTips("正在重连...");
        mLoadingView.setVisibility(View.VISIBLE);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }
    @Override
    public void onClick(View v) {
        // The send icon swaps the icon row for the input row, focuses the field and toggles the
        // soft keyboard. The like icon only adds a local line and sends nothing. The send button
        // passes the trimmed text on.
        switch (v.getId()){
            case R.id.zhibo_iv_send:
                // The not-logged-in case only shows a toast; the input row still opens.
                if (!EMClient.getInstance().isLoggedInBefore()){
                    ToastUtils.ShortToast(this,"未登陆，没有发言权");
                }
                rl_imageviews.setVisibility(View.GONE);
                ll_sendmsgview.setVisibility(View.VISIBLE);
                edt_input.setFocusableInTouchMode(true);
                edt_input.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.zhibo_iv_zan:
                adapter.addMsg(MessageUtils(getName(currUsername),"送出一个赞！"));
                break;
            case R.id.zhibo_iv_share:
                break;
            case R.id.zhibo_sendbtn:
                String content = edt_input.getText().toString().trim();
                sendMessage2Group(content);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        edt_input.setSelected(hasFocus);
        if (edt_input.getText().length()>0 && hasFocus){

        } else if (!hasFocus){
            imm.hideSoftInputFromWindow(edt_input.getWindowToken(),0);
            ll_sendmsgview.setVisibility(View.GONE);
            rl_imageviews.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                showToastTips("done");
                edt_input.clearFocus();
                break;
            case EditorInfo.IME_ACTION_SEND:
                String content = edt_input.getText().toString().trim();
                sendMessage2Group(content);
                break;

        }
        return false;
    }

    /**
     * Empty content sends nothing, and callers trim first, so text made only of spaces is also
     * dropped. The field is cleared before sending. The ChatRoom type makes mChatRoomId the
     * destination room. The status callback only logs and shows a toast, and the line is not added
     * to the list here.
     */
    private void sendMessage2Group(String content){
        if (!TextUtils.isEmpty(content)) {
            edt_input.setText("");
            EMMessage message = EMMessage.createTxtSendMessage(content, mChatRoomId);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            EMClient.getInstance().chatManager().sendMessage(message);
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtils.w("IM","send message on success");
                    showToastTips("发送成功");
                }

                @Override
                public void onError(int i, String s) {
                    LogUtils.w("IM","send message on error " + i + " - " + s);
                    showToastTips("发送失败"+s);
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }

    /**
     * Five codes ask for a reconnect: connection timeout, stream disconnected, IO error, prepare
     * timeout and read-frame timeout. Every other code closes the activity. MEDIA_ERROR_UNKNOWN
     * does so without a toast, and any code not listed shows "unknown error !" first.
     */
    private  PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            boolean isNeedReconnect = false;
            switch (errorCode) {
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    showToastTips("Invalid URL !");
                    break;
                case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                    showToastTips("404 resource not found !");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                    showToastTips("Connection refused !");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                    showToastTips("Connection timeout !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                    showToastTips("Empty playlist !");
                    break;
                case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                    showToastTips("Stream disconnected !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    showToastTips("Network IO Error !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                    showToastTips("Unauthorized Error !");
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    showToastTips("Prepare timeout !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    showToastTips("Read frame timeout !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.MEDIA_ERROR_UNKNOWN:
                    break;
                default:
                    showToastTips("unknown error !");
                    break;
            }

            if (isNeedReconnect) {
                sendReconnectMessage();
            } else {
                finish();
            }
            // Return true means the error has been handled
            // If return false, then `onCompletion` will be called
            return true;
        }
    };

    /**
     * The live stream ending closes the activity after a short notice.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            showToastTips("直播结束");
            finish();
        }
    };

    /**
     * Runs on the main looper so it can touch the player and views. While the activity is in the
     * foreground and both checks pass, a missing network schedules another try 500 ms later, so
     * the retry repeats until the network is back; otherwise playback restarts on the same path.
     * Any failed check closes the activity.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_ID_RECONNECTING) {
                if (!mIsActivityPaused && Utils.isLiveStreamingAvailable()) {
                    if (!Utils.isNetworkAvailable(LiveActivity.this)) {
                        sendReconnectMessage();
                    } else {
                        mVideoView.setVideoPath(kls_path);
                        mVideoView.start();
                    }
                } else {
                    LiveActivity.this.finish();
                }
                return;
            }
        }
    };

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        for (EMMessage message : list) {
            EMMessage.ChatType chatType = message.getChatType();
            // Only chat-room text messages are shown; pictures, voice and the like are skipped.
            if (chatType == EMMessage.ChatType.ChatRoom && message.getBody() instanceof EMTextMessageBody){
                String from = message.getFrom();
                EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                String bodyMessage = body.getMessage();

                final String line = MessageUtils(from,bodyMessage);
                // The chat library calls this on a thread of its own; the list changes on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addMsg(line);
                        int itemCount = adapter.getItemCount();
                        // Scrolls to the newest line, which sits at the last position because
                        // addMsg is called just before.
                        rcv_msgs.smoothScrollToPosition(itemCount-1);
                    }
                });
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        for (int i =0; i< list.size();i++){
            EMMessage cmdMessage = list.get(i);
            EMCmdMessageBody cmdmessageBody = (EMCmdMessageBody) cmdMessage.getBody();
            Log.i("ChatDemo",cmdmessageBody.action());
        }
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    // The request is asynchronous; the id returned is the one currently held, and the room is
    // joined once the answer has arrived
    public String getChatRoomIdFromServer(){
        NetWorks.getRoomId(new getBeanCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (data!=null){
                    mChatRoomId = data;
                }
                joinRoom();
            }

            @Override
            public void onFailed(Throwable e) {
                joinRoom();
            }
        });

        return mChatRoomId;
    }
}
