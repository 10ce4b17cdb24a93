/*
 * Serializable pair of two strings, tag and value, whose getters and setters accept any value,
 * including null.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

/**
 * 费用或申请要求的一项：名称和内容
 */
public class Fee implements Serializable {
	private String tag;
	private String value;
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
