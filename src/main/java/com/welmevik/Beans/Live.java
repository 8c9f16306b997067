/*
 * Holds one live session's teacher name, int time, title, id string and bgsrc string as a
 * serializable bean.
 */
package com.welmevik.Beans;

import java.io.Serializable;

/**
 * 直播
 */

public class Live implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape and changing these
     * fields changes it.
     */
    private String teacherName;//教师名称
    private int time;//直播时间，时间戳
    private String title;//直播标题
    private String liveid;
	private String bgsrc;//直播类图片url地址
    /**
     * The empty constructor leaves every field at null or zero; the four-argument one sets all but
     * liveid, which stays null until setLiveid.
     */
    public Live(){

    }
    public Live(String teacherName, int time, String title, String bgsrc) {
        this.teacherName = teacherName;
        this.time = time;
        this.title = title;
        this.bgsrc = bgsrc;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

	public String getLiveid() {
		return liveid;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getBgsrc() {
		return bgsrc;
	}

	public void setBgsrc(String bgsrc) {
		this.bgsrc = bgsrc;
	}
}
