/*
 * Serializable description of one country: its ids and names, map coordinates, a sort key, a hot
 * flag, two counters, and lists of colleges, users and cover pictures. Each field is set and read
 * directly through its accessor. The lists are kept by reference, so a caller editing a returned
 * list edits this object.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;
import java.util.List;

public class CountryInfo implements Serializable {
	private String id;
	private String nameCn;
	private String nameEn;
	/**
	 * lat and lng are plain doubles that stay 0.0 when never set, which is a real coordinate
	 * rather than a missing one.
	 */
	private double lat;
	private double lng;
	private int sort;
	private boolean hot;
	/**
	 * Both counters are stored as given; nothing here derives them from nowUsers or any other
	 * list.
	 */
	private int countWants;
	private int countAlready;
	private List<SchoolInfo> allColleges; //热门院校
	private List<UserInfo> nowUsers; //在留学学生
	private List<String> pics; //国家封面
	public List<SchoolInfo> getAllColleges() {
		return allColleges;
	}
	public int getCountAlready() {
		return countAlready;
	}
	public int getCountWants() {
		return countWants;
	}
	public String getId() {
		return id;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public String getNameCn() {
		return nameCn;
	}
	public String getNameEn() {
		return nameEn;
	}
	public List<UserInfo> getNowUsers() {
		return nowUsers;
	}
	public List<String> getPics() {
		return pics;
	}
	public int getSort() {
		return sort;
	}
	public boolean isHot() {
		return hot;
	}
	public void setAllColleges(List<SchoolInfo> allColleges) {
		this.allColleges = allColleges;
	}
	public void setCountAlready(int countAlready) {
		this.countAlready = countAlready;
	}
	public void setCountWants(int countWants) {
		this.countWants = countWants;
	}
	public void setHot(boolean hot) {
		this.hot = hot;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}
	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}
	public void setNowUsers(List<UserInfo> nowUsers) {
		this.nowUsers = nowUsers;
	}
	public void setPics(List<String> pics) {
		this.pics = pics;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	
}
