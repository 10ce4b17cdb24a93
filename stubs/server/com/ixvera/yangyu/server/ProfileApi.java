// Backend replacement: profile changes, the consultant application and the purse; also the older
// withdraw screen's https://www.sample-host.example/app/user/acc/cash, reached through a CONNECT tunnel.
package com.ixvera.yangyu.server;

import static com.ixvera.yangyu.server.BackendServer.empty;
import static com.ixvera.yangyu.server.BackendServer.fail;
import static com.ixvera.yangyu.server.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Registers handlers on the given BackendServer that edit the logged-in user's profile, file a
 * consultant application (setting role 2), list the user's purse entries with their sum, and
 * record withdrawals as negative, status-0 entries in the "cash" table, refused when the amount is
 * not positive, has more than two decimals, or exceeds that sum. register also calls startTunnel,
 * which loads a PKCS12 key store, installs its TLS context as the default HTTPS socket factory,
 * and listens on an ephemeral loopback port published in tunnelPort. For each connection it skips
 * the CONNECT request up to four consecutive CR/LF bytes, replies 200, wraps the socket in
 * server-side TLS, and pipes both directions to the backend's port on daemon threads.
 */
class ProfileApi {
	/** Port of the tunnel that https.proxyPort points at. */
	static int tunnelPort;

	static void register(final BackendServer s) throws Exception {
		s.on("/app/user/acc/modify/v2", req -> modify(s, req, false));
		s.on("/app/user/acc/consultant/modify", req -> modify(s, req, true));
		s.on("/app/user/consultant/applyfor", req -> {
			JSONObject u = req.user();
			if (u == null) {
				return fail("请先登录");
			}
			if (u.getIntValue("role") == 2 || u.getIntValue("role") == 4) {
				return fail(u.getIntValue("role") == 2 ? "您的申请正在审核中" : "您已经是顾问了");
			}
			JSONObject a = new JSONObject(true);
			for (String k : new String[] {"mobile", "qq", "identtype", "identname", "identpic"}) {
				if (empty(req.param(k))) {
					return fail("申请信息不完整");
				}
			}
			if (req.all("country").isEmpty() || req.all("service").isEmpty()) {
				return fail("请选择您擅长的留学地和服务");
			}
			for (String k : new String[] {"mobile", "qq", "identtype", "identname", "identno", "identpic", "qualifications"}) {
				a.put(k, req.param(k));
			}
			a.put("country", new JSONArray(new ArrayList<Object>(req.all("country"))));
			a.put("service", new JSONArray(new ArrayList<Object>(req.all("service"))));
			a.put("id", s.nextId("applications"));
			a.put("userId", u.getString("id"));
			a.put("ctime", System.currentTimeMillis());
			s.table("applications").add(a);
			u.put("role", 2);
			u.put("name", req.param("identname"));
			u.put("qq", req.param("qq"));
			return ok(null);
		});
		s.on("/app/user/cash/list", req -> {
			if (req.user() == null) {
				return fail("请先登录");
			}
			List<JSONObject> mine = cashOf(s, req.user());
			mine.sort((a, b) -> Long.compare(b.getLongValue("ctime"), a.getLongValue("ctime")));
			JSONObject o = ok(mine);
			o.put("total", balance(mine));
			return o;
		});
		s.on("/app/user/cash/checkout", req -> empty(req.param("mobile")) ? fail("请输入手机号码")
				: withdraw(s, req.user(), req.param("account"), req.param("name"), req.param("mobile"), req.param("cash")));
		s.on("/app/user/acc/cash", req -> withdraw(s, req.user(), req.param("alipay_account"), req.param("name"),
				req.user() == null ? null : req.user().getString("mobile"), req.param("money")));
		startTunnel(s);
	}

