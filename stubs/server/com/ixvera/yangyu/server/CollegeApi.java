// Backend replacement: countries, colleges, professions, favourites and wants.
// Tables: countries, colleges (seed-college.json; toefl/ielts/gpa are a college's requirements, tuition
// is USD a year, scholarship whether it offers one), collegeFavs {userId, collegeId},
// wants {userId, type country|college, targetId, kind want|already}.
package com.ixvera.yangyu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

class CollegeApi {
	static void register(final BackendServer s) throws Exception {
		// a one-pixel PNG served for the seed's pictures
		BufferedImage pixel = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		pixel.setRGB(0, 0, 0x1565C0);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(pixel, "png", png);
		for (String t : new String[] {"countries", "colleges"}) {
			for (Object o : s.table(t)) {
				for (Object p : ((JSONObject) o).getJSONArray("pics")) {
					s.store(String.valueOf(p).substring(BackendServer.BASE.length() + 7), png.toByteArray());
				}
			}
		}
		s.on("/app/main/college/list", req -> {
			JSONObject country = s.find("countries", "id", req.param("id"));
			if (country == null) {
				return BackendServer.fail("该国家不存在");
			}
			JSONObject o = pageOf(s, collegesOf(s, country.getString("id")), req);
			o.put("country", country(s, country, req.user()));
			return o;
		});
		s.on("/app/main/college/detail", req -> {
			JSONObject c = s.find("colleges", "id", req.param("id"));
			if (c == null) {
				return BackendServer.fail("该学校不存在");
			}
			JSONObject o = college(s, c, req.user());
			List<Object> resembles = new ArrayList<>();
			for (JSONObject r : collegesOf(s, c.getString("countryId"))) {
				if (r != c && resembles.size() < 3) {
					resembles.add(college(s, r, req.user()));
				}
			}
			o.put("resembles", resembles);
			return BackendServer.ok(o);
		});
		s.on("/app/main/college/filter", req -> {
			List<JSONObject> out = new ArrayList<>();
			String degree = req.intParam("degree", 2) == 3 ? "postgraduate" : "undergraduate";
			double[] rank = {num(req.param("ranking"), 1), num(req.param("rankingend"), Double.MAX_VALUE)};
			for (JSONObject c : collegesOf(s, req.param("id"))) {
				if (c.get(degree) != null && (req.intParam("scholarship", 2) != 1 || c.getBooleanValue("scholarship"))
						&& in(c.getDoubleValue("ranking"), rank[0], rank[1]) && in(c, "toefl", req.param("toefl"))
						&& in(c, "ielts", req.param("ielts")) && in(c, "gpa", req.param("gpa"))) {
					out.add(c);
				}
			}
			return pageOf(s, out, req);
		});
		s.on("/app/main/college/search", req -> {
			String word = String.valueOf(req.param("name")).trim().toLowerCase();
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject c : collegesOf(s, null)) {
				if (!word.isEmpty() && (c.getString("nameCn").contains(word) || c.getString("nameEn").toLowerCase().contains(word))) {
					out.add(c);
				}
			}
			return pageOf(s, out, req);
		});
		s.on("/app/main/college/match", req -> {
			List<String> countries = new ArrayList<>();
			for (String n : String.valueOf(req.param("country")).split(",")) {
				JSONObject c = s.find("countries", "nameCn", n.trim().equals("澳洲") ? "澳大利亚" : n.trim());
				if (c != null) {
					countries.add(c.getString("id"));
				}
			}
			String degree = req.intParam("degree", 2) == 3 ? "postgraduate" : "undergraduate";
			int fee = req.intParam("fee", 0);
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject c : collegesOf(s, null)) {
				// fee: budget in RMB 10k (-N within N, 100 over 1M); tuition in USD at 7 RMB
				if (countries.contains(c.getString("countryId")) && c.get(degree) != null
						&& in(c.getDoubleValue("ranking"), num(req.param("erbegin"), 1), num(req.param("erend"), Double.MAX_VALUE))
						&& (fee >= 0 || c.getDoubleValue("tuition") * 7 <= -fee * 10000)) {
					double p = 95 - 2 * Math.max(0, c.getDoubleValue("toefl") - num(req.param("tofel"), 0))
							- 20 * Math.max(0, c.getDoubleValue("ielts") - num(req.param("ielts"), 0))
							- 50 * Math.max(0, c.getDoubleValue("gpa") - num(req.param("gpa"), c.getDoubleValue("gpa")));
					JSONObject o = college(s, c, req.user());
					o.put("successPercent", String.valueOf((int) Math.max(5, p)));
					out.add(o);
				}
			}
			out.sort((a, b) -> Integer.parseInt(b.getString("successPercent")) - Integer.parseInt(a.getString("successPercent")));
			JSONObject pageData = new JSONObject();
			pageData.put("data", BackendServer.page(out, req));
			JSONObject o = BackendServer.ok(null);
			o.put("pageData", pageData);
			return o;
		});
		s.on("/app/main/profession/detail", req -> {
			for (JSONObject c : collegesOf(s, null)) {
				for (String degree : new String[] {"undergraduate", "postgraduate"}) {
					JSONObject classes = c.getJSONObject(degree);
					for (Object d : classes == null ? new JSONArray() : classes.getJSONArray("professionDirs")) {
						for (Object p : ((JSONObject) d).getJSONArray("professions")) {
							JSONObject pro = (JSONObject) p;
							if (pro.getString("id").equals(req.param("id"))) {
								JSONArray details = new JSONArray();
								details.add(detail(1, "专业", pro.getString("name")));
								details.add(detail(1, "专业排名", pro.getString("ranking")));
								details.add(detail(2, "开设院校", c.getString("nameCn") + " " + ((JSONObject) d).getString("name")
										+ (degree.equals("undergraduate") ? " 本科" : " 研究生")));
								JSONObject data = new JSONObject();
								data.put("details", details);
								return BackendServer.ok(data);
							}
						}
					}
				}
			}
			return BackendServer.fail("暂时没有该专业详情");
		});
		s.on("/app/user/fav/add", req -> fav(s, req, true));
		s.on("/app/user/fav/cancel", req -> fav(s, req, false));
		s.on("/app/user/fav/list", req -> {
			if (req.user() == null) {
				return BackendServer.fail("请先登录");
			}
			List<JSONObject> out = new ArrayList<>();
			for (Object o : s.table("collegeFavs")) {
				if (((JSONObject) o).getString("userId").equals(req.user().getString("id"))) {
					out.add(0, s.find("colleges", "id", ((JSONObject) o).getString("collegeId")));
				}
			}
			return pageOf(s, out, req);
		});
		s.on("/app/main/wants/list", req -> {
			JSONObject user = req.user();
			JSONObject o = BackendServer.ok(BackendServer.page(people(s, req.param("src"), req.param("id")), req));
			o.put("iWant", user != null && want(s, user.getString("id"), req.param("src"), req.param("id"), "want") != null);
			o.put("iAlready", user != null && want(s, user.getString("id"), req.param("src"), req.param("id"), "already") != null);
			return o;
		});
		s.on("/app/main/wants/go", req -> {
			JSONObject user = req.user();
			String src = req.param("src"), id = req.param("id"), kind = req.param("type");
			if (user == null) {
				return BackendServer.fail("请先登录");
			}
			if (s.find("college".equals(src) ? "colleges" : "countries", "id", id) == null || !"want".equals(kind) && !"already".equals(kind)) {
				return BackendServer.fail("参数错误");
			}
			String uid = user.getString("id");
			s.table("wants").remove(want(s, uid, src, id, "want"));
			s.table("wants").remove(want(s, uid, src, id, "already"));
			if (kind.equals("already")) {
				// one place a user is at, per kind of target
				s.table("wants").remove(want(s, uid, src, null, "already"));
			}
			JSONObject w = new JSONObject(true);
			w.put("userId", uid);
			w.put("type", src);
			w.put("targetId", id);
			w.put("kind", kind);
			s.table("wants").add(w);
			user.put("intention", intention(s, uid));
			return BackendServer.ok(null);
		});
		s.on("/app/main/wants/delgo", req -> {
			JSONObject user = req.user();
			if (user == null) {
				return BackendServer.fail("请先登录");
			}
			if (!s.table("wants").remove(want(s, user.getString("id"), req.param("src"), req.param("id"), "want"))) {
				return BackendServer.fail("没有该意向");
			}
			user.put("intention", intention(s, user.getString("id")));
			return BackendServer.ok(null);
		});
	}

	/** A user's wants as UserInfo.intention: countryWants/collegeWants [{id,name}], countryAlready/collegeAlready {id,name}. */
	static JSONObject intention(BackendServer s, String userId) {
		JSONObject o = new JSONObject(true);
		o.put("countryWants", new JSONArray());
		o.put("collegeWants", new JSONArray());
		for (Object x : s.table("wants")) {
			JSONObject w = (JSONObject) x;
			if (w.getString("userId").equals(userId)) {
				JSONObject t = s.find(w.getString("type").equals("college") ? "colleges" : "countries", "id", w.getString("targetId"));
				JSONObject info = new JSONObject(true);
				info.put("id", t.getIntValue("id"));
				info.put("name", t.getString("nameCn"));
				if (w.getString("kind").equals("want")) {
					o.getJSONArray(w.getString("type") + "Wants").add(info);
				} else {
					o.put(w.getString("type") + "Already", info);
				}
			}
		}
		return o;
	}

	/** Puts a country's or college's countWants, countAlready and nowUsers (absent when nobody) on o. */
	static JSONObject counts(BackendServer s, String type, JSONObject o) {
		int wants = 0, already = 0;
		for (Object x : s.table("wants")) {
			JSONObject w = (JSONObject) x;
			if (w.getString("type").equals(type) && w.getString("targetId").equals(o.getString("id"))) {
				if (w.getString("kind").equals("want")) {
					wants++;
				} else {
					already++;
				}
			}
		}
		o.put("countWants", wants);
		o.put("countAlready", already);
		List<JSONObject> people = people(s, type, o.getString("id"));
		o.put("nowUsers", people.isEmpty() ? null : people);
		return o;
	}

	/** A country as CountryInfo: counts, nowUsers and allColleges. */
	static JSONObject country(BackendServer s, JSONObject country, JSONObject user) {
		JSONObject o = counts(s, "country", (JSONObject) country.clone());
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject c : collegesOf(s, country.getString("id"))) {
			all.add(college(s, c, user));
		}
		o.put("allColleges", all);
		return o;
	}

	/**
	 * A college as SchoolInfo for a caller: faved, counts, nowUsers. A degree it lacks is a Classes with
	 * no requirements or fees and a copy of the other degree's deadlines, as the app reads at least one (a copy:
	 * fastjson writes an object that stands twice in an answer as a $ref).
	 */
	static JSONObject college(BackendServer s, JSONObject c, JSONObject user) {
		JSONObject o = counts(s, "college", (JSONObject) c.clone());
		o.put("faved", user != null && fav(s, user.getString("id"), c.getString("id")) != null);
		for (String degree : new String[] {"undergraduate", "postgraduate"}) {
			if (o.get(degree) == null) {
				JSONObject lacking = new JSONObject();
				lacking.put("deadline", JSON.parse(o.getJSONObject(degree.equals("undergraduate") ? "postgraduate" : "undergraduate").getString("deadline")));
				o.put(degree, lacking);
			}
		}
		return o;
	}

	/** The people with a want or already for a target, latest first, each with itype 1 want / 2 already. */
	private static List<JSONObject> people(BackendServer s, String type, String id) {
		List<JSONObject> out = new ArrayList<>();
		for (Object x : s.table("wants")) {
			JSONObject w = (JSONObject) x;
			if (w.getString("type").equals(type) && w.getString("targetId").equals(id)) {
				JSONObject u = BackendServer.publicUser(s.find("users", "id", w.getString("userId")), false);
				u.put("itype", w.getString("kind").equals("want") ? 1 : 2);
				out.add(0, u);
			}
		}
		return out;
	}

	private static JSONObject want(BackendServer s, String userId, String type, String id, String kind) {
		for (Object x : s.table("wants")) {
			JSONObject w = (JSONObject) x;
			if (w.getString("userId").equals(userId) && w.getString("type").equals(type) && w.getString("kind").equals(kind)
					&& (id == null || w.getString("targetId").equals(id))) {
				return w;
			}
		}
		return null;
	}

	private static JSONObject fav(BackendServer s, String userId, String collegeId) {
		for (Object x : s.table("collegeFavs")) {
			JSONObject f = (JSONObject) x;
			if (f.getString("userId").equals(userId) && f.getString("collegeId").equals(collegeId)) {
				return f;
			}
		}
		return null;
	}

	private static JSONObject fav(BackendServer s, BackendServer.Req req, boolean add) {
		if (req.user() == null) {
			return BackendServer.fail("请先登录");
		}
		if (s.find("colleges", "id", req.param("id")) == null) {
			return BackendServer.fail("该学校不存在");
		}
		JSONObject f = fav(s, req.user().getString("id"), req.param("id"));
		if (add && f == null) {
			f = new JSONObject(true);
			f.put("userId", req.user().getString("id"));
			f.put("collegeId", req.param("id"));
			s.table("collegeFavs").add(f);
		} else if (!add) {
			s.table("collegeFavs").remove(f);
		}
		return BackendServer.ok(null);
	}

	/** The colleges of a country (all when null), by sort. */
	private static List<JSONObject> collegesOf(BackendServer s, String countryId) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : s.table("colleges")) {
			if (countryId == null || countryId.equals(((JSONObject) o).getString("countryId"))) {
				out.add((JSONObject) o);
			}
		}
		out.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
		return out;
	}

	/** {success, pageData:{data}} with one page of colleges as the caller sees them. */
	private static JSONObject pageOf(BackendServer s, List<JSONObject> colleges, BackendServer.Req req) {
		List<Object> page = new ArrayList<>();
		for (Object c : BackendServer.page(colleges, req)) {
			page.add(college(s, (JSONObject) c, req.user()));
		}
		JSONObject pageData = new JSONObject();
		pageData.put("data", page);
		JSONObject o = BackendServer.ok(null);
		o.put("pageData", pageData);
		return o;
	}

	private static JSONObject detail(int showType, String tag, String value) {
		JSONObject o = new JSONObject(true);
		o.put("showType", showType);
		o.put("tag", tag);
		o.put("value", value);
		return o;
	}

	/** A number at the start of a text ("500以后" is past the top: none), or def. */
	private static double num(String text, double def) {
		try {
			return text.endsWith("以后") ? def : Double.parseDouble(text.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static boolean in(double v, double min, double max) {
		return v >= min && v <= max;
	}

	/** Whether a college's requirement lies in a "min-max" range (no range: any). */
	private static boolean in(JSONObject c, String key, String range) {
		String[] mm = String.valueOf(range).split("-");
		return mm.length != 2 || in(c.getDoubleValue(key), num(mm[0], 0), num(mm[1], Double.MAX_VALUE));
	}
}
