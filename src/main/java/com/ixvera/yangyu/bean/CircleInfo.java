/*
 * Serializable circle record with unchecked getters and setters, so it can travel as a
 * Serializable extra; a new instance starts with 0, false and null fields.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

/**
 * 留学圈：rmd 2 为精选，focus 是否已关注
 */
public class CircleInfo implements Serializable {
	/**
	 * id stays 0 until setId runs.
	 */
	private int id;
	private String name;
	private String pic;
	private int rmd;
	/**
	 * Only setFocus changes it after construction.
	 */
	private boolean focus;
	private int userCont;
	private int forumCont;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public int getRmd() {
		return rmd;
	}
	public void setRmd(int rmd) {
		this.rmd = rmd;
	}
	public boolean isFocus() {
		return focus;
	}
	public void setFocus(boolean focus) {
		this.focus = focus;
	}
	public int getUserCont() {
		return userCont;
	}
	public void setUserCont(int userCont) {
		this.userCont = userCont;
	}
	public int getForumCont() {
		return forumCont;
	}
	public void setForumCont(int forumCont) {
		this.forumCont = forumCont;
	}
}
