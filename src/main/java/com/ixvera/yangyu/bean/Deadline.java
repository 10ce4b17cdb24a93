/*
 * Serializable pair of strings, a deadline and its years, kept as text exactly as set, with no
 * date parsing or checks.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

public class Deadline implements Serializable {
	private String deadline;
	private String years;
	public String getDeadline() {
		return deadline;
	}
	public String getYears() {
		return years;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	public void setYears(String years) {
		this.years = years;
	}
	
}
