// Backend replacement: the consulting services' orders, coupons and evaluations.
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

class ConsultApi {
	/** An order's progress; status n has passed steps 0..n. */
	static final String[] STEPS = { "订单已提交", "顾问确认中", "服务进行中", "服务已完成", "已评价" };

	static void register(final BackendServer s) throws Exception {
		s.on("/app/srv/ordercreate", req -> {
			JSONObject u = req.user();
			if (u == null) {
				return fail("请先登录");
			}
			int type = req.intParam("protype", 0);
			JSONObject service = service(s.db.getJSONObject("sysdata").getJSONArray("services"), type);
			List<String> countries = req.all("country");
			if (service == null || type > 2) {
				return fail("没有这项服务");
			}
			if (countries.isEmpty() || countries.size() > 2) {
				return fail("请选择1到2个国家");
			}
			if (empty(req.param("name")) || empty(req.param("mobile")) || empty(req.param("qq"))) {
				return fail("请填写联系方式");
			}
			int price = service.getIntValue("price");
			JSONArray subs = new JSONArray();
			if (type == 2) {
				price = 0;
				List<String> subtypes = req.all("subtype"), counts = req.all("subcount");
				for (int i = 0; i < subtypes.size() && i < counts.size(); i++) {
					JSONObject sub = service(service.getJSONArray("subServices"), Integer.parseInt(subtypes.get(i)));
					int n = Integer.parseInt(counts.get(i));
					if (sub == null || n < 0) {
						return fail("文书数量有误");
					}
					if (n > 0) {
						JSONObject item = new JSONObject(true);
						item.put("id", String.valueOf(subs.size() + 1));
						item.put("buyCount", n);
						item.put("priceItem", sub.getIntValue("price"));
						item.put("price", n * sub.getIntValue("price"));
						item.put("serviceType", sub);
						subs.add(item);
						price += n * sub.getIntValue("price");
					}
				}
			}
			if (price <= 0) {
				return fail("您还没有选择服务");
			}
			int reduction = 0;
			if ("1".equals(req.param("usdiscount"))) {
				JSONArray discounts = u.getJSONArray("discounts");
				JSONObject coupon = discounts == null || discounts.size() < type ? null : discounts.getJSONObject(type - 1);
				if (coupon == null || !coupon.getBooleanValue("valid")) {
					return fail("您的优惠券不可用");
				}
				coupon.put("valid", false);
				reduction = Math.min(price, type == 1 ? price : coupon.getIntValue("money"));
			}
			JSONObject serviceType = (JSONObject) service.clone();
			serviceType.remove("subServices");
			JSONObject o = new JSONObject(true);
			int id = s.nextId("orders");
			o.put("id", String.valueOf(id));
			o.put("sn", "YY" + (100000 + id));
			o.put("userId", u.getString("id"));
			o.put("name", service.getString("name"));
			o.put("serviceType", serviceType);
			o.put("subServices", subs);
			o.put("countrys", String.join(",", countries));
			o.put("contact", req.param("name") + " " + req.param("mobile") + " QQ:" + req.param("qq"));
			o.put("price", price);
			o.put("priceReduction", reduction);
			o.put("pricePayed", price - reduction);
			o.put("statusPay", price == reduction);
			o.put("status", 1);
			o.put("createTime", System.currentTimeMillis());
			o.put("thirdPayPS", "out_trade_no=\"" + o.getString("sn") + "\"&subject=\"" + service.getString("name")
					+ "\"&total_fee=\"" + (price - reduction) + "\"");
			s.table("orders").add(o);
			return ok(withStates(o));
		});
		s.on("/app/srv/orderlist", req -> {
			if (req.user() == null) {
				return fail("请先登录");
			}
			List<Object> mine = new ArrayList<>();
			JSONArray orders = s.table("orders");
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (req.user().getString("id").equals(orders.getJSONObject(i).getString("userId"))) {
					mine.add(withStates(orders.getJSONObject(i)));
				}
			}
			return pageData(page(mine, req));
		});
		s.on("/app/srv/orderdetail", req -> {
			JSONObject o = myOrder(s, req);
			return o == null ? fail("订单不存在") : ok(withStates(o));
		});
		s.on("/app/srv/orderevaluate", req -> {
			JSONObject o = myOrder(s, req);
			if (o == null) {
				return fail("订单不存在");
			}
			if (o.getIntValue("status") != 3) {
				return fail("服务完成后才能评价");
			}
			if (empty(req.param("evaluation"))) {
				return fail("说点什么嘛，求你啦。。。");
			}
			JSONObject e = new JSONObject(true);
			e.put("id", s.nextId("evaluations"));
			e.put("orderId", o.getString("id"));
			e.put("userId", o.getString("userId"));
			e.put("evaluation", req.param("evaluation"));
			e.put("fraction", Float.parseFloat(req.param("fraction")));
			e.put("subTime", System.currentTimeMillis());
			s.table("evaluations").add(e);
			o.put("status", 4);
			return ok(null);
		});
		// MyCoupon sends the user's token; a user gets the coupons once.
		s.on("/app/srv/coupon", req -> {
			JSONObject u = req.user();
			if (u == null) {
				return fail("请先登录");
			}
			if (u.get("discounts") != null) {
				return fail("您已经领取过优惠券了");
			}
			JSONArray discounts = (JSONArray) s.db.getJSONObject("sysdata").getJSONArray("discounts").clone();
			for (int i = 0; i < discounts.size(); i++) {
				JSONObject d = (JSONObject) discounts.getJSONObject(i).clone();
				d.put("valid", true);
				discounts.set(i, d);
			}
			u.put("discounts", discounts);
			return ok(null);
		});
		s.on("/app/srv/evalist", req -> {
			List<Object> all = new ArrayList<>();
			JSONArray evaluations = s.table("evaluations");
			for (int i = evaluations.size() - 1; i >= 0; i--) {
				JSONObject e = (JSONObject) evaluations.getJSONObject(i).clone();
				e.put("user", publicUser(s.find("users", "id", e.getString("userId")), false));
				all.add(e);
			}
			return pageData(page(all, req));
		});
		// Consultants, those of the asked countries first.
		s.on("/app/consultant/rcmd", req -> {
			List<String> names = new ArrayList<>();
			for (String id : String.valueOf(req.param("countryids")).split(",")) {
				JSONObject c = s.find("countries", "id", id);
				if (c != null) {
					names.add(c.getString("nameCn"));
				}
			}
			List<Object> first = new ArrayList<>(), rest = new ArrayList<>();
			for (Object o : s.table("users")) {
				JSONObject u = (JSONObject) o;
				if (u.getIntValue("role") == 4) {
					(names.contains(u.getString("country")) ? first : rest).add(publicUser(u, false));
				}
			}
			first.addAll(rest);
			return pageData(page(first, req));
		});
	}

	static JSONObject pageData(List<Object> rows) {
		JSONObject pd = new JSONObject(true);
		pd.put("data", rows);
		JSONObject o = ok(null);
		o.put("pageData", pd);
		return o;
	}

	static JSONObject service(JSONArray services, int type) {
		for (int i = 0; services != null && i < services.size(); i++) {
			if (services.getJSONObject(i).getIntValue("type") == type) {
				return services.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject myOrder(BackendServer s, BackendServer.Req req) {
		JSONObject o = s.find("orders", "id", req.param("id"));
		return o == null || req.user() == null || !req.user().getString("id").equals(o.getString("userId")) ? null : o;
	}

	static JSONObject withStates(JSONObject o) {
		JSONObject out = (JSONObject) o.clone();
		out.put("statusCn", String.join("#", java.util.Arrays.copyOf(STEPS, o.getIntValue("status") + 1)));
		return out;
	}
}
