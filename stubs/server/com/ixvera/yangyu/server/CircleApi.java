// Backend replacement: circles, posts and replies.
package com.ixvera.yangyu.server;

class CircleApi {
	static void register(final BackendServer s) throws Exception {
	}
}
