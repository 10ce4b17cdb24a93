// Backend replacement: circles, posts and replies.
package com.ixvera.yangyu.server;

import static com.ixvera.yangyu.server.BackendServer.empty;
import static com.ixvera.yangyu.server.BackendServer.fail;
import static com.ixvera.yangyu.server.BackendServer.ok;
import static com.ixvera.yangyu.server.BackendServer.page;
import static com.ixvera.yangyu.server.BackendServer.publicUser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CircleApi {
	static void register(final BackendServer s) throws Exception {
		s.on("/app/circle/home", req -> {
			List<Object> all = new ArrayList<>();
			for (Object c : s.table("circles")) {
				all.add(circle(s, (JSONObject) c, req.user()));
			}
			JSONObject o = ok(null);
			o.put("dataAll", page(all, req));
			return o;
		});
		s.on("/app/circle/forumlist", req -> {
			JSONObject c = s.find("circles", "id", req.param("id"));
			return c == null ? fail("圈子不存在") : ok(page(posts(s, "circleId", c.get("id"), req.user()), req));
		});
		s.on("/app/circle/forumlistbyuser", req -> {
			JSONObject u = s.find("users", "id", req.param("id"));
			return u == null ? fail("用户不存在") : ok(page(posts(s, "userId", u.get("id"), req.user()), req));
		});
		s.on("/app/circle/forumdetail", req -> {
			JSONObject p = s.find("posts", "id", req.param("id"));
			if (p == null) {
				return fail("帖子不存在");
			}
			JSONObject o = post(s, p, req.user());
			List<Object> replies = new ArrayList<>();
			for (Object r : s.table("replies")) {
				if (p.getString("id").equals(((JSONObject) r).getString("postId"))) {
					replies.add(0, reply(s, (JSONObject) r, true));
				}
			}
			o.put("replys", page(replies, req));
			return ok(o);
		});
		s.on("/app/circle/focus", req -> focus(s, req, true));
		s.on("/app/circle/unfocus", req -> focus(s, req, false));
		s.on("/app/circle/forumsubmit", req -> {
			JSONObject u = req.user();
			String cid = req.param("id");
			if (u == null) {
				return fail("请先登录");
			}
			if (cid != null && s.find("circles", "id", cid) == null) {
				return fail("圈子不存在");
			}
			if (empty(req.param("content"))) {
				return fail("内容不能为空");
			}
			JSONObject p = new JSONObject(true);
			p.put("id", s.nextId("posts"));
			p.put("circleId", cid == null ? null : Integer.valueOf(cid));
			p.put("userId", u.getString("id"));
			p.put("title", req.param("title"));
			p.put("content", req.param("content"));
			p.put("type", req.intParam("type", 0));
			JSONArray labels = new JSONArray();
			if (!empty(req.param("tag"))) {
				labels.add(new JSONObject().fluentPut("label", req.param("tag")));
			}
			p.put("labels", labels);
			p.put("pics", new JSONArray(new ArrayList<Object>(req.all("pic"))));
			p.put("subTime", System.currentTimeMillis());
			s.table("posts").add(p);
			return ok(null).fluentPut("id", p.get("id"));
		});
		s.on("/app/circle/forumreply", req -> {
			JSONObject u = req.user();
			if (u == null) {
				return fail("请先登录");
			}
			boolean toReply = req.intParam("type", 1) == 2;
			JSONObject refer = toReply ? s.find("replies", "id", req.param("id")) : null;
			JSONObject p = s.find("posts", "id", toReply ? (refer == null ? null : refer.get("postId")) : req.param("id"));
			if (p == null) {
				return fail(toReply ? "回复不存在" : "帖子不存在");
			}
			if (empty(req.param("content"))) {
				return fail("内容不能为空");
			}
			JSONObject r = new JSONObject(true);
			r.put("id", s.nextId("replies"));
			r.put("postId", p.getIntValue("id"));
			r.put("userId", u.getString("id"));
			r.put("type", toReply ? 2 : 1);
			r.put("referId", toReply ? refer.get("id") : null);
			r.put("content", req.param("content"));
			r.put("pics", new JSONArray(new ArrayList<Object>(req.all("pic"))));
			r.put("subTime", System.currentTimeMillis());
			s.table("replies").add(r);
			return ok(null).fluentPut("id", r.get("id"));
		});
		s.on("/app/circle/sysdata", req -> ok(null).fluentPut("topicsPartner", s.db.get("topicsPartner"))
				.fluentPut("topicsHelp", s.db.get("topicsHelp")));
	}


	static JSONObject focus(BackendServer s, BackendServer.Req req, boolean on) {
		JSONObject c = s.find("circles", "id", req.param("id"));
		if (req.user() == null) {
			return fail("请先登录");
		}
		if (c == null) {
			return fail("圈子不存在");
		}
		JSONArray followers = c.getJSONArray("followers");
		String uid = req.user().getString("id");
		followers.remove(uid);
		if (on) {
			followers.add(uid);
		}
		return ok(null);
	}

	/** A circle as the caller sees it: followed or not, follower and post counts. */
	static JSONObject circle(BackendServer s, JSONObject c, JSONObject me) {
		int posts = 0;
		for (Object p : s.table("posts")) {
			posts += c.getString("id").equals(((JSONObject) p).getString("circleId")) ? 1 : 0;
		}
		JSONArray followers = c.getJSONArray("followers");
		JSONObject o = new JSONObject(true);
		o.put("id", c.get("id"));
		o.put("name", c.get("name"));
		o.put("pic", c.get("pic"));
		o.put("rmd", c.get("rmd"));
		o.put("focus", me != null && followers.contains(me.getString("id")));
		o.put("userCont", followers.size());
		o.put("forumCont", posts);
		return o;
	}

	/** Posts whose key matches, newest first. */
	static List<Object> posts(BackendServer s, String key, Object value, JSONObject me) {
		List<Object> out = new ArrayList<>();
		for (Object p : s.table("posts")) {
			if (String.valueOf(value).equals(((JSONObject) p).getString(key))) {
				out.add(0, post(s, (JSONObject) p, me));
			}
		}
		return out;
	}

	static JSONObject post(BackendServer s, JSONObject p, JSONObject me) {
		JSONObject o = (JSONObject) p.clone();
		int count = 0;
		for (Object r : s.table("replies")) {
			count += p.getString("id").equals(((JSONObject) r).getString("postId")) ? 1 : 0;
		}
		o.put("countResponse", count);
		o.put("user", publicUser(s.find("users", "id", p.get("userId")), false));
		JSONObject c = s.find("circles", "id", p.get("circleId"));
		if (c != null) {
			o.put("circle", circle(s, c, me));
		}
		return o;
	}

	static JSONObject reply(BackendServer s, JSONObject r, boolean withRefer) {
		JSONObject o = (JSONObject) r.clone();
		o.put("user", publicUser(s.find("users", "id", r.get("userId")), false));
		JSONObject refer = s.find("replies", "id", r.get("referId"));
		if (withRefer && refer != null) {
			o.put("refer", reply(s, refer, false));
		}
		return o;
	}
}
