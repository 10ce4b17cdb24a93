// Backend replacement: countries, colleges, professions, favourites and wants.
package com.ixvera.yangyu.server;

class CollegeApi {
	static void register(final BackendServer s) throws Exception {
	}
}
