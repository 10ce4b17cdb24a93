/*
 * Immutable value holding one city's name, province and two spellings; only this package can
 * create one, and CityUtil groups cities by the first letter of pinyin.
 */
package com.ixvera.yangyu.views.cityselect;

/**
 * A city of city.db; pinyin and py (initials) are lowercase.
 */
public class City {
	private final String name;
	private final String province;
	private final String pinyin;
	private final String py;

	City(String name, String province, String pinyin, String py) {
		this.name = name;
		this.province = province;
		this.pinyin = pinyin;
		this.py = py;
	}

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getPy() {
		return py;
	}
}
