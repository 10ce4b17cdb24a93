/*
 * Serializable coupon record with unchecked setters; type and money are plain ints, so an amount
 * holds no fractional part.
 */
package com.ixvera.yangyu.bean;

import java.io.Serializable;

/**
 * 优惠券：type 1/2，valid 是否可用，money 金额
 */
public class Discount implements Serializable {
	private int type;
	private boolean valid;
	private int money;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean isValid() {
		return valid;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
}
