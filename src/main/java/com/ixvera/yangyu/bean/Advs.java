/*
 * Holds two strings exposed by getters only; no method of the class sets them.
 */
package com.ixvera.yangyu.bean;

/**
 * 广告：url 图片，urlClick 点击打开的地址
 */
public class Advs {
	private String url;
	private String urlClick;
	public String getUrl() {
		return url;
	}
	public String getUrlClick() {
		return urlClick;
	}
}
