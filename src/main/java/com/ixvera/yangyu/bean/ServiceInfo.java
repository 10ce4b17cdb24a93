/*
 * Serializable service record with a type code, price, name and description, plus a list of child
 * ServiceInfo items that forms a tree.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务类型：type 1 选校，2 文书(子服务 21/22/23)
 */
public class ServiceInfo implements Serializable {
	private int type;
	private int price;
	private String name;
	private String description;
	/**
	 * Null until setSubServices runs, so a leaf may hold null rather than an empty list;
	 * serializing a parent also serializes every child.
	 */
	private List<ServiceInfo> subServices;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List<ServiceInfo> getSubServices() {
		return subServices;
	}
	public void setSubServices(List<ServiceInfo> subServices) {
		this.subServices = subServices;
	}
}
