/*
 * Serializable profession entry with a string id, a name, ranking text and a trump flag; unlike
 * ProfessionInfo, it has no sort or withDetail.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

public class Profession implements Serializable {
	private String id;
	private String name;
	/**
	 * ranking is kept as text and is never parsed here.
	 */
	private String ranking;
	private boolean trump;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getRanking() {
		return ranking;
	}
	public boolean isTrump() {
		return trump;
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
	public void setTrump(boolean trump) {
		this.trump = trump;
	}
	
}
