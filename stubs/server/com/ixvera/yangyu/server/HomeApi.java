// Backend replacement: the home tabs, chat token, users and master favourites.
// Master favourites are kept in table "masterFavs" ({userId, masterId}) and counted in the master's countFaved.
package com.ixvera.yangyu.server;

import static com.ixvera.yangyu.server.BackendServer.fail;
import static com.ixvera.yangyu.server.BackendServer.ok;
import static com.ixvera.yangyu.server.BackendServer.page;
import static com.ixvera.yangyu.server.BackendServer.publicUser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class HomeApi {
	static void register(final BackendServer s) throws Exception {
		s.on("/app/service/list", req -> {
			List<Object> all = new ArrayList<>();
			for (Object o : s.table("masterServices")) {
				all.add(MasterApi.service(s, (JSONObject) o, req.user()));
			}
			return ok(page(all, req));
		});
		s.on("/app/main/country/listhot", req -> {
			List<Object> hot = new ArrayList<>();
			for (Object o : s.table("countries")) {
				if (((JSONObject) o).getBooleanValue("hot")) {
					hot.add(CollegeApi.country(s, (JSONObject) o, req.user()));
				}
			}
			hot.sort((a, b) -> ((JSONObject) a).getIntValue("sort") - ((JSONObject) b).getIntValue("sort"));
			JSONObject pageData = new JSONObject();
			pageData.put("data", page(hot, req));
			JSONObject o = ok(null);
			o.put("pageData", pageData);
			return o;
		});
		s.on("/app/user/acc/rongcloud/gettoken", req -> {
			JSONObject u = req.user();
			if (u == null) {
				return fail("请先登录");
			}
			u.put("imid", u.getString("imUserId") != null ? u.getString("imUserId") : u.getString("id"));
			JSONObject o = ok(null);
			o.put("imid", u.getString("imid"));
			return o;
		});
		s.on("/app/user/home", req -> userById(s, req));
		s.on("/app/user/acc/byid", req -> userById(s, req));
		s.on("/app/user/fav", req -> fav(s, req, true));
		s.on("/app/user/unfav", req -> fav(s, req, false));
	}

	static JSONObject userById(BackendServer s, BackendServer.Req req) {
		JSONObject u = s.find("users", "id", req.param("id"));
		return u == null ? fail("用户不存在") : ok(fullUser(s, u, req.user()));
	}

	static JSONObject fav(BackendServer s, BackendServer.Req req, boolean add) {
		JSONObject me = req.user();
		if (me == null) {
			return fail("请先登录");
		}
		JSONObject master = s.find("users", "id", req.param("id"));
		if (master == null) {
			return fail("用户不存在");
		}
		JSONObject f = favOf(s, me, req.param("id"));
		if (add && f == null) {
			f = new JSONObject();
			f.put("userId", me.getString("id"));
			f.put("masterId", req.param("id"));
			s.table("masterFavs").add(f);
			master.put("countFaved", master.getIntValue("countFaved") + 1);
		} else if (!add && f != null) {
			s.table("masterFavs").remove(f);
			master.put("countFaved", master.getIntValue("countFaved") - 1);
		}
		return ok(null);
	}

	static JSONObject favOf(BackendServer s, JSONObject viewer, String masterId) {
		for (Object o : s.table("masterFavs")) {
			JSONObject f = (JSONObject) o;
			if (viewer != null && viewer.getString("id").equals(f.getString("userId"))
					&& masterId.equals(f.getString("masterId"))) {
				return f;
			}
		}
		return null;
	}

	/** A master's services, each with its master (MasterServiceInfo, as MasterApi.service gives them). */
	static JSONArray masterServices(BackendServer s, String userId, JSONObject viewer) {
		JSONArray out = new JSONArray();
		for (Object o : s.table("masterServices")) {
			if (userId.equals(((JSONObject) o).getString("userId"))) {
				out.add(MasterApi.service(s, (JSONObject) o, viewer));
			}
		}
		return out;
	}

	/** The full public profile (UserInfo) of a user as a viewer sees it. */
	static JSONObject fullUser(BackendServer s, JSONObject u, JSONObject viewer) {
		String id = u.getString("id");
		JSONObject o = publicUser(u, viewer != null && viewer.getString("id").equals(id));
		o.put("ifaved", favOf(s, viewer, id) != null);
		o.put("services", masterServices(s, id, viewer));
		o.put("evaluations", MasterApi.evaluations(s, id));
		o.put("intention", CollegeApi.intention(s, id));
		return o;
	}
}
