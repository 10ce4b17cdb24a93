/*
 * Groups the fields that describe one school: counts, country, a flag, coordinates, names,
 * pictures, ranking and nested detail objects, each exposed by a plain getter and setter. Lists
 * and nested objects are stored and handed back by reference, with no copying or validation, and
 * stay null until set. Because the class is Serializable, Java serialization of an instance also
 * walks every nested object and list element, so those types must be serializable as well.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;
import java.util.List;

public class SchoolInfo implements Serializable {
	private int countAlready;
	private int countWants;
	private CountryInfo country;
	/**
	 * faved uses the is-prefixed getter isFaved, the JavaBeans form for a boolean, and defaults to
	 * false.
	 */
	private boolean faved;
	private String id;
	private SchoolOtherInfo info;
	/**
	 * lat and lng are doubles defaulting to 0.0, so an unset position can't be told apart by value
	 * alone from a real point at 0,0.
	 */
	private double lat;
	private double lng;
	private String nameCn;
	private String nameEn;
	private List<UserInfo> nowUsers;
	private List<String> pics;
	private Classes postgraduate;
	private String province;
	/**
	 * ranking and successPercent are strings, so sorting or arithmetic on them needs parsing
	 * first; sort, by contrast, is an int.
	 */
	private String ranking;
	/**
	 * resembles holds further SchoolInfo objects, so the type nests itself; a cycle between
	 * schools still serializes, because Java serialization keeps track of objects it has already
	 * written.
	 */
	private List<SchoolInfo> resembles;
	private Site site;
	private int sort;
	private String successPercent;
	private Classes undergraduate;

	public int getCountAlready() {
		return countAlready;
	}

	public int getCountWants() {
		return countWants;
	}

	public CountryInfo getCountry() {
		return country;
	}

	public String getId() {
		return id;
	}

	public SchoolOtherInfo getInfo() {
		return info;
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

	public Classes getPostgraduate() {
		return postgraduate;
	}

	public String getProvince() {
		return province;
	}

	public String getRanking() {
		return ranking;
	}

	public List<SchoolInfo> getResembles() {
		return resembles;
	}

	public Site getSite() {
		return site;
	}

	public int getSort() {
		return sort;
	}

	public String getSuccessPercent() {
		return successPercent;
	}

	public Classes getUndergraduate() {
		return undergraduate;
	}

	public boolean isFaved() {
		return faved;
	}

	public void setCountAlready(int countAlready) {
		this.countAlready = countAlready;
	}

	public void setCountWants(int countWants) {
		this.countWants = countWants;
	}

	public void setCountry(CountryInfo country) {
		this.country = country;
	}

	public void setFaved(boolean faved) {
		this.faved = faved;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(SchoolOtherInfo info) {
		this.info = info;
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

	public void setPostgraduate(Classes postgraduate) {
		this.postgraduate = postgraduate;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public void setResembles(List<SchoolInfo> resembles) {
		this.resembles = resembles;
	}

	public void setSite(Site site) {
		this.site = site;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setSuccessPercent(String successPercent) {
		this.successPercent = successPercent;
	}

	public void setUndergraduate(Classes undergraduate) {
		this.undergraduate = undergraduate;
	}
}
