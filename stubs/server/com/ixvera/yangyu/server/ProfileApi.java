// Backend replacement: profile changes, the consultant application and the purse.
package com.ixvera.yangyu.server;

class ProfileApi {
	static void register(final BackendServer s) throws Exception {
	}
}
