/*
 * Pairs two strings, appointment and part, each stored and returned unchanged; being Serializable
 * lets it take part when a ScheduleSettingInfo holding a list of these is serialized.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

public class TimeParts implements Serializable{
	private String appointment;
	private String part;// 时间段

	public String getAppointment() {
		return appointment;
	}

	public String getPart() {
		return part;
	}

	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}

	public void setPart(String part) {
		this.part = part;
	}
}
