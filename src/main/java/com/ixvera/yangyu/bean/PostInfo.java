/*
 * Serializable model of a group or post entry, also marked for the xUtils database layer. It
 * carries text, a title, pictures, labels, the author, replies, a reply count and, for posts, the
 * owning circle.
 */
package com.ixvera.yangyu.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostInfo implements Serializable {

	private String content;
	@Id
	@NoAutoIncrement
	private int id;
	private List<PostReplyInfo> replys;
	private long subTime; //排列时间
	private UserInfo user;
	/**
	 * pics is declared as ArrayList rather than List, so setPics accepts only that concrete type.
	 */
	private ArrayList<String> pics;
	private String title;
	private int type; //1组 。2帖
	private List<Label> labels;
	private int[] rmd;
	/**
	 * countResponse is stored apart from replys and is not recomputed from replys.size().
	 */
	private int countResponse; //回复总数
	private CircleInfo circle; //是帖子时才有此项

	public CircleInfo getCircle() {
		return circle;
	}
	public String getContent() {
		return content;
	}
	public int getCountResponse() {
		return countResponse;
	}
	public int getId() {
		return id;
	}
	public List<Label> getLabels() {
		return labels;
	}
	public ArrayList<String> getPics() {
		return pics;
	}
	public List<PostReplyInfo> getReplys() {
		return replys;
	}
	public int[] getRmd() {
		return rmd;
	}
	public long getSubTime() {
		return subTime;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public UserInfo getUser() {
		return user;
	}
	public void setCircle(CircleInfo circle) {
		this.circle = circle;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCountResponse(int countResponse) {
		this.countResponse = countResponse;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLabels(List<Label> labels) {
		this.labels = labels;
	}
	public void setPics(ArrayList<String> pics) {
		this.pics = pics;
	}
	public void setReplys(List<PostReplyInfo> replys) {
		this.replys = replys;
	}
	public void setRmd(int[] rmd) {
		this.rmd = rmd;
	}
	public void setSubTime(long subTime) {
		this.subTime = subTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUser(UserInfo user) {
		this.user = user;
	}
	
}
