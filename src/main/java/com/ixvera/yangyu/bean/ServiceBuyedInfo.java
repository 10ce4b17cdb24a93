/*
 * Records one purchase: an int id, a long creation time, whether it has been evaluated, and the
 * MasterServiceInfo bought, held by reference. evaluated defaults to false and service to null
 * until set.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

public class ServiceBuyedInfo implements Serializable{
	private long createTime;
	private boolean evaluated;
	private int id;
	private MasterServiceInfo service;

	public long getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public MasterServiceInfo getService() {
		return service;
	}

	public boolean isEvaluated() {
		return evaluated;
	}


	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setEvaluated(boolean evaluated) {
		this.evaluated = evaluated;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setService(MasterServiceInfo service) {
		this.service = service;
	}
}
