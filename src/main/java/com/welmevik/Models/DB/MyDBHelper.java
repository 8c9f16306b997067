/*
 * Owns the SQLite file for stored messages, one table at schema version 1, and offers insert,
 * delete by id, read-all and clear-all on it. The db field caches a writable database that the
 * methods open on first use and close() closes.
 */
package com.welmevik.Models.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welmevik.Beans.Message;
import com.welmevik.Utils.LogUtils;

public class MyDBHelper extends SQLiteOpenHelper {
	private SQLiteDatabase db;
	//数据库名称
	private static String DB_NAME="welmevik.db";
	//支持功能push message的表
	private static String TABLE_PUSH="pushMessage";
	//------table的行名CloumnOfxxx-----
	//消息表列名
	public final static String CloumnOfMsgTitle="msgtitle";
	public final static String CloumnOfMsgDesc="msgdesc";
 	public final static String CloumnOfMsgTime="msgtime";
		
	public MyDBHelper(Context context) {
		// onCreate runs only when the database file does not exist yet; onUpgrade does nothing if
		// the version is raised.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db=db;
		// msgid is assigned by SQLite; with AUTOINCREMENT, ids are not reused even after
		// cleanAllMsg empties the table.
		String sql="CREATE TABLE "+TABLE_PUSH+
				"(msgid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"+
				CloumnOfMsgTitle+" VERCHAR,"+
				CloumnOfMsgDesc+" VERCHAR,"+
				CloumnOfMsgTime+" VERCHAR"+
				")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	/**
	 * 插入一行数据
	 * @param msg 要插入的消息
	 * @return 新行的行号
	 */
	public long insertMsg(Message msg){
		db= this.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put(CloumnOfMsgTitle, msg.getMsgTitle());
		values.put(CloumnOfMsgDesc, msg.getMsgDesc());	
		values.put(CloumnOfMsgTime, msg.getMsgTime());
		SQLiteDatabase db=getWritableDatabase();
		// Returns the new row id, or -1 when SQLite reports an insert error.
		long insertuserNum=	db.insert(TABLE_PUSH, null, values);
		return insertuserNum;
	}
	public void deleteMsg(Message msg){ 
		if(db==null)
			db=this.getWritableDatabase();		
		// 参数1：表名 参数2： whereClause：删除条件  传入sql语句  如：id=? ;  参数3：占位赋值
		int delete = db.delete(TABLE_PUSH, "msgid=?", new String[]{String.valueOf(msg.getMsgID())}); //返回值影响条数
		LogUtils.w("DB","msgid="+String.valueOf(msg.getMsgID())+"delete?"+delete);
	}
	/**
	 * 获取所有消息
	 * @return 消息表的游标
	 */
	public Cursor getAllMsg(){
		if(db==null)
			db=this.getWritableDatabase();
		// Null arguments select every column and row with no ORDER BY; the caller must close the
		// returned cursor.
		Cursor cursor=db.query(TABLE_PUSH, null, null, null,null,null, null);
		return cursor;
		
	}
	public void cleanAllMsg(){
		if(db==null)
			db=this.getWritableDatabase();
		// A null whereClause deletes every row.
		db.delete(TABLE_PUSH,null,null);
	}
	@Override
	public void close(){
		if(db!=null )
			db.close();
	}
}
