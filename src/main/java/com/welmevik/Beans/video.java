/*
 * Holds one video record as a plain serializable bean: int id, type id, click and collect counts,
 * text fields, three boolean flags, two int times and the content_url and pic_url strings. Every
 * value moves only through its own getter and setter, with no checks or derived values.
 */
package com.welmevik.Beans;

import java.io.Serializable;

public class video implements Serializable{
	/**
	 * Fixed so the serialized class identity stays the same when fields are added or removed,
	 * instead of being derived from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private int video_id;
	private int click;
	private int videotype_id;
	private String title;
	private String author;
	private String keywords;
	private boolean is_show;
	private boolean is_recom;
	private boolean is_hot;
	private int add_time;
	private int last_time;
	private String desc;
	private int collects;
	public int getVideo_id() {
		return video_id;
	}
	public void setVideo_id(int video_id) {
		this.video_id = video_id;
	}
	public int getClick() {
		return click;
	}
	public void setClick(int click) {
		this.click = click;
	}
	public int getVideotype_id() {
		return videotype_id;
	}
	public void setVideotype_id(int videotype_id) {
		this.videotype_id = videotype_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	/**
	 * Flags are read through is_show(), is_recom() and is_hot() and set through the setIs_*
	 * methods; each is false until set.
	 */
	public boolean is_show() {
		return is_show;
	}
	public void setIs_show(boolean is_show) {
		this.is_show = is_show;

	}

	public boolean is_recom() {
		return is_recom;
	}
	public void setIs_recom(boolean is_recom) {
		this.is_recom = is_recom;
	}
	public boolean is_hot() {
		return is_hot;
	}
	public void setIs_hot(boolean is_hot) {
		this.is_hot = is_hot;
	}
	public int getAdd_time() {
		return add_time;
	}
	public void setAdd_time(int add_time) {
		this.add_time = add_time;
	}
	public int getLast_time() {
		return last_time;
	}
	public void setLast_time(int last_time) {
		this.last_time = last_time;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	/**
	 * These two fields sit after the accessors that use them; Java lets methods use a field
	 * wherever in the class body it is declared.
	 */
	private String content_url;
	private String pic_url;

	public int getCollects() {
		return collects;
	}

	public void setCollects(int collects) {
		this.collects = collects;
	}
}
