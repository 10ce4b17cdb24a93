/*
 * A Handler bound to a CropImageActivity whose handleMessage does nothing, so any message posted
 * to it is dropped.
 */
package com.ixvera.yangyu.activitys;

import android.os.Handler;
import android.os.Message;

class CropImageHandler extends Handler {
	final CropImageActivity cropImageActivity;

	CropImageHandler(CropImageActivity cropImageActivity) {
		this.cropImageActivity = cropImageActivity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
