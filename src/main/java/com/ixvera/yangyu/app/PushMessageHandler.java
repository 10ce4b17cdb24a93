/*
 * Umeng message handler installed by AppContext.initUmengPush. Custom messages are posted as a
 * PushClickTask to the app's main looper. For notification messages it looks for a "data" entry in
 * msg.extra, parses it as PushMsgInfo and stores types 1, 11 and 12 through AppContext before the
 * superclass builds the notification.
 */
package com.ixvera.yangyu.app;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.bean.PushMsgInfo;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

class PushMessageHandler extends UmengMessageHandler {
	final AppContext appContext;

	PushMessageHandler(AppContext context) {
		this.appContext = context;
	}

	@Override
	public void dealWithCustomMessage(final Context context, final UMessage msg) {
		// A new Handler on the main looper for each message, so the task runs on the UI thread
		// whichever thread calls this.
		new Handler(appContext.getMainLooper()).post(new PushClickTask(this, msg));
	}
	
	@Override
	public Notification getNotification(Context context, UMessage msg) {
		try {
			for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
				if (entry.getKey().equals("data")) {
					PushMsgInfo info = JSON.parseObject(entry.getValue(), PushMsgInfo.class);
					switch (info.getType()) {
					case 1:{
						appContext.saveSystemMessage(info);
						break;
					}
					
					case 11:{
						appContext.saveDongTaiMessage(info);
						break;
					}
					
					case 12:{
						appContext.saveDongTaiMessage(info);
						break;
					}
					
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null extra map or bad JSON, still returns the default
			// notification; messages saved before the failure stay saved.
			return super.getNotification(context, msg);
		}
		return super.getNotification(context, msg);
	}
}
