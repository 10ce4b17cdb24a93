/*
 * Serializable reply to a post, keyed for the xUtils database layer by a caller-set id, with
 * content, pictures, a submission time, an int type and its author.
 */
package com.ixvera.yangyu.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;
import java.util.ArrayList;

public class PostReplyInfo implements Serializable {
	private String content;
	@Id
	@NoAutoIncrement
	private int id;
	private ArrayList<String> pics;
	/**
	 * refer points to another PostReplyInfo, so replies can form a chain; serializing one reply
	 * also serializes every reply it refers to.
	 */
	private PostReplyInfo refer;
	private long subTime;
	/**
	 * type is a bare int; no allowed values are fixed here.
	 */
	private int type;
	private UserInfo user;
	public String getContent() {
		return content;
	}
	public int getId() {
		return id;
	}
	public ArrayList<String> getPics() {
		return pics;
	}
	public PostReplyInfo getRefer() {
		return refer;
	}
	public long getSubTime() {
		return subTime;
	}
	public int getType() {
		return type;
	}
	public UserInfo getUser() {
		return user;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPics(ArrayList<String> pics) {
		this.pics = pics;
	}
	public void setRefer(PostReplyInfo refer) {
		this.refer = refer;
	}
	public void setSubTime(long subTime) {
		this.subTime = subTime;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUser(UserInfo user) {
		this.user = user;
	}
	
}