	static JSONObject modify(BackendServer s, BackendServer.Req req, boolean consultant) {
		JSONObject u = req.user();
		if (u == null) {
			return fail("请先登录");
		}
		if (consultant && u.getIntValue("role") != 4) {
			return fail("您还不是顾问");
		}
		if (empty(req.param("alias"))) {
			return fail("请输入昵称");
		}
		JSONObject other = s.find("users", "mobile", req.param("mobile"));
		if (other != null && other != u) {
			return fail("该手机号已被使用");
		}
		for (String k : new String[] {"alias", "gender", "college", "about", "city", "icon", "mobile", "qq"}) {
			if (req.param(k) != null) {
				u.put(k, req.param(k));
			}
		}
		JSONArray album = new JSONArray();
		album.addAll(req.all("album_remains"));
		album.addAll(req.all("album"));
		u.put("album", album);
		if (consultant && !req.all("country").isEmpty()) {
			u.put("country", String.join(",", req.all("country")));
		}
		if (consultant && !req.all("service").isEmpty()) {
			u.put("tags", new JSONArray(new ArrayList<Object>(req.all("service"))));
		}
		return ok(HomeApi.fullUser(s, u, u));
	}

	static List<JSONObject> cashOf(BackendServer s, JSONObject u) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : s.table("cash")) {
			if (u.getString("id").equals(((JSONObject) o).getString("userId"))) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	static BigDecimal balance(List<JSONObject> cash) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject c : cash) {
			sum = sum.add(c.getBigDecimal("cash"));
		}
		return sum.setScale(2, RoundingMode.HALF_UP);
	}

	/** A withdrawal to an Alipay account: a negative purse entry, pending until paid out. */
	static JSONObject withdraw(BackendServer s, JSONObject u, String account, String name, String mobile, String cash) {
		if (u == null) {
			return fail("请先登录");
		}
		if (empty(account) || empty(name)) {
			return fail(empty(account) ? "请输入支付宝账号" : "请输入姓名");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(cash.trim());
		} catch (Exception e) {
			return fail("请输入正确的提现金额");
		}
		if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
			return fail("请输入正确的提现金额");
		}
		if (amount.compareTo(balance(cashOf(s, u))) > 0) {
			return fail("提现金额超过了余额");
		}
		JSONObject c = new JSONObject(true);
		c.put("id", s.nextId("cash"));
		c.put("userId", u.getString("id"));
		c.put("cash", amount.negate());
		c.put("ctime", System.currentTimeMillis());
		c.put("using", "提现");
		c.put("status", 0);
		c.put("account", account);
		c.put("name", name);
		c.put("mobile", mobile);
		s.table("cash").add(c);
		return ok(null);
	}


	/**
	 * The JVM's HTTPS requests go through https.proxyHost/Port as CONNECT tunnels: this one speaks TLS
	 * as www.sample-host.example (sample-host.p12, which the JVM's HTTPS connections are set to trust)
	 * and hands the plain requests to the backend replacement.
	 */
	static void startTunnel(final BackendServer s) throws Exception {
		char[] pw = "yangyu-test".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(BackendServer.SEED_DIR, "sample-host.p12"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		final SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		tunnelPort = server.getLocalPort();
		daemon(() -> {
			while (true) {
				Socket c = server.accept();
				daemon(() -> {
					InputStream in = c.getInputStream();
					for (int n = 0; n < 4; ) {
						int b = in.read();
						n = b < 0 ? 4 : (b == '\r' || b == '\n') ? n + 1 : 0;
					}
					c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					SSLSocket plain = (SSLSocket) tls.getSocketFactory().createSocket(c, "127.0.0.1", c.getPort(), true);
					plain.setUseClientMode(false);
					Socket back = new Socket("127.0.0.1", s.port());
					daemon(() -> pipe(plain.getInputStream(), back.getOutputStream(), back));
					pipe(back.getInputStream(), plain.getOutputStream(), plain);
				});
			}
		});
	}

	interface Job {
		void run() throws Exception;
	}

	static void daemon(Job job) {
		Thread t = new Thread(() -> {
			try {
				job.run();
			} catch (Exception e) {
				// a closed connection ends its tunnel
			}
		});
		t.setDaemon(true);
		t.start();
	}

	static void pipe(InputStream in, OutputStream out, Socket closeAfter) throws Exception {
		byte[] buf = new byte[8192];
		try {
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
				out.flush();
			}
		} finally {
			closeAfter.close();
		}
	}
}
