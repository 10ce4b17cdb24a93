// Backend replacement: the system data and account endpoints (login, mobile codes, registration,
// password reset, mobile binding, refresh).
package com.ixvera.yangyu.server;

import static com.ixvera.yangyu.server.BackendServer.fail;
import static com.ixvera.yangyu.server.BackendServer.ok;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

class AccountApi {
	static final long CODE_LIFE_MS = 10 * 60 * 1000;

	static void register(final BackendServer s) throws Exception {
		BufferedImage splash = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 36; x++) {
			for (int y = 0; y < 64; y++) {
				splash.setRGB(x, y, 0x2E7D32);
			}
		}
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		ImageIO.write(splash, "jpg", jpg);
		final String splashUrl = s.store("splash.jpg", jpg.toByteArray());

		s.on("/app/sys/vars", req -> {
			JSONObject o = ok(null);
			o.put("appWelcomeImage", splashUrl);
			return o;
		});
		s.on("/app/main/college/sys", req -> {
			JSONObject o = ok(s.db.getJSONObject("sysdata"));
			o.putAll(s.db.getJSONObject("sysdata"));
			return o;
		});
		s.on("/app/user/acc/login/v2", req -> {
			JSONObject u = s.find("users", "mobile", req.param("mobile"));
			if (u == null || !String.valueOf(u.get("password")).equals(req.param("password"))) {
				return fail("手机号或密码错误");
			}
			s.issueToken(u);
			return ok(HomeApi.fullUser(s, u, u));
		});
		s.on("/app/user/acc/loginext", req -> {
			// the body's platform comes after the query's "platform=android" that every request carries
			String platform = req.all("platform").get(req.all("platform").size() - 1);
			String key = platform + ":" + req.param("uid");
			JSONObject u = s.find("users", "thirdKey", key);
			if (u == null) {
				u = newUser(s, req);
				u.put("thirdKey", key);
				u.put("thirdType", platform);
			}
			s.issueToken(u);
			return ok(HomeApi.fullUser(s, u, u));
		});
		s.on("/app/user/acc/mcode/send", req -> {
			String mobile = req.param("mobile");
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				return fail("请输入正确的手机号");
			}
			boolean known = s.find("users", "mobile", mobile) != null;
			int type = req.intParam("type", 1);
			if (type == 1 && known || type == 2 && known) {
				return fail("该手机号已注册");
			}
			if (type == 3 && !known) {
				return fail("该手机号未注册");
			}
			if (type == 2 && req.user() == null) {
				return fail("请先登录");
			}
			String code = String.format("%06d", new Random().nextInt(1000000));
			s.codes.put(mobile, code);
			s.codeExpiry.put(mobile, System.currentTimeMillis() + CODE_LIFE_MS);
			// The code is only printed on the server console; no text message reaches the phone.
			System.out.println("backend replacement: mobile code for " + mobile + " is " + code);
			return ok(null);
		});
		s.on("/app/user/acc/mcode/check", req -> checkCode(s, req) ? ok(null) : fail("验证码错误或已过期"));
		s.on("/app/user/acc/reg/bymobile", req -> {
			if (s.find("users", "mobile", req.param("mobile")) != null) {
				return fail("该手机号已注册");
			}
			if (!useCode(s, req)) {
				return fail("验证码错误或已过期");
			}
			JSONObject u = newUser(s, req);
			u.put("mobile", req.param("mobile"));
			u.put("password", req.param("password"));
			u.put("city", req.param("city"));
			s.issueToken(u);
			return ok(HomeApi.fullUser(s, u, u));
		});
		s.on("/app/user/acc/pwd/reset", req -> {
			JSONObject u = s.find("users", "mobile", req.param("mobile"));
			if (u == null) {
				return fail("该手机号未注册");
			}
			if (!useCode(s, req)) {
				return fail("验证码错误或已过期");
			}
			u.put("password", req.param("password"));
			return ok(null);
		});
		s.on("/app/user/acc/mobile/bind", req -> {
			JSONObject u = req.user();
			if (u == null) {
				return fail("请先登录");
			}
			if (!useCode(s, req)) {
				return fail("验证码错误或已过期");
			}
			u.put("mobile", req.param("mobile"));
			u.put("authedMobile", true);
			return ok(HomeApi.fullUser(s, u, u));
		});
		s.on("/app/user/acc/mobile/unbind", req -> {
			JSONObject u = req.user();
			if (u == null) {
				return fail("请先登录");
			}
			u.remove("mobile");
			u.put("authedMobile", false);
			return ok(null);
		});
		s.on("/app/user/acc/refresh", req -> req.user() == null ? fail("请先登录") : ok(HomeApi.fullUser(s, req.user(), req.user())));
	}

	static boolean checkCode(BackendServer s, BackendServer.Req req) {
		String mobile = req.param("mobile");
		Long expiry = s.codeExpiry.get(mobile);
		return expiry != null && expiry > System.currentTimeMillis()
				&& s.codes.get(mobile).equals(req.param("mcode"));
	}

	/** Checks a mobile code and spends it. */
	static boolean useCode(BackendServer s, BackendServer.Req req) {
		if (!checkCode(s, req)) {
			return false;
		}
		s.codes.remove(req.param("mobile"));
		s.codeExpiry.remove(req.param("mobile"));
		return true;
	}

	static JSONObject newUser(BackendServer s, BackendServer.Req req) {
		JSONObject u = new JSONObject(true);
		u.put("id", String.valueOf(s.nextId("users")));
		u.put("alias", req.param("alias"));
		u.put("gender", req.param("gender"));
		u.put("icon", req.param("icon"));
		u.put("role", 1);
		u.put("imUserId", u.getString("id"));
		s.table("users").add(u);
		return u;
	}
}
