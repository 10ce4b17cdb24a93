/*
 * Serializable record of one order: its identifiers, service name and prices, creation time,
 * status fields, contact details, the ServiceInfo type, teaching method, countries, remark,
 * sub-services and the thirdPayPS string. Every field is set and read only through its accessor.
 * No field is validated, and none is computed from another.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;
import java.util.List;

/**
 *	订单
 */
public class OrderInfo implements Serializable {
	private String sn;
	private String id;
	private String name; //服务名
	/**
	 * The three price ints are set separately; no code here computes or checks any one of them
	 * from the other two.
	 */
	private int price; //支付
	private int priceReduction; //优惠
	private int pricePayed; //源价格
	/**
	 * createTime is a bare long; no unit is fixed here.
	 */
	private long createTime;
	/**
	 * status, statusCn and statusPay are three separate fields; setting one leaves the others
	 * unchanged, so they agree only if callers set matching values.
	 */
	private int status;
	private String statusCn;	//0,'待付款','等待付款'
	private boolean statusPay; //是否支付(true 已支付，false未支付)
	private String contact; //联系方式
	/**
	 * serviceType holds a whole ServiceInfo object, not an id.
	 */
	private ServiceInfo serviceType;
	private String teachingMethod;
	private String countrys; //国家id列表
	private String remark;
	private List<SubServiceInfo> subServices; //子服务信息
	private String thirdPayPS;

	public String getContact() {
		return contact;
	}
	public String getCountrys() {
		return countrys;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getPrice() {
		return price;
	}
	public int getPricePayed() {
		return pricePayed;
	}
	public int getPriceReduction() {
		return priceReduction;
	}
	public String getRemark() {
		return remark;
	}
	public ServiceInfo getServiceType() {
		return serviceType;
	}
	public String getSn() {
		return sn;
	}
	public int getStatus() {
		return status;
	}
	public String getStatusCn() {
		return statusCn;
	}
	public List<SubServiceInfo> getSubServices() {
		return subServices;
	}
	public String getTeachingMethod() {
		return teachingMethod;
	}
	public String getThirdPayPS() {
		return thirdPayPS;
	}

	public boolean isStatusPay() {
		return statusPay;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setCountrys(String countrys) {
		this.countrys = countrys;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setPricePayed(int pricePayed) {
		this.pricePayed = pricePayed;
	}
	public void setPriceReduction(int priceReduction) {
		this.priceReduction = priceReduction;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setServiceType(ServiceInfo serviceType) {
		this.serviceType = serviceType;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStatusCn(String statusCn) {
		this.statusCn = statusCn;
	}

	public void setStatusPay(boolean statusPay) {
		this.statusPay = statusPay;
	}
	public void setSubServices(List<SubServiceInfo> subServices) {
		this.subServices = subServices;
	}
	public void setTeachingMethod(String teachingMethod) {
		this.teachingMethod = teachingMethod;
	}
	public void setThirdPayPS(String thirdPayPS) {
		this.thirdPayPS = thirdPayPS;
	}
	
}
