/*
 * Serializable pair of an int id and a name, with plain getters and setters and no validation.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

/**
 * 想去/已去的国家或学校
 */
public class WanttoInfo implements Serializable {
	private int id;
	private String name;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
