/*
 * When the callback's activity has a user, starts an AliasTask built from that user's id converted
 * to a string.
 */
package com.ixvera.yangyu.activitys;

class DelayedUserInfoLoader implements Runnable {
	final DeviceTokenCallback loader;

	DelayedUserInfoLoader(DeviceTokenCallback loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (!loader.activity.isUserNull()) {
			loader.activity.new AliasTask(String.valueOf(loader.activity.userInfo.getId())).execute();
		}
	}
}
