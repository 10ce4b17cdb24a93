/*
 * Request parameters that, on construction, add the platform name, the app's version name and the
 * saved login token as query-string parameters.
 */
package com.ixvera.yangyu.util;

import com.ixvera.yangyu.app.AppContext;
import com.lidroid.xutils.http.RequestParams;

/**
 * 每个请求都带上平台、版本号和登录的token
 */
public class YyRequestParams extends RequestParams {
	public YyRequestParams() {
		AppContext context = AppContext.context();
		addQueryStringParameter("platform", "android");
		addQueryStringParameter("version", context.getVersionName());
		addQueryStringParameter("token", PreferenceUtils.getPrefString(context, "token", null));
	}
}
