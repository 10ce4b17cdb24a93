/*
 * Wraps an array so a wheel can count its items and show each one as text through String.valueOf.
 */
package com.ixvera.yangyu.views.wheelview;

/**
 * Wheel items taken from an array.
 */
public class ArrayWheelAdapter<T> {
	private final T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	int getItemsCount() {
		return items.length;
	}

	String getItem(int index) {
		return String.valueOf(items[index]);
	}
}
