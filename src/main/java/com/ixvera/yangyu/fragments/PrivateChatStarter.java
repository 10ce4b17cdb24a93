/*
 * Runnable that opens a RongIM private chat with the given user id, titled with the alias from
 * UserInfoCache when the user is cached and null otherwise. On a miss, getUserInfo starts a
 * network lookup, so a later start can find the alias.
 */
package com.ixvera.yangyu.fragments;

import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.rongyun.UserInfoCache;

import io.rong.imkit.RongIM;

class PrivateChatStarter implements Runnable {

	final MessageFragment fragment;

	private final String userId;

	PrivateChatStarter(MessageFragment fragment,String userId){
		this.fragment = fragment;
		this.userId = userId;
	}

	@Override
	public void run() {
		UserInfo userInfo = UserInfoCache.getUserInfo(fragment.getActivity(),userId);
		// not cached yet: the lookup is still running, so no alias is known
		String tagetName = userInfo == null ? null : userInfo.getAlias();
		try {
			// If the IM call throws, the exception is printed and no chat is opened.
			RongIM.getInstance().startPrivateChat(fragment.getActivity(), userId, tagetName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
