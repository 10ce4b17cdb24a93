/*
 * Holds one item of an order as plain fields with matching getters and setters, and has no
 * validation or derived values.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

public class SubServiceInfo implements Serializable {
	private int buyCount;
	private String id;
	private String orderId;
	private String orderType;
	/**
	 * price and priceItem are separate ints, and nothing here multiplies either one by buyCount,
	 * so the caller must compute any total.
	 */
	private int price;
	private int priceItem;
	private ServiceInfo serviceType;
	/**
	 * status is a raw int kept beside statusCn, a string; the class does not link them, so setting
	 * one leaves the other unchanged.
	 */
	private int status;
	private String statusCn;

	public int getBuyCount() {
		return buyCount;
	}

	public String getId() {
		return id;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public int getPrice() {
		return price;
	}

	public int getPriceItem() {
		return priceItem;
	}

	public ServiceInfo getServiceType() {
		return serviceType;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusCn() {
		return statusCn;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setPriceItem(int priceItem) {
		this.priceItem = priceItem;
	}

	public void setServiceType(ServiceInfo serviceType) {
		this.serviceType = serviceType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusCn(String statusCn) {
		this.statusCn = statusCn;
	}
}
