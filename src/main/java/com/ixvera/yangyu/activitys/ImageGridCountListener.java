/*
 * Keeps the done button label in step with the number of picked images, for example 完成(2/N) for
 * two picks, where N is AppConfig.IMAGE_NUM_LEFT.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.adapter.ImageGridAdapter;
import com.ixvera.yangyu.app.AppConfig;

class ImageGridCountListener implements ImageGridAdapter.TextCallback {
	final ImageGridActivity activity;

	ImageGridCountListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListen(int count) {
		activity.completeSelectButton.setText("完成(" + count + "/"
				+ AppConfig.IMAGE_NUM_LEFT + ")");
	}
}
