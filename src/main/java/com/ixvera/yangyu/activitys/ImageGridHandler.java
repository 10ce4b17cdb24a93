/*
 * Shows the selection-limit toast, naming AppConfig.IMAGE_NUM_LEFT, when it gets message 0; any
 * other message code is ignored.
 */
package com.ixvera.yangyu.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvera.yangyu.app.AppConfig;

class ImageGridHandler extends Handler {
	final ImageGridActivity activity;

	ImageGridHandler(ImageGridActivity activity) {
		// A no-argument Handler binds to the Looper of the thread that creates it, so it must be
		// built on the UI thread.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "最多选择" + AppConfig.IMAGE_NUM_LEFT + "张图片", 400)
					.show();
			break;
		}
	}
}
