// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: chat rooms. A room opens when someone first joins it.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<>();

    public void joinChatRoom(String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final String user = EMClient.getInstance().getCurrentUser();
        EMChatRoom room = rooms.get(roomId);
        if (room == null && roomId != null) {
            room = new EMChatRoom(roomId, user);
            rooms.put(roomId, room);
        }
        final EMChatRoom joined = room;
        if (joined != null) {
            joined.members.add(user);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (joined == null) {
                    callback.onError(1, "no room id");
                } else {
                    callback.onSuccess(joined);
                }
            }
        });
    }

    public EMChatRoom fetchChatRoomFromServer(String roomId) throws HyphenateException {
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            throw new HyphenateException("no chat room " + roomId);
        }
        return room;
    }

    /** No other member joins, leaves or closes a room in-process, so there is never a change to report. */
    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null) {
            room.members.remove(EMClient.getInstance().getCurrentUser());
        }
    }
}
