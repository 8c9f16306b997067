/*
 * Offers add, delete, list and clear on stored messages by delegating to a MyDBHelper built on
 * first use. Every operation recreates the helper if it is null, so operations still work after
 * closeSQL.
 */
package com.welmevik.Models.DB;

import android.content.Context;
import android.database.Cursor;

import com.welmevik.Beans.Message;

import java.util.LinkedList;

public class MessageDao {
	private Context mContext;
	private MyDBHelper myDBHelper;
	/**
	 * Replaced by a new list on every getAllMessage call, which returns this same object.
	 */
	private LinkedList<Message> msglists;
	
	
	/**
	 * Only the context is kept. The first operation builds the MyDBHelper that later ones reuse
	 * until closeSQL closes it.
	 */
	public MessageDao(Context context){
		this.mContext=context;
	}
	/**
	 * 添加消息数据
	 * @param msg 要添加的消息
	 */
	public void addOneMessage(Message msg){
		if(myDBHelper==null) myDBHelper=new MyDBHelper(mContext);
		myDBHelper.insertMsg(msg);
	}
	public void deleteOneMessage(Message msg){
		if(myDBHelper==null) myDBHelper=new MyDBHelper(mContext);
		// Rows are matched only by getMsgID(); title, desc and time are ignored.
		myDBHelper.deleteMsg(msg);
	}
	/**
	 * 从数据库中读所有数据，后插入的排在前面
	 * @return 消息列表
	 */
	public LinkedList<Message> getAllMessage(){
		if(myDBHelper==null) myDBHelper=new MyDBHelper(mContext);
	 
		Cursor cursor=myDBHelper.getAllMsg();
		msglists=new LinkedList<>();
		// A null cursor yields an empty list. Each row goes to the front, so cursor rows A, B, C
		// come out as C, B, A.
		if(cursor!=null){
			while(cursor.moveToNext()){
				Message msg=new Message();
				// The id column has no constant in MyDBHelper, so its name is written here and
				// must match msgid in the CREATE TABLE.
				msg.setMsgID(cursor.getInt(cursor.getColumnIndex("msgid")));
				String msgtitle=cursor.getString(cursor.getColumnIndex(MyDBHelper.CloumnOfMsgTitle));
				String msgdesc=cursor.getString(cursor.getColumnIndex(MyDBHelper.CloumnOfMsgDesc));
				String msgtime=cursor.getString(cursor.getColumnIndex(MyDBHelper.CloumnOfMsgTime));			
				msg.setMsgTitle(msgtitle);
				msg.setMsgDesc(msgdesc);
				msg.setMsgTime(msgtime);
				msglists.addFirst(msg);
			}
			cursor.close();
		}
		return msglists;
	}
	/**
	 * 清除所有
	 */
	public void cleanAllMessage(){
		if(myDBHelper==null) myDBHelper=new MyDBHelper(mContext);
		myDBHelper.cleanAllMsg();
	}
	/**
	 * 关闭SQL数据库
	 */
	public void closeSQL(){
		if(myDBHelper!=null){
			myDBHelper.close();
			// Clearing the reference makes the next operation build a new helper instead of
			// reusing a closed one.
			myDBHelper=null;
		}
	}
}
