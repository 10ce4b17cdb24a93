/*
 * Serializable record of one evaluation: its text, float score, id, submission time and the
 * UserInfo who wrote it, each held as set with no validation.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

public class EvaluationData implements Serializable {

	private String evaluation;
	private float fraction;
	private int id;
	/**
	 * subTime is a raw long; nothing here fixes its unit or time zone.
	 */
	private long subTime;
	private UserInfo user;
	public String getEvaluation() {
		return evaluation;
	}
	//评估得分
	public float getFraction() {
		return fraction;
	}
	public int getId() {
		return id;
	}
	public long getSubTime() {
		return subTime;
	}
	public UserInfo getUser() {
		return user;
	}
	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}
	public void setFraction(float fraction) {
		this.fraction = fraction;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSubTime(long subTime) {
		this.subTime = subTime;
	}
	public void setUser(UserInfo user) {
		this.user = user;
	}

}
