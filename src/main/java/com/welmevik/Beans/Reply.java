/*
 * One reply under a comment, holding the replier's uid, nickname, avatar URL, time and text. It
 * has no setters, so its fields are only filled reflectively.
 */
package com.welmevik.Beans;

/**
 * 评论下的回复
 */
public class Reply {
    private int uid;
    private String nikeName;
    private String iconUrl;
    private int time;
    private String content;

    public int getUid() {
        return uid;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
