package com.welmevik;

import static com.welmevik.Harness.click;
import static com.welmevik.Harness.type;
import static com.welmevik.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.welmevik.Activitys.LiveActivity;
import com.welmevik.Adapters.ChatRoomAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The live room: the stream, the chat room, sending, likes and arriving messages. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends Screens {

    @Before
    public void setUp() {
        Harness.startServer();
        Harness.online(true);
    }

    private static String lastLine(ChatRoomAdapter chat) {
        return chat.getItem(chat.getItemCount() - 1);
    }

    @Test
    public void liveRoomPlaysJoinsSendsLikesAndReceives() {
        LiveActivity live = start(LiveActivity.class, null);
        waitFor(() -> live.findViewById(R.id.zhibo_LoadingView).getVisibility() == View.GONE);
        ChatRoomAdapter chat = (ChatRoomAdapter) ((RecyclerView) live.findViewById(R.id.zhibo_Recyclerview)).getAdapter();
        waitFor(() -> chat.getItemCount() == 1);
        assertTrue(lastLine(chat).contains("加入聊天室"));

        click(live, R.id.zhibo_iv_zan);
        assertTrue(lastLine(chat).contains("送出一个赞！"));

        click(live, R.id.zhibo_iv_send);
        assertEquals(View.VISIBLE, live.findViewById(R.id.zhibo_ll_sendmsg).getVisibility());
        type(live, R.id.zhibo_input, "老师好");
        click(live, R.id.zhibo_sendbtn);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("262738604856443308", null, false).getLastMessage();
        assertEquals("老师好", ((EMTextMessageBody) sent.getBody()).getMessage());

        EMMessage arriving = EMMessage.createTxtSendMessage("欢迎大家", "262738604856443308");
        arriving.setChatType(EMMessage.ChatType.ChatRoom);
        live.onMessageReceived(Collections.singletonList(arriving));
        assertTrue(lastLine(chat).contains("欢迎大家"));
    }
}
