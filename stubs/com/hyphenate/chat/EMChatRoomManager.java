// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: chat rooms. A room opens when someone first joins it;
// while the client is in a room it polls the stand-in chat server (ChatServer) for the room's new messages and hands those of other
// members to the message listeners. As from the service, a join is answered, and messages arrive, on the library's own threads.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatRoomManager {
    private static final long POLL_MILLIS = 300;
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    /** The rooms the client is in, each polled by one thread until it is left. */
    private final Set<String> polled = Collections.synchronizedSet(new HashSet<String>());

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (roomId == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(1, "no room id");
                }
            });
            return;
        }
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            room = new EMChatRoom(roomId, EMClient.getInstance().getCurrentUser());
            rooms.put(roomId, room);
        }
        room.members.add(EMClient.getInstance().getCurrentUser());
        final EMChatRoom joined = room;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // the room's end on the server, so that only messages posted after joining arrive
                final int position;
                try {
                    position = ChatServer.messages(roomId, null).getInt("next");
                } catch (IOException | JSONException e) {
                    callback.onError(2, e.toString());
                    return;
                }
                callback.onSuccess(joined);
                if (polled.add(roomId)) {
                    poll(roomId, position);
                }
            }
        }).start();
    }

    /** Fetches the room's new messages every POLL_MILLIS while the client is in it. */
    private void poll(String roomId, int position) {
        String me = EMClient.getInstance().getCurrentUser();
        while (polled.contains(roomId)) {
            try {
                Thread.sleep(POLL_MILLIS);
                JSONObject answer = ChatServer.messages(roomId, position);
                JSONArray messages = answer.getJSONArray("messages");
                List<EMMessage> arrived = new ArrayList<>();
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    if (!me.equals(message.getString("from"))) {
                        arrived.add(EMMessage.received(message.getString("from"), roomId, message.getString("text")));
                    }
                }
                if (!arrived.isEmpty()) {
                    EMClient.getInstance().chatManager().received(arrived);
                }
                position = answer.getInt("next");
            } catch (IOException | JSONException e) {
                Log.w("EMChatRoomManager", "poll of room " + roomId + " failed: " + e);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Only rooms joined in this process are found, and no server is asked, unlike the Hyphenate
     * SDK, which fetches the room from its server.
     */
    public EMChatRoom fetchChatRoomFromServer(String roomId) throws HyphenateException {
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            throw new HyphenateException("no chat room " + roomId);
        }
        return room;
    }

    /** The stand-in chat server reports no joins, leaves or closes, so there is never a change to report. */
    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }

    public void leaveChatRoom(String roomId) {
        polled.remove(roomId);
        EMChatRoom room = rooms.get(roomId);
        if (room != null) {
            room.members.remove(EMClient.getInstance().getCurrentUser());
        }
    }
}
