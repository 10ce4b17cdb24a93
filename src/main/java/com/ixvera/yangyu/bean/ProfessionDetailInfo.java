/*
 * Detail row record: an int display type plus tag and value strings; it is not Serializable, so it
 * cannot be put in an Intent as a Serializable extra.
 */
package com.ixvera.yangyu.bean;

/**
 * 专业详情的一项：showType 1 为标题行
 */
public class ProfessionDetailInfo {
	private int showType;
	private String tag;
	private String value;
	public int getShowType() {
		return showType;
	}
	public void setShowType(int showType) {
		this.showType = showType;
	}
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
