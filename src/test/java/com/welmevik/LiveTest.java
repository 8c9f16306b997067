/*
 * Exercises the live screen against the test server's chat endpoints and the chat SDK: the
 * stream's loading view, joining the room, sending, likes, and messages posted by another member
 * arriving in the chat list. The room id is fetched first. The screen is then started while
 * answers are held, so a like can be given before the room is joined. A data observer registered
 * at that point records which thread each list change happens on.
 */
package com.welmevik;

import static com.welmevik.Harness.click;
import static com.welmevik.Harness.type;
import static com.welmevik.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.welmevik.Activitys.LiveActivity;
import com.welmevik.Adapters.ChatRoomAdapter;
import com.welmevik.Utils.NetWorks;
import com.welmevik.commons.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The live room: the stream, the chat room, sending, likes and arriving messages. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends Screens {
    /**
     * Base address of the chat endpoints, under the same server address the app uses.
     */
    private static final String CHAT = Constants.SERVER_URL + "chat/";

    @Before
    public void setUp() {
        Harness.startServer();
        Harness.online(true);
    }

    private static String lastLine(ChatRoomAdapter chat) {
        return chat.getItem(chat.getItemCount() - 1);
    }

    /** Another member of the room posts into it through the chat server, as the README's command does. */
    private static void postAsAnotherMember(String room, String text) throws IOException {
        // The text is URL-encoded as UTF-8, while the room id is appended as it is.
        HttpURLConnection connection = (HttpURLConnection) new URL(CHAT + "PostChatMessage?room=" + room
                + "&from=teacher01&text=" + URLEncoder.encode(text, "UTF-8")).openConnection();
        connection.setRequestMethod("POST");
        // Any answer other than 200 fails the test.
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void liveRoomPlaysJoinsTheServersRoomSendsLikesAndReceives() throws Exception {
        String room = Harness.call(NetWorks::getRoomId);
        LiveActivity[] started = new LiveActivity[1];
        List<Boolean> changedOnMainThread = new CopyOnWriteArrayList<>();
        Harness.whileAnswersWait(() -> {
            started[0] = start(LiveActivity.class, null);
            // The screen's room request is now parked at the server, so the room has not been
            // joined yet.
            Harness.untilARequestWaits();
            ((RecyclerView) started[0].findViewById(R.id.zhibo_Recyclerview)).getAdapter().registerAdapterDataObserver(
                    new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            changedOnMainThread.add(Looper.myLooper() == Looper.getMainLooper());
                        }
                    });
            // a like before the room is joined
            click(started[0], R.id.zhibo_iv_zan);
        });
        LiveActivity live = started[0];
        ChatRoomAdapter chat = (ChatRoomAdapter) ((RecyclerView) live.findViewById(R.id.zhibo_Recyclerview)).getAdapter();
        // The like is shown at once, before any join.
        assertTrue(lastLine(chat).contains("送出一个赞！"));
        waitFor(() -> live.findViewById(R.id.zhibo_LoadingView).getVisibility() == View.GONE);
        // Two lines: the like, then the join message.
        waitFor(() -> chat.getItemCount() == 2);
        assertTrue(lastLine(chat).contains("加入聊天室"));
        // After the join, the server-side room description reports one member online.
        assertEquals("1人在线", EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(room).getDescription());

        click(live, R.id.zhibo_iv_send);
        assertEquals(View.VISIBLE, live.findViewById(R.id.zhibo_ll_sendmsg).getVisibility());
        type(live, R.id.zhibo_input, "老师好");
        click(live, R.id.zhibo_sendbtn);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // since=0 asks for the room's whole history, which must include the message just sent.
        String roomOnServer = new String(Harness.fetch(CHAT + "GetChatMessages?room=" + room + "&since=0"), StandardCharsets.UTF_8);
        assertTrue(roomOnServer, roomOnServer.contains("老师好"));

        postAsAnotherMember(room, "欢迎大家");
        waitFor(() -> lastLine(chat).contains("欢迎大家"));
        // Every list change, including the one for the arriving message, must have happened on the
        // main thread.
        assertFalse(changedOnMainThread.contains(false));

        // away from the app and back, the room is joined again and messages arrive
        leaveAndComeBack(live);
        // A new join line shows that the room was joined again after returning.
        waitFor(() -> lastLine(chat).contains("加入聊天室"));
        postAsAnotherMember(room, "下课了");
        waitFor(() -> lastLine(chat).contains("下课了"));
    }
}
