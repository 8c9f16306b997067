/*
 * Stores one pushed message. It has setters so PushReceiver can build it field by field before
 * saving it. Being Serializable, an instance can be put in an Intent or Bundle.
 */
package com.welmevik.Beans;

import java.io.Serializable;

/**
 * 推送消息
 */
public class Message implements Serializable {
    /**
     * PushReceiver never sets this, so a newly received message holds 0 here.
     */
    private int msgID;
    private String msgTitle;
    private String msgDesc;
    /**
     * Already-formatted "yyyy-MM-dd HH:mm" text from PushReceiver, not a number of seconds.
     */
    private String msgTime;

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
}
