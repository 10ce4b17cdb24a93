// Backend replacement: the home tabs, chat token, users and master favourites.
package com.ixvera.yangyu.server;

class HomeApi {
	static void register(final BackendServer s) throws Exception {
	}
}
