/*
 * Serializable holder of one name string with a getter and setter.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

public class ProfessionData implements Serializable {
	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
