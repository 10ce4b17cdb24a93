/*
 * Each public method goes through post, which builds a new HttpUtil per call with disc caching off
 * and sends the id with a logging callback; the master methods then also broadcast.
 */
package com.ixvera.yangyu.util;

import android.content.Context;
import android.content.Intent;

import com.ixvera.yangyu.app.AppConfig;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 收藏/取消收藏学校和达人，结果只记日志；达人的收藏状态广播给其他界面
 */
public class HttpRequestUtil {

	public static void collect(Context context, String schoolId) {
		post(AppConfig.URL_COLLECT, schoolId);
	}

	public static void unCollect(Context context, String schoolId) {
		post(AppConfig.URL_UNCOLLECT, schoolId);
	}

	public static void collectMaster(Context context, String userId) {
		post(AppConfig.URL_COLLECT_MASTER, userId);
		// The broadcast goes out right after the request is queued, so receivers see the new state
		// even if the request later fails.
		sendFavMaster(context, true, userId);
	}

	public static void unCollectMaster(Context context, String userId) {
		post(AppConfig.URL_UNCOLLECT_MASTER, userId);
		sendFavMaster(context, false, userId);
	}

	private static void post(String url, String id) {
		YyRequestParams params = new YyRequestParams();
		// The id travels as a query-string parameter even though the method is POST.
		params.addQueryStringParameter("id", id);
		HttpUtil http = new HttpUtil();
		http.cacheOnDisc(false);
		http.send(HttpRequest.HttpMethod.POST, url, params, new LoggingHttpListener2());
	}

	private static void sendFavMaster(Context context, boolean isFav, String id) {
		Intent intent = new Intent(AppConfig.ACITON_FAV_MASTER);
		// Receivers read the extras under the keys isfav and id.
		intent.putExtra("isfav", isFav);
		intent.putExtra("id", id);
		context.sendBroadcast(intent);
	}
}
