/*
 * The @Id annotation marks id as the xUtils database key; only college has accessors.
 */
package com.ixvera.yangyu.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 学校搜索历史，存在本地库 SearchHistory.db
 */
public class SearchHistoryData {
	@Id
	private int id;
	private String college;
	public String getCollege() {
		return college;
	}
	public void setCollege(String college) {
		this.college = college;
	}
}
