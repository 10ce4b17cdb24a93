/*
 * Name and icon id exposed by getters only; the class has no setters.
 */
package com.ixvera.yangyu.bean;

/**
 * 认证项：名称和图标的drawable id
 */
public class Authentication {
	private String name;
	private int iconId;
	public String getName() {
		return name;
	}
	public int getIconId() {
		return iconId;
	}
}
