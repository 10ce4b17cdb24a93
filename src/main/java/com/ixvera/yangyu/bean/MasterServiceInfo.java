/*
 * Serializable description of one service offered by a user: title, description, price text, two
 * counters, a picture list, and the flags ibuyed and ifaved, each held as set.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;
import java.util.List;

public class MasterServiceInfo implements Serializable {

	private String title;
	private String description;
	/**
	 * price is kept as a String, unlike the int prices in OrderInfo, so any formatting or parsing
	 * is left to callers.
	 */
	private String price;
	private int id;
	/**
	 * countFaved and countSaled are stored counts; setting ifaved here does not change countFaved.
	 */
	private int countFaved;
	private int countSaled;
	private boolean ibuyed;
	private boolean ifaved;
	/**
	 * pics is held by reference, and the getter returns this same list.
	 */
	private List<String> pics;
	private UserInfo user;
	
	public int getCountFaved() {
		return countFaved;
	}
	public int getCountSaled() {
		return countSaled;
	}
	public String getDescription() {
		return description;
	}
	public int getId() {
		return id;
	}
	public List<String> getPics() {
		return pics;
	}
	public String getPrice() {
		return price;
	}
	public String getTitle() {
		return title;
	}
	public UserInfo getUser() {
		return user;
	}
	public boolean isIbuyed() {
		return ibuyed;
	}
	public boolean isIfaved() {
		return ifaved;
	}
	public void setCountFaved(int countFaved) {
		this.countFaved = countFaved;
	}
	public void setCountSaled(int countSaled) {
		this.countSaled = countSaled;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setIbuyed(boolean ibuyed) {
		this.ibuyed = ibuyed;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIfaved(boolean ifaved) {
		this.ifaved = ifaved;
	}
	public void setPics(List<String> pics) {
		this.pics = pics;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUser(UserInfo user) {
		this.user = user;
	}
	
}
