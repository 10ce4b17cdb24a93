/*
 * Record of one message, with @Id marking id as the xUtils database key; time is a long whose unit
 * this class does not fix, and id has no accessors.
 */
package com.ixvera.yangyu.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 系统消息，由推送写入本地库 SystemMsgInfo.db
 */
public class SystemMsgInfo {
	@Id
	private int id;
	private long time;
	private String text;
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
