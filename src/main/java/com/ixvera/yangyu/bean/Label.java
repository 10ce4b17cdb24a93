/*
 * Serializable holder of one label string with a getter and setter.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

public class Label implements Serializable {
	private String label;
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
}
