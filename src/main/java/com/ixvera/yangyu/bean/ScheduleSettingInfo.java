/*
 * Pairs a date string and a long time with a list of TimeParts, all passed through plain getters
 * and setters; the list is stored and returned by reference, so changes made through it show up in
 * this object.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;
import java.util.List;

public class ScheduleSettingInfo implements Serializable {
	private String date;
	private long time;
	private List<TimeParts> timeParts;

	public String getDate() {
		return date;
	}

	public long getTime() {
		return time;
	}

	public List<TimeParts> getTimeParts() {
		return timeParts;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTimeParts(List<TimeParts> timeParts) {
		this.timeParts = timeParts;
	}
}
