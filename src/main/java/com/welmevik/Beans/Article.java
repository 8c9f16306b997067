/*
 * Holds one article record as a plain serializable bean with ids, text fields, three boolean
 * flags, int times and counts, and a list of strings in title_pic. Each value is read and written
 * only through its own accessor pair, with no checks, defaults or derived values.
 */
package com.welmevik.Beans;

import java.io.Serializable;
import java.util.List;

public class Article implements Serializable {
	/**
	 * Fixed so that adding or removing fields does not change the serialized class identity; Java
	 * would otherwise derive one from the class shape and reject copies serialized before such a
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	private int article_id;
	private int article_type_id;
	private String title;
	private String newscontenturl;
	private String author;
	private String keywords;
	private boolean is_show;
	private boolean is_recom;
	private boolean is_hot;
	private int add_time;
	private int last_time;
	private int click;
	private List<String> title_pic;
	private String desc;
	private int collects;
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getCollects() {
		return collects;
	}

	public void setCollects(int collects) {
		this.collects = collects;
	}

	public int getArticle_id() {
		return article_id;
	}

	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}

	public int getArticle_type_id() {
		return article_type_id;
	}

	public void setArticle_type_id(int article_type_id) {
		this.article_type_id = article_type_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNewscontenturl() {
		return newscontenturl;
	}

	public void setNewscontenturl(String newscontenturl) {
		this.newscontenturl = newscontenturl;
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
	 * The three flags are read through is_show(), is_recom() and is_hot() and written through the
	 * setIs_* setters; each is false until set.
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

	public int getClick() {
		return click;
	}

	public void setClick(int click) {
		this.click = click;
	}

	public List<String> getTitle_pic() {
		return title_pic;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show through
	 * getTitle_pic; null is stored as given.
	 */
	public void setTitle_pic(List<String> title_pic) {
		this.title_pic = title_pic;
	}
}
