/*
 * Serializable profession entry used in the lists of ProfessionDir and Classes, carrying an id, a
 * name, ranking text, an int sort key and the two flags trump and withDetail.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

public class ProfessionInfo implements Serializable {
	private String id;
	private String name;
	private String ranking;
	private int sort;
	private boolean trump;
	/**
	 * withDetail is only a stored flag; this class holds no detail data of its own.
	 */
	private boolean withDetail;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getRanking() {
		return ranking;
	}
	public int getSort() {
		return sort;
	}
	public boolean isTrump() {
		return trump;
	}
	public boolean isWithDetail() {
		return withDetail;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setTrump(boolean trump) {
		this.trump = trump;
	}
	public void setWithDetail(boolean withDetail) {
		this.withDetail = withDetail;
	}
	
}
