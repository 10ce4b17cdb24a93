/*
 * Holds one pushed message as a flat record of plain fields, each read and written through a
 * matching getter and setter with no checks or conversions. The id field carries xUtils' @Id
 * annotation, so the class can be stored as a row by that library's database module. Implementing
 * Serializable lets a whole instance pass through Java serialization. Fields that are never set
 * keep Java defaults: null for strings and 0 for numbers.
 */
package com.ixvera.yangyu.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class PushMsgInfo implements Serializable{
	@Id
	private int id;
	private String forumCircle;
	private String forumContent;
	/**
	 * forumId is an int while replyId and replyedId are Strings, so code that compares or copies
	 * ids across these groups must convert between the types.
	 */
	private int forumId;
	private String forumPic;
	private int forumResCount;
	private String forumRmd;
	/**
	 * Held as a long like timestamp below; this class fixes no unit and stores whatever number the
	 * setter receives.
	 */
	private long forumSubTime;
	private String forumUserAlias;
	private String forumUserIcon;
	private String forumUserId;
	private String message;
	private String replyContent;
	/**
	 * The reply fields and the replyed fields below form two parallel sets with the same six
	 * suffixes: Content, Id, Pic, UserAlias, UserIcon and UserId.
	 */
	private String replyId;
	private String replyPic;
	private String replyUserAlias;
	private String replyUserIcon;
	private String replyUserId;
	private String replyedContent;
	private String replyedId;
	private String replyedPic;
	private String replyedUserAlias;
	private String replyedUserIcon;
	private String replyedUserId;
	private long timestamp;
	/**
	 * type is a bare int with no constants or checks here, so any value is accepted and returned
	 * as is, including the default 0 of an unset field.
	 */
	private int type;

	public String getForumCircle() {
		return forumCircle;
	}

	public String getForumContent() {
		return forumContent;
	}

	public int getForumId() {
		return forumId;
	}

	public String getForumPic() {
		return forumPic;
	}

	public int getForumResCount() {
		return forumResCount;
	}

	public String getForumRmd() {
		return forumRmd;
	}

	public long getForumSubTime() {
		return forumSubTime;
	}

	public String getForumUserAlias() {
		return forumUserAlias;
	}

	public String getForumUserIcon() {
		return forumUserIcon;
	}

	public String getForumUserId() {
		return forumUserId;
	}

	/**
	 * Returns 0 until setId is called or a loader fills the field.
	 */
	public int getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyId() {
		return replyId;
	}

	public String getReplyPic() {
		return replyPic;
	}

	public String getReplyUserAlias() {
		return replyUserAlias;
	}

	public String getReplyUserIcon() {
		return replyUserIcon;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public String getReplyedContent() {
		return replyedContent;
	}

	public String getReplyedId() {
		return replyedId;
	}

	public String getReplyedPic() {
		return replyedPic;
	}

	public String getReplyedUserAlias() {
		return replyedUserAlias;
	}

	public String getReplyedUserIcon() {
		return replyedUserIcon;
	}

	public String getReplyedUserId() {
		return replyedUserId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getType() {
		return type;
	}

	public void setForumCircle(String forumCircle) {
		this.forumCircle = forumCircle;
	}

	public void setForumContent(String forumContent) {
		this.forumContent = forumContent;
	}

	public void setForumId(int forumId) {
		this.forumId = forumId;
	}

	public void setForumPic(String forumPic) {
		this.forumPic = forumPic;
	}

	public void setForumResCount(int forumResCount) {
		this.forumResCount = forumResCount;
	}

	public void setForumRmd(String forumRmd) {
		this.forumRmd = forumRmd;
	}

	public void setForumSubTime(long forumSubTime) {
		this.forumSubTime = forumSubTime;
	}

	public void setForumUserAlias(String forumUserAlias) {
		this.forumUserAlias = forumUserAlias;
	}

	public void setForumUserIcon(String forumUserIcon) {
		this.forumUserIcon = forumUserIcon;
	}

	public void setForumUserId(String forumUserId) {
		this.forumUserId = forumUserId;
	}

	/**
	 * Any int is accepted, with no guard against duplicates; if rows must have unique ids,
	 * whatever stores them has to ensure it.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setReplyPic(String replyPic) {
		this.replyPic = replyPic;
	}

	public void setReplyUserAlias(String replyUserAlias) {
		this.replyUserAlias = replyUserAlias;
	}

	public void setReplyUserIcon(String replyUserIcon) {
		this.replyUserIcon = replyUserIcon;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public void setReplyedContent(String replyedContent) {
		this.replyedContent = replyedContent;
	}

	public void setReplyedId(String replyedId) {
		this.replyedId = replyedId;
	}

	public void setReplyedPic(String replyedPic) {
		this.replyedPic = replyedPic;
	}

	public void setReplyedUserAlias(String replyedUserAlias) {
		this.replyedUserAlias = replyedUserAlias;
	}

	public void setReplyedUserIcon(String replyedUserIcon) {
		this.replyedUserIcon = replyedUserIcon;
	}

	public void setReplyedUserId(String replyedUserId) {
		this.replyedUserId = replyedUserId;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(int type) {
		this.type = type;
	}
}
