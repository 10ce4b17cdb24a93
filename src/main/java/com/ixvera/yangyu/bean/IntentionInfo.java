/*
 * Serializable set of intentions: one already-chosen college and one already-chosen country, plus
 * lists of wanted countries and colleges, all held as WanttoInfo.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntentionInfo implements Serializable {

	private WanttoInfo collegeAlready;
	private WanttoInfo countryAlready;

	/**
	 * Both want lists start as empty ArrayLists, so their getters return non-null until a setter
	 * passes null; the two single already values start null instead.
	 */
	private List<WanttoInfo> countryWants= new ArrayList<WanttoInfo>();
	private List<WanttoInfo> collegeWants= new ArrayList<WanttoInfo>();
	public WanttoInfo getCollegeAlready() {
		return collegeAlready;
	}
	public List<WanttoInfo> getCollegeWants() {
		return collegeWants;
	}
	public WanttoInfo getCountryAlready() {
		return countryAlready;
	}
	public List<WanttoInfo> getCountryWants() {
		return countryWants;
	}
	public void setCollegeAlready(WanttoInfo collegeAlready) {
		this.collegeAlready = collegeAlready;
	}
	public void setCollegeWants(List<WanttoInfo> collegeWants) {
		this.collegeWants = collegeWants;
	}
	public void setCountryAlready(WanttoInfo countryAlready) {
		this.countryAlready = countryAlready;
	}
	public void setCountryWants(List<WanttoInfo> countryWants) {
		this.countryWants = countryWants;
	}
	
}
