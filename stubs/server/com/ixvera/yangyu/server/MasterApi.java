// Backend replacement: masters' services, purchases and their evaluations.
package com.ixvera.yangyu.server;

import static com.ixvera.yangyu.server.BackendServer.fail;
import static com.ixvera.yangyu.server.BackendServer.ok;
import static com.ixvera.yangyu.server.BackendServer.page;
import static com.ixvera.yangyu.server.BackendServer.publicUser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MasterApi {
	static void register(final BackendServer s) throws Exception {
		s.on("/app/service/detail", req -> {
			JSONObject svc = s.find("masterServices", "id", req.param("id"));
			if (svc == null) {
				return fail("服务不存在");
			}
			JSONArray others = new JSONArray();
			for (Object o : s.table("masterServices")) {
				JSONObject r = (JSONObject) o;
				if (r.getString("userId").equals(svc.getString("userId")) && r != svc) {
					others.add(service(s, r, req.user()));
				}
			}
			JSONObject out = ok(service(s, svc, req.user()));
			out.put("others", others);
			return out;
		});
		s.on("/app/orders/create", req -> {
			JSONObject me = req.user();
			JSONObject svc = s.find("masterServices", "id", req.param("id"));
			if (me == null) {
				return fail("请先登录");
			}
			if (svc == null || !"1".equals(req.param("type"))) {
				return fail("服务不存在");
			}
			String pay = req.param("pay");
			if (!"alipay".equals(pay) && !"weixin".equals(pay)) {
				return fail("请选择支付方式");
			}
			JSONObject p = new JSONObject(true);
			p.put("id", s.nextId("purchases"));
			p.put("userId", me.getString("id"));
			p.put("serviceId", svc.getIntValue("id"));
			p.put("sn", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
			p.put("pay", pay);
			p.put("paid", false);
			p.put("evaluated", false);
			p.put("createTime", System.currentTimeMillis());
			s.table("purchases").add(p);
			JSONObject out = ok(null);
			boolean free = Float.parseFloat(svc.getString("price")) <= 0;
			out.put("forFree", free);
			if (free) {
				paid(s, p);
			} else if ("alipay".equals(pay)) {
				out.put("alipayNative", "out_trade_no=\"" + p.getString("sn") + "\"&subject=\"" + svc.getString("title")
						+ "\"&total_fee=\"" + svc.getString("price") + "\"");
				JSONObject data = new JSONObject();
				data.put("sn", p.getString("sn"));
				out.put("data", data);
			} else {
				JSONObject wx = new JSONObject(true);
				wx.put("sn", p.getString("sn"));
				wx.put("prepayId", "wx" + p.getString("sn"));
				wx.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
				wx.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
				wx.put("packageValue", "Sign=WXPay");
				out.put("weixinNative", wx);
			}
			return out;
		});
		s.on("/app/user/my/service", req -> {
			JSONObject me = req.user();
			if (me == null) {
				return fail("请先登录");
			}
			List<Object> mine = new ArrayList<>();
			for (Object o : s.table("purchases")) {
				JSONObject p = (JSONObject) o;
				if (p.getBooleanValue("paid") && p.getString("userId").equals(me.getString("id"))) {
					JSONObject b = new JSONObject(true);
					b.put("id", p.get("id"));
					b.put("createTime", p.get("createTime"));
					b.put("evaluated", p.get("evaluated"));
					b.put("service", service(s, s.find("masterServices", "id", p.get("serviceId")), me));
					mine.add(0, b);
				}
			}
			return ok(page(mine, req));
		});
		s.on("/app/service/evaluate", req -> {
			JSONObject me = req.user();
			JSONObject p = s.find("purchases", "id", req.param("id"));
			if (me == null) {
				return fail("请先登录");
			}
			if (p == null || !p.getBooleanValue("paid") || !p.getString("userId").equals(me.getString("id"))) {
				return fail("没有找到这次购买");
			}
			if (p.getBooleanValue("evaluated")) {
				return fail("您已经评价过了");
			}
			String text = req.param("evaluation");
			if (text == null || text.trim().isEmpty()) {
				return fail("请输入评价内容");
			}
			JSONObject svc = s.find("masterServices", "id", p.get("serviceId"));
			JSONObject e = new JSONObject(true);
			e.put("id", s.nextId("masterEvaluations"));
			e.put("purchaseId", p.get("id"));
			e.put("serviceId", p.get("serviceId"));
			e.put("masterId", svc.getString("userId"));
			e.put("userId", me.getString("id"));
			float star = 0;
			try {
				star = Float.parseFloat(req.param("star"));
			} catch (Exception ignored) {
			}
			e.put("star", Math.max(0, Math.min(5, Math.round(star))));
			e.put("evaluation", text);
			e.put("createTime", System.currentTimeMillis());
			s.table("masterEvaluations").add(e);
			p.put("evaluated", true);
			return ok(null);
		});
		s.on("/app/service/evaluate/listbyid", req -> ok(page(evaluations(s, req.param("id")), req)));
		s.on("/app/user/my/favofuser", req -> {
			JSONObject me = req.user();
			if (me == null) {
				return fail("请先登录");
			}
			List<Object> list = new ArrayList<>();
			for (Object o : s.table("masterFavs")) {
				JSONObject f = (JSONObject) o;
				JSONObject svc = f.getString("userId").equals(me.getString("id"))
						? s.find("masterServices", "userId", f.getString("masterId")) : null;
				if (svc != null) {
					list.add(0, service(s, svc, me));
				}
			}
			return ok(page(list, req));
		});
	}

	/** A paid purchase: the service and its master count the sale, and the master's purse gets the price. */
	static void paid(BackendServer s, JSONObject p) {
		p.put("paid", true);
		JSONObject svc = s.find("masterServices", "id", p.get("serviceId"));
		JSONObject master = s.find("users", "id", svc.getString("userId"));
		JSONObject buyer = s.find("users", "id", p.getString("userId"));
		svc.put("countSaled", svc.getIntValue("countSaled") + 1);
		master.put("countSaled", master.getIntValue("countSaled") + 1);
		JSONObject c = new JSONObject(true);
		c.put("id", s.nextId("cash"));
		c.put("userId", master.getString("id"));
		c.put("cash", Float.parseFloat(svc.getString("price")));
		c.put("ctime", System.currentTimeMillis());
		c.put("using", "出售服务：" + svc.getString("title"));
		c.put("targetUserId", buyer.getString("id"));
		c.put("targetMobile", buyer.getString("mobile"));
		c.put("status", 1);
		s.table("cash").add(c);
	}

	/** The payment provider's notice that an order is paid (test code plays the provider). */
	public static void paid(BackendServer s, String sn) {
		synchronized (s) {
			JSONObject p = s.find("purchases", "sn", sn);
			if (p != null && !p.getBooleanValue("paid")) {
				paid(s, p);
			}
		}
	}

	/** A service as the app reads it: with its master and the caller's faved/bought flags. */
	static JSONObject service(BackendServer s, JSONObject svc, JSONObject me) {
		JSONObject o = (JSONObject) svc.clone();
		JSONObject user = publicUser(s.find("users", "id", svc.getString("userId")), false);
		boolean faved = HomeApi.favOf(s, me, user.getString("id")) != null;
		user.put("ifaved", faved);
		o.put("user", user);
		o.put("ifaved", faved);
		boolean bought = false;
		for (Object b : s.table("purchases")) {
			JSONObject p = (JSONObject) b;
			bought |= me != null && p.getBooleanValue("paid") && me.getString("id").equals(p.getString("userId"))
					&& svc.getIntValue("id") == p.getIntValue("serviceId");
		}
		o.put("ibuyed", bought);
		return o;
	}

	/** A master's evaluations, newest first, as MasterEvaluationInfo. */
	static List<Object> evaluations(BackendServer s, String masterId) {
		List<Object> list = new ArrayList<>();
		for (Object o : s.table("masterEvaluations")) {
			JSONObject e = (JSONObject) o;
			if (e.getString("masterId").equals(masterId)) {
				JSONObject v = new JSONObject(true);
				v.put("id", e.get("id"));
				v.put("star", e.get("star"));
				v.put("evaluation", e.get("evaluation"));
				v.put("createTime", e.get("createTime"));
				v.put("service", s.find("masterServices", "id", e.get("serviceId")).clone());
				v.put("user", publicUser(s.find("users", "id", e.getString("userId")), false));
				list.add(0, v);
			}
		}
		return list;
	}
}
