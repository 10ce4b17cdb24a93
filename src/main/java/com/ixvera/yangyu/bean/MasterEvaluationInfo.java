/*
 * Serializable review of one master service. It links the reviewed MasterServiceInfo and the
 * reviewing UserInfo to a creation time, review text and an int star score.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

/**
 *	服务评论
 */
public class MasterEvaluationInfo implements Serializable {
	/**
	 * createTime is a bare long and star a bare int; neither is range-checked here, so any value
	 * set is returned unchanged.
	 */
	private long createTime;
	private String evaluation;
	private int id;
	private MasterServiceInfo service;
	private int star; //评价分数
	private UserInfo user;
	public long getCreateTime() {
		return createTime;
	}
	public String getEvaluation() {
		return evaluation;
	}
	public int getId() {
		return id;
	}
	public MasterServiceInfo getService() {
		return service;
	}
	public int getStar() {
		return star;
	}
	public UserInfo getUser() {
		return user;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setService(MasterServiceInfo service) {
		this.service = service;
	}
	public void setStar(int star) {
		this.star = star;
	}
	public void setUser(UserInfo user) {
		this.user = user;
	}
	
}
