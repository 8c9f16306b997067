/*
 * Holds one comment as read-only data. It has no setters or constructor, so its fields can only be
 * filled reflectively, for example by a JSON parser.
 */
package com.welmevik.Beans;

import java.io.Serializable;

/**
 * 文章或视频的评论
 */
public class Comment implements Serializable {
    private int id;
    private int uid;
    private String nikeName;
    private String iconUrl;
    /**
     * Position number of the comment, which CommentAdapter shows with a 楼 suffix.
     */
    private int floor;
    /**
     * Unix time in seconds, formatted by ToolsUtil.getDateDiff.
     */
    private int time;
    private String content;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getFloor() {
        return floor;
    }

    public int getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
