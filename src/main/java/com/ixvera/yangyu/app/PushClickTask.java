/*
 * Runnable that PushMessageHandler posts to the main thread for each custom Umeng message. It
 * reports the click to UTrack and parses message.custom as PushMsgInfo JSON. For types 1, 11 and
 * 12 it stores the message through AppContext and picks the activity and text for a system
 * notification. Other types and unparseable JSON produce no notification.
 */
package com.ixvera.yangyu.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.NewMessage;
import com.ixvera.yangyu.activitys.SystemMsg;
import com.ixvera.yangyu.bean.PushMsgInfo;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class PushClickTask implements Runnable {
	final PushMessageHandler handler;
	private final UMessage message;

	PushClickTask(PushMessageHandler handler, UMessage message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void run() {
		// Reported before parsing, so even messages that fail to parse are tracked as clicked.
		UTrack.getInstance(handler.appContext.getApplicationContext()).trackMsgClick(message);
		LogUtils.d(message.custom);
		Intent intent = null;
		String notificationStr=null;
		PushMsgInfo info;
		// On a parse failure the task ends with nothing stored or shown.
		try {
			info = JSON.parseObject(message.custom, PushMsgInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Type 1 opens SystemMsg with a system-message text; types 11 and 12 both open NewMessage
		// and differ only in text (a reply to a post versus a reply to the user). Any other type
		// leaves notificationStr null, which skips the notification.
		switch (info.getType()) {
		case 1:
			intent=new Intent(handler.appContext.getApplicationContext(),SystemMsg.class);
			notificationStr="您收到了一条系统信息";
			handler.appContext.saveSystemMessage(info);
			break;
		case 11:
			intent=new Intent(handler.appContext.getApplicationContext(),NewMessage.class);
			notificationStr="有人回复了您的帖子";
			handler.appContext.saveDongTaiMessage(info);
			break;
		case 12:
			intent=new Intent(handler.appContext.getApplicationContext(),NewMessage.class);
			notificationStr="有人对您进行了回复";
			handler.appContext.saveDongTaiMessage(info);
			break;
		default:
			break;
		}
		// notificationStr and intent are set together in the switch, so intent is non-null inside
		// this block.
		if (notificationStr!=null) {
		//创建一个NotificationManager的引用
		NotificationManager notificationManager = (NotificationManager) handler.appContext.getSystemService(
		     Context.NOTIFICATION_SERVICE);
		
		//定义Notification的各种属性
		int icon = R.drawable.ic_launcher;        //通知图标
		CharSequence tickerText = notificationStr;      //状态栏显示的通知文本提示
		long when = System.currentTimeMillis();
		// Needed because the activity is started from an application context rather than from an
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(handler.appContext.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
		String title = "通知";                  //通知的标题
		String content = notificationStr;     // 通知的内容
		// Always posted with id 1, so each new notification replaces the previous one instead of
		// stacking.
		Notification notification = new Notification.Builder(handler.appContext.getApplicationContext()).setSmallIcon(icon)
				.setTicker(tickerText).setWhen(when).setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).build();
		// Plain assignment replaces whatever flags the builder set, leaving only auto-cancel.
		notification.flags = Notification.FLAG_AUTO_CANCEL; //通知被点击一次后自动取消
		
		// Also an assignment, so only the default sound is requested, not default vibration or
		// lights.
		notification.defaults = Notification.DEFAULT_SOUND; //使用默认提示声音
		
		//最后，把这个Notification传递给NotificationManager
		notificationManager.notify(1, notification);
		}
	}

}
