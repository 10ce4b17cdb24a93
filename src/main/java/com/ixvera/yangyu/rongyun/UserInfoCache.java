/*
 * Keeps user records as one JSON array string in preferences under userInfoCache. cacheUserInfo
 * reads the array, overwrites the entry with a matching id or appends the record, then writes the
 * whole array back. getUserInfo searches the array by the text after the last dot of an IM id. On
 * a miss, it starts a GET to the user-center URL whose UserInfoLookupCallback caches the reply.
 */
package com.ixvera.yangyu.rongyun;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class UserInfoCache {

	/**
	 * 缓存用户信息
	 */
	public static void cacheUserInfo(Context context, UserInfo info) {

		//读取sharePreferences
		String preString = PreferenceUtils.getPrefString(context, "userInfoCache", null);
		List<UserInfo> cacheUserList;

		if (preString != null) {

			cacheUserList = JSON.parseArray(preString, UserInfo.class);
			for (int i = 0; i < cacheUserList.size(); i++) {

				// Entries match on id only; on a match, alias and icon are overwritten in place
				// and the other stored fields keep their values.
				if (info.getId().equals(cacheUserList.get(i).getId())) {
					//用户信息和之前缓存的一致时 更新信息
					cacheUserList.get(i).setAlias(info.getAlias());
					cacheUserList.get(i).setIcon(info.getIcon());
					break;
				}
				//用户信息和之前缓存的都不一致 添加新缓存
				if (i == cacheUserList.size() - 1) {
					UserInfo userInfo = new UserInfo();
					userInfo.setAlias(info.getAlias());
					userInfo.setImUserId(info.getImUserId());
					userInfo.setId(info.getId());
					userInfo.setIcon(info.getIcon());
					cacheUserList.add(info);
				}

			}
		} else {

			cacheUserList = new ArrayList<>();
			cacheUserList.add(info);

		}
		// The whole list is serialized and rewritten on every call, so the cost grows with the
		// number of cached users.
		PreferenceUtils.setPrefString(context, "userInfoCache", JSON.toJSONString(cacheUserList));

	}

	/**
	 * 读取缓存用户信息 若无信息 则进行网络请求
	 */
	public static UserInfo getUserInfo(Activity activity, String id) {
		UserInfo info = null;

		//读取sharePreferences
		String preString = PreferenceUtils.getPrefString(activity, "userInfoCache", null);
		// The loop guard tolerates a null list, so when nothing is stored the lookup falls through
		// to the network request.
		List<UserInfo> cacheUserList = JSON.parseArray(preString, UserInfo.class);

		//融云test格式 ChatTest.399
		String userId = (String) id.subSequence(id.lastIndexOf(".") + 1, id.length());

		for (int i = 0; cacheUserList != null && i < cacheUserList.size(); i++) {
			System.out.println("userId="+userId);
			System.out.println("cacheUserList.get(i).getId()="+cacheUserList.get(i).getId());
			if (userId.equals(cacheUserList.get(i).getId())){
				info = cacheUserList.get(i);
				return info;
			}
		}

		//网络请求
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.cacheOnDisc(false);
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("id",
				String.valueOf(id.subSequence(id.lastIndexOf(".") + 1, id.length())));
		httpUtil.send(HttpRequest.HttpMethod.GET,
				AppConfig.URL_COMMON_USER_CENTER,
				params, new UserInfoLookupCallback(activity));
		// A miss returns null at once; the fetched record is visible only to a call made after the
		// callback has cached it.
		return info;
	}

}
