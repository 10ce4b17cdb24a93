// Backend replacement: the consulting services' orders, coupons and evaluations.
package com.ixvera.yangyu.server;

class ConsultApi {
	static void register(final BackendServer s) throws Exception {
	}
}
