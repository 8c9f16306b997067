// Stand-in for Hyphenate's chat service (part of the com.hyphenate stand-in): chat-room messages travel
// through the stand-in app server on this machine, which keeps each room's messages in order and hands
// them out from a position.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

class ChatServer {
    /** Where the chat rooms' messages are kept: the stand-in app server on this machine. */
    static final String ADDRESS = "http://127.0.0.1:8089/chat/";

    /** Posts a text into a room; true once the server has taken it. */
    static boolean post(String room, String from, String text) throws IOException, JSONException {
        JSONObject answer = call("POST", "PostChatMessage?room=" + encode(room) + "&from=" + encode(from)
                + "&text=" + encode(text));
        return answer.getInt("resultcode") == 200 && answer.optBoolean("result");
    }

    /** The room's messages from a position on (from its end when null), and the position after them. */
    static JSONObject messages(String room, Integer since) throws IOException, JSONException {
        return call("GET", "GetChatMessages?room=" + encode(room) + (since == null ? "" : "&since=" + since))
                .getJSONObject("result");
    }

    private static JSONObject call(String method, String path) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ADDRESS + path).openConnection();
        connection.setRequestMethod(method);
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
