/*
 * Saves each custom JPush message as a Message row. onReceive builds the Message from the intent's
 * title and body, stamps it with the receive time, writes it through MessageDao, and then closes
 * the database again.
 */
package com.welmevik.Models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welmevik.Beans.Message;
import com.welmevik.Models.DB.MessageDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收推送的自定义消息，保存到消息表中，在“我的消息”里查看
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other JPush broadcasts also reach this receiver but are ignored.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Message msg = new Message();
            msg.setMsgTitle(intent.getStringExtra(JPushInterface.EXTRA_TITLE));
            msg.setMsgDesc(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            // Receive time to the minute in the device's time zone. Locale.CHINA fixes how the
            // digits and separators are printed.
            msg.setMsgTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            MessageDao dao = new MessageDao(context);
            // Opens a DAO for each message and closes it right after, so no database stays open
            // between broadcasts.
            dao.addOneMessage(msg);
            dao.closeSQL();
        }
    }
}
