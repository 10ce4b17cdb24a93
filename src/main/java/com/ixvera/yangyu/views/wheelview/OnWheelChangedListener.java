/*
 * Callback that WheelView.setCurrentItem fires with the previous and new item index.
 */
package com.ixvera.yangyu.views.wheelview;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
