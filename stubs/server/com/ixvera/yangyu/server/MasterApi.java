// Backend replacement: masters' services, purchases and their evaluations.
package com.ixvera.yangyu.server;

class MasterApi {
	static void register(final BackendServer s) throws Exception {
	}
}
