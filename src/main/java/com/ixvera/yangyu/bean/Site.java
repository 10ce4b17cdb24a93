/*
 * Serializable holder for three address strings with unchecked getters and setters; any of them is
 * null while unset.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

/**
 * 学校网址：website 官网，netApply 网申地址，filesPost 材料邮寄地址
 */
public class Site implements Serializable {
	private String website;
	private String netApply;
	private String filesPost;
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getNetApply() {
		return netApply;
	}
	public void setNetApply(String netApply) {
		this.netApply = netApply;
	}
	public String getFilesPost() {
		return filesPost;
	}
	public void setFilesPost(String filesPost) {
		this.filesPost = filesPost;
	}
}
