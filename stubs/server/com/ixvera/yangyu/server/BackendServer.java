// Backend replacement for the app's server (www.studyapp.example): a small HTTP server on 127.0.0.1
// that the app reaches through the JVM's http.proxyHost/http.proxyPort. It keeps its data in memory,
// seeded from the seed*.json files in stubs/server; the endpoints live in the *Api classes of this package.
package com.ixvera.yangyu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendServer {
	public static final String BASE = "http://www.studyapp.example";
	static final File SEED_DIR = new File("stubs/server");

	/** One endpoint: computes the JSON answer of a request. */
	public interface Handler {
		Object handle(Req req) throws Exception;
	}

	private static BackendServer instance;
	private final HttpServer http;
	private final Map<String, Handler> handlers = new HashMap<>();
	private final File filesDir;
	/** The data: records by kind, from the seed*.json files beside this package. */
	public JSONObject db;
	/** Mobile codes issued, by mobile. */
	public final Map<String, String> codes = new HashMap<>();
	/** When each mobile code expires (ms). */
	public final Map<String, Long> codeExpiry = new HashMap<>();
	/** Users by token. */
	public final Map<String, JSONObject> tokens = new HashMap<>();

	/** Starts the server once per JVM and points the JVM's HTTP proxy setting at it. */
	public static synchronized BackendServer start() throws Exception {
		if (instance == null) {
			instance = new BackendServer();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(instance.port()));
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(ProfileApi.tunnelPort));
		}
		return instance;
	}

	private BackendServer() throws Exception {
		filesDir = Files.createTempDirectory("yangyu-files").toFile();
		reset();
		AccountApi.register(this);
		HomeApi.register(this);
		CollegeApi.register(this);
		MasterApi.register(this);
		ConsultApi.register(this);
		ProfileApi.register(this);
		CircleApi.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Puts the data back to the seed. */
	public synchronized void reset() throws IOException {
		db = new JSONObject(true);
		for (File f : SEED_DIR.listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"))) {
			db.putAll(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
		}
		codes.clear();
		codeExpiry.clear();
		tokens.clear();
		for (Object o : table("users")) {
			if (((JSONObject) o).getString("token") != null) {
				issueToken((JSONObject) o);
			}
		}
	}

	public void on(String path, Handler handler) {
		handlers.put(path, handler);
	}

	/** The mobile code last issued for a mobile (tests read it as a user reads the SMS). */
	public String codeFor(String mobile) {
		return codes.get(mobile);
	}

	public JSONArray table(String name) {
		JSONArray t = db.getJSONArray(name);
		if (t == null) {
			t = new JSONArray();
			db.put(name, t);
		}
		return t;
	}

	public JSONObject find(String table, String key, Object value) {
		for (Object o : table(table)) {
			JSONObject r = (JSONObject) o;
			if (value != null && String.valueOf(value).equals(r.getString(key))) {
				return r;
			}
		}
		return null;
	}

	/** Next numeric id of a table. */
	public int nextId(String table) {
		int max = 0;
		for (Object o : table(table)) {
			max = Math.max(max, ((JSONObject) o).getIntValue("id"));
		}
		return max + 1;
	}

	public String issueToken(JSONObject user) {
		String token = user.getString("token");
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			user.put("token", token);
		}
		tokens.put(token, user);
		return token;
	}

	/** A user as the app sees it: no password, and the token only for its owner. */
	public static JSONObject publicUser(JSONObject user, boolean own) {
		JSONObject u = (JSONObject) user.clone();
		// infoPercent: the share of the nine profile items that are filled, the album counting as one
		int filled = u.getJSONArray("album") == null || u.getJSONArray("album").isEmpty() ? 0 : 1;
		for (String k : new String[] {"alias", "icon", "gender", "city", "college", "about", "mobile", "qq"}) {
			filled += empty(u.getString(k)) ? 0 : 1;
		}
		u.put("infoPercent", filled * 100 / 9);
		u.remove("password");
		if (!own) {
			u.remove("token");
		}
		return u;
	}

	/** Stores bytes as an uploaded file; gives its URL. */
	public String store(String name, byte[] bytes) throws IOException {
		Files.write(new File(filesDir, name).toPath(), bytes);
		return BASE + "/files/" + name;
	}

	public static JSONObject ok(Object data) {
		JSONObject o = new JSONObject(true);
		o.put("success", true);
		o.put("data", data);
		return o;
	}

	/** Whether a parameter is missing or only blanks. */
	static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	public static JSONObject fail(String messages) {
		JSONObject o = new JSONObject(true);
		o.put("success", false);
		o.put("messages", messages);
		return o;
	}

	/** A page (1-based pageid, pagesize) of a list. */
	public static List<Object> page(List<?> all, Req req) {
		int size = req.intParam("pagesize", 15);
		int from = (req.intParam("pageid", 1) - 1) * size;
		List<Object> out = new ArrayList<>();
		for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	private void serve(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				File f = new File(filesDir, path.substring(7).replace(".thumbnail", ""));
				if (f.isFile()) {
					out = Files.readAllBytes(f.toPath());
					type = "image/jpeg";
				} else {
					out = new byte[0];
					status = 404;
				}
			} else {
				Handler h = handlers.get(path);
				if (h == null) {
					out = new byte[0];
					status = 404;
				} else {
					Req req = new Req(this, ex);
					Object answer;
					synchronized (this) {
						answer = h.handle(req);
					}
					out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			status = 500;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		if (out.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		}
		ex.close();
	}

	/** A request: its query and body parameters (repeated names kept in order) and uploaded files. */
	public static class Req {
		final BackendServer server;
		final Map<String, List<String>> params = new LinkedHashMap<>();

		Req(BackendServer server, HttpExchange ex) throws IOException {
			this.server = server;
			parseForm(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/form-data")) {
				parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8));
			}
		}

		public String param(String name) {
			List<String> v = params.get(name);
			return v == null || v.isEmpty() ? null : v.get(0);
		}

		public List<String> all(String name) {
			List<String> v = params.get(name);
			return v == null ? new ArrayList<String>() : v;
		}

		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(param(name).trim());
			} catch (Exception e) {
				return def;
			}
		}

		/** The caller, from its token; null when anonymous. */
		public JSONObject user() {
			String token = param("token");
			return token == null ? null : server.tokens.get(token);
		}

		private void add(String name, String value) {
			List<String> v = params.get(name);
			if (v == null) {
				params.put(name, v = new ArrayList<>());
			}
			v.add(value);
		}

		private void parseForm(String s) throws IOException {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				String k = i < 0 ? kv : kv.substring(0, i);
				add(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}

		/** Multipart parts: text parts as values, file parts stored and given as their URL. */
		private void parseMultipart(byte[] body, String boundary) throws IOException {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			String sep = "--" + boundary;
			for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
				int headEnd = part.indexOf("\r\n\r\n");
				if (headEnd < 0) {
					continue;
				}
				String head = part.substring(0, headEnd);
				String content = part.substring(headEnd + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
				if (!m.find()) {
					continue;
				}
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				if (head.contains("filename=")) {
					add(m.group(1), server.store(UUID.randomUUID().toString().replace("-", ""), bytes));
				} else {
					add(m.group(1), new String(bytes, StandardCharsets.UTF_8));
				}
			}
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
