/*
 * One entry in the user's own comments and replies, with the title of the article or video it
 * belongs to. There are no setters, so the fields are only filled reflectively, for example from
 * parsed JSON. The fields include the author's nickname, avatar URL, time and text.
 */
package com.welmevik.Beans;

/**
 * 我的评论和回复：id 为所属评论，type 为 0 文章、1 视频，title 为文章或视频的标题
 */
public class CommentAndReply {
    private int id;
    private int type;
    private String title;
    private String nikeName;
    private String iconUrl;
    private int time;
    private String content;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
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
