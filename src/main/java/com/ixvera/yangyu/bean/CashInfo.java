/*
 * Mutable record of one cash entry: an amount, a ctime, the using text, a target user id and
 * mobile, and an int status. Each field is read and written only through its own accessor, with no
 * checks and no value derived from another.
 */
package com.ixvera.yangyu.bean;

public class CashInfo {

	private int id;
	/**
	 * cash is a float, so an amount with cents such as 0.10 cannot be stored exactly.
	 */
	private float cash;
	private long ctime;
	private String using;
	private String targetUserId;
	private String targetMobile;
	private int status;
	public float getCash() {
		return cash;
	}
	public long getCtime() {
		return ctime;
	}
	public int getId() {
		return id;
	}
	public int getStatus() {
		return status;
	}
	public String getTargetMobile() {
		return targetMobile;
	}
	public String getTargetUserId() {
		return targetUserId;
	}
	public String getUsing() {
		return using;
	}
	public void setCash(float cash) {
		this.cash = cash;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTargetMobile(String targetMobile) {
		this.targetMobile = targetMobile;
	}
	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}
	public void setUsing(String using) {
		this.using = using;
	}
	
	
}
