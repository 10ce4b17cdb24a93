/*
 * Robolectric tests for the country and college screens. Each test starts from AppDriver.reset()
 * with user "1" logged in, opens a screen with extras built by extras(), then clicks, drags range
 * bars and reads results. A list is read as one string: rows() walks every adapter position and
 * collect() joins the visible TextView texts, so assertions are substring checks. Results are also
 * checked through the next started activity, toasts, dialogs and rows in the server's collegeFavs
 * and wants tables. Results that a detail screen returns are passed back by hand with
 * receiveResult.
 */
package com.ixvera.yangyu;

import static com.ixvera.yangyu.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.MapView;
import com.ixvera.yangyu.activitys.*;
import com.ixvera.yangyu.bean.Classes;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.views.ShareDialog;
import com.ixvera.yangyu.views.TxtAlpGallery;

import io.rong.imkit.RongIM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Countries and colleges: lists, filter, search, wishes, detail, applying, wants, professions, match. */
@RunWith(RobolectricTestRunner.class)
public class CollegeTest {
	@Before
	public void setUp() throws Exception {
		AppDriver.reset();
		AppDriver.loginAs("1");
	}

	@Test
	public void chooseSchoolByCountryIdShowsCountryCollegesMapAndFilter() {
		// flag 1 with a countryId lists that country's colleges; each row shows the want and
		// already-there counts.
		ChooseSchool a = open(ChooseSchool.class, extras("flag", 1, "countryId", "1"));
		assertTrue(AppDriver.waitFor(() -> rows(a).contains("波士顿大学"), 8000));
		assertTrue(rows(a).contains("1人想去  1人已在"));
		assertTrue(AppDriver.texts(a).contains("美国"));
		AppDriver.click(a, R.id.btn_map);
		AMapDetail map = AppDriver.next();
		MapView mapView = map.findViewById(R.id.map);
		AppDriver.idle(200);
		// The map screen must show at least three college markers. The loop keeps the marker
		// titled 纽约大学, or the first marker if none matches.
		java.util.List<com.amap.api.maps2d.model.Marker> markers = mapView.getMap().getMapScreenMarkers();
		assertTrue(markers.size() >= 3);
		com.amap.api.maps2d.model.Marker nyu = markers.get(0);
		for (com.amap.api.maps2d.model.Marker m : markers) {
			nyu = "纽约大学".equals(m.getTitle()) ? m : nyu;
		}
		// The marker's position is turned into screen coordinates; a down and up tap a little
		// above that point opens that college's SchoolDetail.
		android.graphics.Point p = mapView.getMap().getProjection().toScreenLocation(nyu.getPosition());
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y - 10, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, p.x, p.y - 10, 0));
		AppDriver.idle(600);
		SchoolDetail fromMap = AppDriver.next();
		assertEquals("纽约大学", ((com.ixvera.yangyu.bean.SchoolInfo) fromMap.getIntent().getSerializableExtra("SCHOOLINFO")).getNameCn());
		AppDriver.click(a, R.id.btn_choose);
		assertTrue(AppDriver.texts(AppDriver.next()).contains("美国"));
		// Position 1 starts the want-to list, while position 2 starts SchoolDetail for a result,
		// which is launched, collected, finished and returned by hand.
		list(a).performItemClick(null, 1, 0);
		Intent want = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CountryOrSchoolWantTo.class.getName(), want.getComponent().getClassName());
		list(a).performItemClick(null, 2, 0);
		Intent detailIntent = shadowOf(a).getNextStartedActivityForResult().intent;
		SchoolDetail detail = AppDriver.launch(detailIntent);
		AppDriver.click(detail, R.id.btn_collect);
		detail.finish();
		shadowOf(a).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		// The row's collect icon is checked by the drawable resource it was created from, after
		// the result is delivered.
		assertEquals(R.drawable.btn_collected, shadowOf(((android.widget.ImageView) rowView(a, 2).findViewById(R.id.btn_collect)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void conditionToChooseFiltersCollegesAndResets() {
		ConditionToChoose a = open(ConditionToChoose.class, extras("CountryName", "美国", "CountryId", "1"));
		AppDriver.idle(300);
		AppDriver.click(a, R.id.rb_true);
		// The IELTS bar steps by 0.5 from 0 to 9.0, so a touch 13/18 of the way along sets the
		// maximum to 13 × 0.5 = 6.5.
		drag((ViewGroup) a.findViewById(R.id.lyt_IELTS_seekbar), 13 / 18.0);
		assertEquals("6.5", text(a, R.id.txt_IELTS_max));
		AppDriver.click(a, R.id.btn_search);
		Collected c = AppDriver.next();
		assertTrue(AppDriver.waitFor(() -> rows(c).contains("波士顿大学"), 8000));
		assertFalse(rows(c).contains("哈佛大学") || rows(c).contains("纽约大学"));
		// btn_complete resets every filter: the IELTS maximum goes back to 9.0 and the rank end to
		// its open-ended value.
		AppDriver.click(a, R.id.btn_complete);
		assertEquals("9.0", text(a, R.id.txt_IELTS_max));
		assertEquals("500以后", text(a, R.id.txt_rank_end));
	}

	@Test
	public void searchSchoolFindsCollegesAndKeepsWords() {
		SearchSchool a = open(SearchSchool.class, new Bundle());
		((EditText) a.findViewById(R.id.et_account)).setText("牛津");
		AppDriver.click(a, R.id.btn_search);
		Collected c = AppDriver.next();
		assertTrue(AppDriver.waitFor(() -> rows(c).contains("牛津大学"), 8000));
		assertFalse(rows(c).contains("哈佛大学"));
		// A second SearchSchool lists the earlier search word; clicking that row (position 1) runs
		// the search again, and the results show English names.
		SearchSchool again = open(SearchSchool.class, new Bundle());
		assertTrue(rows(again).contains("牛津"));
		list(again).performItemClick(null, 1, 0);
		Collected c2 = AppDriver.next();
		assertTrue(AppDriver.waitFor(() -> rows(c2).contains("University of Oxford"), 8000));
	}

	@Test
	public void wishedCollegesListAndRecommend() {
		// Marks college 6 as a favourite of user "1", so the which=2 list shows it and no other
		// college.
		JSONObject fav = new JSONObject();
		fav.put("userId", "1");
		fav.put("collegeId", "6");
		AppDriver.server().table("collegeFavs").add(fav);
		Collected a = open(Collected.class, extras("which", 2));
		assertTrue(AppDriver.waitFor(() -> rows(a).contains("帝国理工学院"), 8000));
		assertFalse(rows(a).contains("哈佛大学"));
		// Without the abroad country and degree prefs, recommend opens the country step of the
		// match wizard; with both set, it opens SchoolMatch directly.
		AppDriver.click(a, R.id.btn_recommend);
		assertEquals(SelectSchoolCountry.class, AppDriver.next().getClass());
		PreferenceUtils.setPrefString(a, "abroadcountry", "{\"abroadcountry\":[\"英国\"]}");
		PreferenceUtils.setPrefString(a, "abroaddegree", "本科");
		AppDriver.click(a, R.id.btn_recommend);
		SchoolMatch m = AppDriver.next();
		assertTrue(AppDriver.waitFor(() -> rows(m).contains("牛津大学"), 8000));
	}

	@Test
	public void schoolDetailShowsFactsAndCollects() {
		SchoolDetail a = open(SchoolDetail.class, extras("flag", 1, "schoolId", "1"));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(a).contains("斯坦福大学  全球排名 3"), 8000));
		String t = AppDriver.texts(a);
		assertTrue(t.contains("哈佛大学") && t.contains("1/2") && t.contains("较难") && t.contains("想就读这所学校1人  校友0人"));
		assertTrue(t.contains("本科申请条件") && t.contains("托福") && t.contains("55000美元/年"));
		((TxtAlpGallery) a.findViewById(R.id.gallery_degree)).setSelection(1);
		AppDriver.idle(200);
		assertTrue(AppDriver.texts(a).contains("研究生申请条件"));
		// Collecting shows its toast only after the server answers; un-collecting shows its toast
		// at once, and the server row disappears later.
		AppDriver.click(a, R.id.btn_collect);
		assertTrue(AppDriver.waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertNotNull(AppDriver.server().find("collegeFavs", "collegeId", "1"));
		AppDriver.click(a, R.id.btn_collect);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.waitFor(() -> AppDriver.server().find("collegeFavs", "collegeId", "1") == null, 5000));
		AppDriver.click(a, R.id.btn_requirements);
		assertTrue(AppDriver.texts(AppDriver.next()).contains("雅思"));
		AppDriver.click(a, R.id.btn_feeDetail);
		assertTrue(AppDriver.texts(AppDriver.next()).contains("生活费约15000美元/年"));
		AppDriver.click(a, R.id.btn_schoolOverview);
		assertTrue(AppDriver.texts(AppDriver.next()).contains("哈佛大学是一所世界知名的研究型大学。"));
		AppDriver.click(a, R.id.btn_map);
		assertEquals(1, ((MapView) AppDriver.next().findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
		// btn_complete on this screen shows the share dialog.
		AppDriver.click(a, R.id.btn_complete);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		AppDriver.click(a, R.id.btn_wantto_detail);
		assertEquals(CountryOrSchoolWantTo.class, AppDriver.next().getClass());
		AppDriver.click(a, R.id.btn_applyForSchool);
		assertEquals(ApplyForSchool.class, AppDriver.next().getClass());
	}

	@Test
	public void degreeWithoutDataHidesRequirementsAndFeesUntilSwitchedBack() {
		SchoolDetail a = open(SchoolDetail.class, extras("flag", 1, "schoolId", "4"));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(a).contains("本科申请条件"), 8000));
		TxtAlpGallery degrees = a.findViewById(R.id.gallery_degree);
		// College 4 has no data for the second degree, so every requirement heading disappears;
		// switching back restores the first degree's requirements and fees.
		degrees.setSelection(1);
		AppDriver.idle(200);
		assertFalse(AppDriver.texts(a).contains("申请条件"));
		degrees.setSelection(0);
		AppDriver.idle(200);
		String t = AppDriver.texts(a);
		assertTrue(t, t.contains("本科申请条件") && t.contains("托福") && t.contains("54000美元/年"));
		AppDriver.click(a, R.id.btn_applyForSchool);
		ApplyForSchool apply = AppDriver.next();
		((TxtAlpGallery) apply.findViewById(R.id.gallery_degree)).setSelection(1);
		AppDriver.idle(200);
		assertEquals("2027-01-15", text(apply, R.id.tv_deadline));
	}

	@Test
	public void degreeSelectorStaysWhenOnlyPostgraduateHasData() {
		// With only postgraduate data left for college 1, the degree selector must still be
		// visible and able to switch to it.
		AppDriver.server().find("colleges", "id", "1").remove("undergraduate");
		SchoolDetail a = open(SchoolDetail.class, extras("flag", 1, "schoolId", "1"));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(a).contains("哈佛大学"), 8000));
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_degree).getVisibility());
		((TxtAlpGallery) a.findViewById(R.id.gallery_degree)).setSelection(1);
		AppDriver.idle(200);
		assertTrue(AppDriver.texts(a).contains("研究生申请条件"));
	}

	@Test
	public void applyForSchoolShowsDeadlinesAddressesAndOnlineApplication() {
		SchoolDetail d = open(SchoolDetail.class, extras("flag", 1, "schoolId", "2"));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(d).contains("斯坦福大学"), 8000));
		AppDriver.click(d, R.id.btn_applyForSchool);
		ApplyForSchool a = AppDriver.next();
		AppDriver.idle(200);
		assertEquals("2027-01-15", text(a, R.id.tv_deadline));
		((com.ixvera.yangyu.views.wheelview.WheelView) a.findViewById(R.id.wheelView)).setCurrentItem(1);
		assertEquals("2028-01-15", text(a, R.id.tv_deadline));
		AppDriver.click(a, R.id.ll_applyPost);
		assertEquals("加利福尼亚州 招生办公室", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_post_msg)).getText().toString());
		AppDriver.click(a, R.id.ll_applyOnline);
		Dialog online = ShadowDialog.getLatestDialog();
		// Entering the web page opens a screen with the application url extra and dismisses the
		// dialog.
		online.findViewById(R.id.btn_enter_web).performClick();
		Activity web = AppDriver.next();
		assertEquals("http://www.studyapp.example/apply/2", web.getIntent().getStringExtra("url"));
		assertFalse(online.isShowing());
	}

	@Test
	public void wantToGoListMarksTheUserAndReturnsCounts() {
		// flag 2 with id, position and both names opens the want-to list for a college; flag 1 in
		// the next test does the same for a country.
		CountryOrSchoolWantTo a = open(CountryOrSchoolWantTo.class, extras("flag", 2, "id", "1", "position", 0, "schoolNameCn", "哈佛大学", "schoolNameEn", "Harvard University"));
		assertTrue(AppDriver.waitFor(() -> rows(a).contains("英国通Leo"), 8000));
		// Marking the want shows a toast and moves the logged-in user's row above the others; the
		// server then holds a want of kind "want" for college "1".
		rowView(a, 1).findViewById(R.id.btn_wantto).performClick();
		assertEquals("已记录", ShadowToast.getTextOfLatestToast());
		assertTrue(rows(a).indexOf("小明") < rows(a).indexOf("英国通Leo"));
		assertTrue(AppDriver.waitFor(() -> "1".equals(wantOf("1", "college", "want")), 5000));
		// The empty callback only connects the chat client, so clicking a user's row (position 3)
		// can open a conversation with user "3".
		RongIM.connect("1", new io.rong.imlib.RongIMClient.ConnectCallback() {
			public void onSuccess(String userId) {
			}

			public void onError(ErrorCode errorCode) {
			}
		});
		AppDriver.idle(50);
		list(a).performItemClick(null, 3, 0);
		assertEquals("3", RongIM.getInstance().getConversationList().get(0).getTargetId());
		a.finish();
		// The result tells the caller the new want count (1) and itype 1.
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(1, result.getIntExtra("wantCount", 0));
		assertEquals(1, result.getIntExtra("itype", 0));
	}

	@Test
	public void alreadyThereReplacesTheWantAndRefreshRemovesOwnRow() {
		CountryOrSchoolWantTo a = open(CountryOrSchoolWantTo.class, extras("flag", 1, "id", "1", "position_country", 0, "countryNameCn", "美国", "countryNameEn", "USA"));
		assertTrue(AppDriver.waitFor(() -> rows(a).contains("英国通Leo"), 8000));
		rowView(a, 1).findViewById(R.id.btn_wantto).performClick();
		assertTrue(AppDriver.waitFor(() -> "1".equals(wantOf("1", "country", "want")), 5000));
		// Marking already-there replaces the want: the server keeps an "already" row for the
		// country and no "want" row.
		rowView(a, 1).findViewById(R.id.btn_overthere).performClick();
		assertTrue(AppDriver.waitFor(() -> "1".equals(wantOf("1", "country", "already")), 5000));
		assertEquals(null, wantOf("1", "country", "want"));
		// The refresh broadcast reloads the list, which then leaves out the logged-in user's own
		// row.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.REFRESH_COUNTRY"));
		AppDriver.idle(100);
		assertFalse(rows(a).contains("小明"));
		assertTrue(rows(a).contains("英国通Leo") && rows(a).contains("留学达人Amy"));
	}

	@Test
	public void professionsFromSystemDataAndCollegeDegrees() {
		ProfessionSelect s = open(ProfessionSelect.class, new Bundle());
		assertTrue(AppDriver.waitFor(() -> rows(s).contains("市场营销"), 8000));
		// Position 2 of the system professions is returned in the result's profession extra when
		// btn_select is clicked.
		list(s).performItemClick(null, 2, 0);
		AppDriver.click(s, R.id.btn_select);
		assertEquals("金融学", ((com.ixvera.yangyu.bean.ProfessionData) shadowOf(s).getResultIntent().getSerializableExtra("profession")).getName());
		// College 1 keeps its undergraduate data as a JSON string, parsed here into Classes for
		// the discipline screen.
		Classes classes = JSON.parseObject(AppDriver.server().find("colleges", "id", "1").getString("undergraduate"), Classes.class);
		ProfessionDirDetail dirs = open(ProfessionDirDetail.class, extras("undergraduate", classes));
		assertTrue(rows(dirs).contains("工学") && rows(dirs).contains("金融学"));
		((ListView) dirs.findViewById(R.id.lst_subjects)).performItemClick(null, 0, 0);
		ProfessionDetail d = AppDriver.next();
		assertTrue(AppDriver.waitFor(() -> rows(d).contains("哈佛大学 工学 本科"), 8000));
		assertTrue(AppDriver.texts(d).contains("计算机科学"));
	}

	@Test
	public void matchWizardGivesCollegesWithSuccessPercent() {
		SelectSchoolCountry c = open(SelectSchoolCountry.class, new Bundle());
		AppDriver.click(c, R.id.btn_next_step);
		assertEquals("您还没有选择留学地噢", ShadowToast.getTextOfLatestToast());
		AppDriver.click(c, R.id.cb_UK);
		AppDriver.click(c, R.id.btn_next_step);
		Activity step = AppDriver.next();
		AppDriver.click(step, R.id.rb_master);
		AppDriver.click(step, R.id.btn_next_step);
		step = AppDriver.next();
		AppDriver.idle(100);
		// Each drag fraction is a count of steps over the bar's step count, as in the filter test.
		drag((ViewGroup) step.findViewById(R.id.lyt_IELTS_seekbar), 14 / 18.0);
		drag((ViewGroup) step.findViewById(R.id.lyt_TOEFL_seekbar), 100 / 120.0);
		AppDriver.click(step, R.id.btn_next_step);
		step = AppDriver.next();
		assertEquals(SelectSchoolMasterScore.class, step.getClass());
		AppDriver.idle(100);
		drag((ViewGroup) step.findViewById(R.id.lyt_GPA_seekbar), 35 / 40.0);
		AppDriver.click(step, R.id.btn_next_step);
		step = AppDriver.next();
		AppDriver.click(step, R.id.rb_985);
		AppDriver.click(step, R.id.btn_next_step);
		step = AppDriver.next();
		AppDriver.click(step, R.id.rb_money_50w);
		AppDriver.click(step, R.id.btn_next_step);
		step = AppDriver.next();
		AppDriver.click(step, R.id.btn_next_step);
		SchoolMatch m = AppDriver.next();
		assertTrue(AppDriver.waitFor(() -> rows(m).contains("帝国理工学院"), 8000));
		String r = rows(m);
		assertTrue(r.contains("录取成功率预测：95%") && r.contains("牛津大学") && !r.contains("哈佛大学"));
		assertFalse(r.contains("曼彻斯特大学"));
		// Finishing the wizard saves the chosen country in the abroadcountry pref.
		assertTrue(PreferenceUtils.getPrefString(m, "abroadcountry", "").contains("英国"));
		SelectCountrySingle single = open(SelectCountrySingle.class, new Bundle());
		AppDriver.click(single, R.id.rb_UK);
		AppDriver.click(single, R.id.btn_next_step);
		assertEquals("[英国]", String.valueOf(AppDriver.next().getIntent().getStringArrayListExtra("abroadcountry")));
	}

	@Test
	public void missingCollegeAndEmptySearchAreRefused() {
		SchoolDetail a = open(SchoolDetail.class, extras("flag", 1, "schoolId", "99"));
		// An unknown college id closes the detail screen with a not-found toast.
		assertTrue(AppDriver.waitFor(a::isFinishing, 8000));
		assertEquals("该学校不存在", ShadowToast.getTextOfLatestToast());
		SearchSchool s = open(SearchSchool.class, new Bundle());
		AppDriver.click(s, R.id.btn_search);
		assertEquals("请输入您想搜索学校的名称", ShadowToast.getTextOfLatestToast());
		// An empty search only shows a toast and starts no screen.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static String wantOf(String user, String type, String kind) {
		// Returns the targetId of the first wants row that matches user, type and kind, or null
		// when none does.
		for (Object o : AppDriver.server().table("wants")) {
			JSONObject w = (JSONObject) o;
			if (w.getString("userId").equals(user) && w.getString("type").equals(type) && w.getString("kind").equals(kind)) {
				return w.getString("targetId");
			}
		}
		return null;
	}

	private static Bundle extras(Object... kv) {
		Bundle b = new Bundle();
		// Reads the arguments as key and value pairs. Integers use putInt, Strings use putString
		// and anything else is put as Serializable, so an odd count fails with an index error.
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Integer) {
				b.putInt((String) kv[i], (Integer) kv[i + 1]);
			} else if (kv[i + 1] instanceof String) {
				b.putString((String) kv[i], (String) kv[i + 1]);
			} else {
				b.putSerializable((String) kv[i], (java.io.Serializable) kv[i + 1]);
			}
		}
		return b;
	}

	private static <T extends Activity> T open(Class<T> c, Bundle extras) {
		return AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), c).putExtras(extras));
	}

	/** Touches a range bar (the only child of its layout) at a fraction of its track: the nearer thumb jumps there. */
	private static void drag(ViewGroup layout, double f) {
		View bar = layout.getChildAt(0);
		// The track is inset by 12 dp at each end. For example, a 1000 px bar at density 1 with f
		// 0.5 is touched at 12 + 0.5 × 976 = 500.
		float r = 12 * bar.getResources().getDisplayMetrics().density;
		float x = (float) (r + f * (bar.getWidth() - 2 * r));
		// A down and an up at the same point make a tap, not a drag, which moves the nearer thumb.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
	}

	private static ListView list(Activity a) {
		// The screens use one of three list ids, tried in this order; a screen with none returns
		// null.
		View v = a.findViewById(R.id.listView);
		if (v == null) {
			v = a.findViewById(R.id.lst_professions);
		}
		if (v == null) {
			v = a.findViewById(R.id.lst_profession_detail);
		}
		return (ListView) v;
	}

	private static View rowView(Activity a, int position) {
		// Rows are built fresh from the adapter, so rows off screen can be read too.
		return list(a).getAdapter().getView(position, null, list(a));
	}

	/** The texts of every row of a screen's list, scrolled into view or not. */
	private static String rows(Activity a) {
		StringBuilder sb = new StringBuilder();
		// Screens with a lst_subjects list are read from that list instead of the one list()
		// finds.
		if (a.findViewById(R.id.lst_subjects) != null) {
			ListView l = a.findViewById(R.id.lst_subjects);
			for (int i = 0; i < l.getAdapter().getCount(); i++) {
				collect(l.getAdapter().getView(i, null, l), sb);
			}
			return sb.toString();
		}
		for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
			collect(rowView(a, i), sb);
		}
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A hidden view's whole subtree is skipped. Each visible TextView, buttons included, adds
		// its text followed by " | ", depth-first.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append(" | ");
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}
}
