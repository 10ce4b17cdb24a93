/*
 * Exercises the home screen and the screens reached from it under Robolectric, with a fresh
 * AppDriver backend before each test. Most tests log in as user 1, launch HomeActivity, seed or
 * read server tables through AppDriver.server(), then check shown text via texts, started screens
 * via nextIntent and cls, and saved preferences. Robolectric neither lays out lists nor runs
 * frames by itself, so row forces a layout before list rows are read and frames draws the window
 * while the side menu slides. push and notificationIntent hand push messages to the app's own
 * handler and recover the screen their notification would open.
 */
package com.ixvera.yangyu;

import static com.ixvera.yangyu.AppDriver.click;
import static com.ixvera.yangyu.AppDriver.list;
import static com.ixvera.yangyu.AppDriver.texts;
import static com.ixvera.yangyu.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.yangyu.activitys.*;
import com.ixvera.yangyu.bean.CountryInfo;
import com.ixvera.yangyu.bean.PostInfo;
import com.ixvera.yangyu.rongyun.RongCloudEvent;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.views.DragLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import io.rong.imkit.RongIM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Home: tabs, feed, hot countries, me, side menu, badges, chat, messages, push, exit, web pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The Robolectric application, used for intents, preferences and chat calls.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppDriver.reset();
	}

	HomeActivity home(String userId) {
		// The user is saved before launch so home starts logged in as that user.
		AppDriver.loginAs(userId);
		return AppDriver.launch(new Intent(app, HomeActivity.class));
	}

	/** The row view that the user sees at an adapter position (laid out first). */
	static View row(ListView l, int pos) {
		// An exact 20000 px height lets every row of these short lists be laid out; the child
		// index is relative to the first visible row, and getChildAt gives null for a position
		// outside the laid-out rows.
		l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 1080, 20000);
		return l.getChildAt(pos - l.getFirstVisiblePosition());
	}

	/** Lets ms pass, drawing a frame every 16 ms as the screen does (the menu slides on draws). */
	static void frames(Activity a, int ms) {
		// One 1080 × 1920 bitmap backs the canvas for every frame.
		android.graphics.Canvas c = new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
		for (int t = 0; t < ms; t += 16) {
			AppDriver.idle(16);
			a.getWindow().getDecorView().draw(c);
		}
	}

	static void tap(ListView l, int pos) {
		// Lays out first so the clicked view is the row at pos, and passes the adapter's own id
		// for it.
		l.performItemClick(row(l, pos), pos, l.getItemIdAtPosition(pos));
	}

	static Intent nextIntent() {
		// Pops the next recorded start; each call consumes one, so checks must follow the clicks
		// in order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String cls(Intent i) {
		// Strips everything up to the last dot, so ".activitys.MasterIntroduce" gives
		// MasterIntroduce.
		return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	@Test
	public void tabsSwitchFragmentsAndTheGuideShowsOnce() {
		HomeActivity h = home("1");
		// The feed tab is the one shown at start.
		assertTrue(h.findViewById(R.id.listView_dongtai).isShown());
		click(h, R.id.btn_hotCountry);
		// Time is let pass after each tab click so the switch has taken effect before visibility
		// is checked.
		AppDriver.idle(200);
		assertTrue(h.findViewById(R.id.btn_menu_hotcountry).isShown());
		assertFalse(h.findViewById(R.id.listView_dongtai).isShown());
		ViewGroup content = (ViewGroup) h.findViewById(android.R.id.content);
		// The guide overlay is the last child of the content view; it shows on the first visit to
		// hot countries, a tap hides it, and returning to that tab does not bring it back.
		View guide = content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.VISIBLE, guide.getVisibility());
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());
		click(h, R.id.btn_message);
		AppDriver.idle(200);
		assertTrue(h.findViewById(R.id.lst_conversition).isShown());
		click(h, R.id.btn_hotCountry);
		assertEquals(View.GONE, guide.getVisibility());
		click(h, R.id.btn_mySelf);
		AppDriver.idle(200);
		assertTrue(h.findViewById(R.id.tv_edit).isShown());
		// The tab icons' selected state follows the chosen tab.
		assertTrue(h.findViewById(R.id.img_mySelf).isSelected());
		assertFalse(h.findViewById(R.id.img_hotCountry).isSelected());
	}

	@Test
	public void feedListsServicesOpensMasterCollectsAndCountsSales() {
		HomeActivity h = home("1");
		ListView l = list(h, R.id.listView_dongtai);
		assertTrue(waitFor(() -> l.getAdapter().getCount() == 5, 5000)); // header + 3 + footer
		String t = texts(h);
		assertTrue(t, t.contains("美国研究生文书一对一 | ￥299/次 | 美国/留学达人Amy"));
		assertTrue(t, t.contains("免费选校咨询15分钟 | 免费"));
		// Master 2's services show 13 buyers before the pay broadcast below.
		assertTrue(t, t.contains("13人购买"));
		// Row 1 is the first service; tapping it opens MasterIntroduce for its master, id 2.
		tap(l, 1);
		Intent i = nextIntent();
		assertEquals("MasterIntroduce", cls(i));
		assertEquals("2", i.getStringExtra("id"));

		// Collecting writes a masterFavs row for user 1 and master 2; the toast is read after time
		// has passed.
		row(l, 1).findViewById(R.id.btn_collect).performClick();
		assertTrue(waitFor(() -> AppDriver.server().table("masterFavs").size() == 1, 5000));
		JSONObject fav = AppDriver.server().table("masterFavs").getJSONObject(0);
		assertEquals("1", fav.getString("userId"));
		assertEquals("2", fav.getString("masterId"));
		AppDriver.idle(1500);
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		row(l, 2).findViewById(R.id.btn_collect).performClick(); // the same master: now collected
		assertTrue(waitFor(() -> AppDriver.server().table("masterFavs").isEmpty(), 5000));

		// The pay-success broadcast for master 2 raises its count from 13 to 14 on each shown row
		// of that master; row lays the list out again so texts sees the new counts.
		h.sendBroadcast(new Intent("com.ixvera.studyabroad.paysuccess").putExtra("id", "2"));
		AppDriver.idle(100);
		row(l, 1);
		// Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
		// number of occurrences, here 2.
		assertEquals(2, texts(h).split("14人购买", -1).length - 1); // both rows of that master
	}

	@Test
	public void feedPagesAndRefreshStartsOver() {
		// 15 extra services, ids 4 to 18, added to the 3 already there.
		for (int n = 4; n <= 18; n++) {
			JSONObject s = new JSONObject();
			s.put("id", n);
			s.put("userId", "3");
			s.put("title", "服务" + n);
			s.put("price", "10");
			AppDriver.server().table("masterServices").add(s);
		}
		HomeActivity h = home("1");
		ListView l = list(h, R.id.listView_dongtai);
		// First page: 17 rows, the header, 15 services and the footer.
		assertTrue(waitFor(() -> l.getAdapter().getCount() == 17, 5000));
		// Row 16 is the footer; its first child is the load-more text.
		View more = ((ViewGroup) row(l, 16)).getChildAt(0);
		assertEquals("加载更多", ((android.widget.TextView) more).getText().toString());
		more.performClick();
		// The second page adds the last 3 services for 20 rows and hides load-more, as no more are
		// left.
		assertTrue(waitFor(() -> l.getAdapter().getCount() == 20, 5000));
		assertEquals(View.GONE, more.getVisibility());
		JSONObject fresh = new JSONObject();
		fresh.put("id", 19);
		fresh.put("userId", "3");
		fresh.put("title", "新服务");
		fresh.put("price", "10");
		// A new service at the table's head should show only after a refresh.
		AppDriver.server().table("masterServices").add(0, fresh);
		long t0 = android.os.SystemClock.uptimeMillis();
		// Lays out first, then a drag down from y 10 to 600 within 100 ms pulls the list to
		// refresh, which reloads from page one.
		row(l, 0);
		l.onTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		l.onTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
		l.onTouchEvent(MotionEvent.obtain(t0, t0 + 100, MotionEvent.ACTION_UP, 100, 600, 0));
		// Back to the first page of 17 rows, with load-more shown again and the new service at row
		// 1.
		assertTrue(waitFor(() -> l.getAdapter().getCount() == 17, 5000));
		assertEquals(View.VISIBLE, more.getVisibility());
		row(l, 1);
		assertTrue(texts(h).contains("新服务"));
	}

	@Test
	public void hotCountriesListAndOpenColleges() {
		// One more want for country 1, from user 3.
		AppDriver.server().table("wants").add(JSON.parseObject(
				"{\"userId\":\"3\",\"type\":\"country\",\"targetId\":\"1\",\"kind\":\"want\"}"));
		HomeActivity h = home("1");
		click(h, R.id.btn_hotCountry);
		ListView l = list(h, R.id.listView);
		assertTrue(waitFor(() -> l.getAdapter().getCount() == 4, 5000));
		row(l, 0);
		String t = texts(h);
		// Counts country 1's rows straight from the table, n[0] for want and n[1] for any other
		// kind, so the check does not hang on the seeded numbers.
		int[] n = new int[2];
		for (Object o : AppDriver.server().table("wants")) {
			JSONObject w = (JSONObject) o;
			if (w.getString("type").equals("country") && w.getString("targetId").equals("1")) {
				n[w.getString("kind").equals("want") ? 0 : 1]++;
			}
		}
		assertTrue(t, t.contains("USA | 美国 | " + n[0] + "人想去  " + n[1] + "人已在"));
		assertTrue(t, t.contains("Canada | 加拿大"));
		// Tapping the first country opens ChooseSchool with its CountryInfo, which carries the
		// users already there.
		tap(l, 0);
		Intent i = nextIntent();
		assertEquals("ChooseSchool", cls(i));
		CountryInfo c = (CountryInfo) i.getSerializableExtra("COUNTRYINFO");
		assertEquals("1", c.getId());
		assertEquals("英国通Leo", c.getNowUsers().get(0).getAlias());
		// The head icons open the list of who wants to go, for the same country id.
		row(l, 0).findViewById(R.id.lyt_head_icon).performClick();
		i = nextIntent();
		assertEquals("CountryOrSchoolWantTo", cls(i));
		assertEquals("1", i.getStringExtra("id"));
		AppDriver.server().table("wants").add(JSON.parseObject(
				"{\"userId\":\"2\",\"type\":\"country\",\"targetId\":\"1\",\"kind\":\"want\"}"));
		// After another want and the refresh broadcast the row should show one more wanting user;
		// row is called on each poll so the list is laid out again.
		h.sendBroadcast(new Intent("android.intent.action.REFRESH_COUNTRY"));
		assertTrue(waitFor(() -> row(l, 0) != null && texts(h).contains("美国 | " + (n[0] + 1) + "人想去"), 5000));
	}

	@Test
	public void meShowsTheSavedUserAndOpensItsScreens() {
		JSONObject u = AppDriver.server().find("users", "id", "1");
		// The icon and intentions are set on user 1's server row before login, so the me page can
		// show them and pass the icon on.
		u.put("icon", "http://www.studyapp.example/files/none.jpg");
		u.put("intention", JSON.parseObject("{\"countryWants\":[{\"id\":1,\"name\":\"美国\"}],"
				+ "\"collegeWants\":[{\"id\":1,\"name\":\"哈佛大学\"}]}"));
		HomeActivity h = home("1");
		click(h, R.id.btn_mySelf);
		AppDriver.idle(200);
		String t = texts(h);
		// Values from user 1's row and its intentions, each checked in the joined text.
		for (String s : new String[] { "小明", "想去美国读研", "北京", "北京大学", "77%", "美国", "哈佛大学" }) {
			assertTrue(s + " in " + t, t.contains(s));
		}
		click(h, R.id.tv_edit);
		assertEquals("EditInfo", cls(nextIntent()));
		click(h, R.id.lyt_iam_master);
		assertEquals("WhatIsMasterActivity", cls(nextIntent()));
		// The purse row stays hidden for this user.
		assertEquals(View.GONE, h.findViewById(R.id.lyt_my_purse).getVisibility());
		((ViewGroup) h.findViewById(R.id.flowlayout_country)).getChildAt(0).findViewById(R.id.txt_name).performClick();
		// The first country chip opens ChooseSchool with countryId 1, and the first college chip
		// opens SchoolDetail with schoolId 1.
		Intent i = nextIntent();
		assertEquals("ChooseSchool", cls(i));
		assertEquals("1", i.getStringExtra("countryId"));
		((ViewGroup) h.findViewById(R.id.flowlayout_school)).getChildAt(0).findViewById(R.id.txt_name_school).performClick();
		i = nextIntent();
		assertEquals("SchoolDetail", cls(i));
		assertEquals("1", i.getStringExtra("schoolId"));
		android.widget.GridView g = (android.widget.GridView) h.findViewById(R.id.gridview);
		// A null view is passed; the grid's first item opens the big-image list starting with the
		// user's icon.
		g.performItemClick(null, 0, 0);
		i = nextIntent();
		assertEquals("ShowBigImageList", cls(i));
		assertEquals(u.getString("icon"), i.getStringArrayListExtra("PICS").get(0));
	}

	@Test
	public void sideMenuOpensItsScreens() {
		HomeActivity h = home("1");
		DragLayout d = (DragLayout) h.findViewById(R.id.lyt_home);
		// The menu key opens the side menu; frames lets it slide for a second until its status is
		// Open.
		h.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		frames(h, 1000);
		assertEquals(DragLayout.Status.Open, d.getStatus());
		int[] ids = { R.id.btn_mostSuitable, R.id.btn_collect, R.id.btn_myDaren, R.id.btn_myServices,
				R.id.btn_setting, R.id.btn_myCounselor };
		String[] screens = { "SelectSchoolCountry", "Collected", "MasterCollected", "ServiceBuyed", "Setting",
				"MyCounselor" };
		// Each menu button starts its screen; with no abroad preferences saved, the best-match
		// button goes to SelectSchoolCountry.
		for (int k = 0; k < ids.length; k++) {
			click(h, ids[k]);
			assertEquals(screens[k], cls(nextIntent()));
		}
		// With a country list (stored as JSON) and a degree saved, the same button opens
		// SchoolMatch and passes both on.
		PreferenceUtils.setPrefString(h, "abroadcountry", "{\"abroadcountry\":[\"美国\"]}");
		PreferenceUtils.setPrefString(h, "abroaddegree", "3");
		click(h, R.id.btn_mostSuitable);
		Intent i = nextIntent();
		assertEquals("SchoolMatch", cls(i));
		assertEquals("美国", i.getStringArrayListExtra("abroadcountry").get(0));
		assertEquals("3", i.getStringExtra("abroaddegree"));
		// Share opens a dialog.
		click(h, R.id.btn_share);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void badgesFollowTheBroadcastAndTheMenu() {
		HomeActivity h = home("1");
		AppDriver.idle(300);
		// No new-version dot yet.
		assertEquals(View.GONE, h.findViewById(R.id.img_newVersion).getVisibility());
		PreferenceUtils.setPrefInt(h, "isHaveNewNersion", 1);
		PreferenceUtils.setPrefInt(h, "unreadMsgCount", 3);
		// The broadcast makes home show the new-version dot and an unread badge reading 3 from the
		// preferences.
		h.sendBroadcast(new Intent("com.ixvera.studyabroad.dongtai"));
		AppDriver.idle(100);
		assertEquals(View.VISIBLE, h.findViewById(R.id.img_newVersion).getVisibility());
		assertEquals("3", ((android.widget.TextView) h.findViewById(R.id.tv_newMessage)).getText().toString());
		PreferenceUtils.setPrefInt(h, "unreadMsgCount", 0);
		// With the unread count back at 0, toggling and sliding the menu hides the badge.
		h.menuToggle();
		frames(h, 1000);
		assertEquals(View.GONE, h.findViewById(R.id.tv_newMessage).getVisibility());
	}

	@Test
	public void chatLoginFetchesTokenAndConnects() {
		home("1");
		// Waits for the chat event handler; user 1's server row must then carry imid 1.
		assertTrue(waitFor(() -> RongCloudEvent.getInstance() != null, 5000));
		assertEquals("1", AppDriver.server().find("users", "id", "1").getString("imid"));
	}

	@Test
	public void messagesShowSystemRowAndConversationsAndOpenThem() {
		// A system message is pushed before home starts, so it is already stored.
		push("{\"type\":1,\"message\":\"欢迎来到洋遇\",\"timestamp\":" + System.currentTimeMillis() + "}");
		HomeActivity h = home("1");
		// A chat is kept only once the home screen has connected; an earlier test may have left the chat logged out.
		assertTrue(waitFor(() -> {
			// Starting the chat is retried on each poll until the conversation list holds it.
			RongIM.getInstance().startPrivateChat(app, "2", null);
			return RongCloudEvent.getInstance() != null && !RongIM.getInstance().getConversationList().isEmpty();
		}, 5000));
		RongIM.getInstance().startPrivateChat(app, "3", null);
		click(h, R.id.btn_message);
		h.sendBroadcast(new Intent("android.intent.action.NEW_RONG_MESSAGE"));
		ListView l = list(h, R.id.lst_conversition);
		// 3 rows: the system row and the chats with users 2 and 3.
		assertTrue(waitFor(() -> l.getAdapter().getCount() == 3, 5000));
		// Time is let pass until the chat rows show the names looked up for both users.
		AppDriver.idle(2500); // the names are looked up, then the list is redrawn
		row(l, 0);
		String t = texts(h);
		assertTrue(t, t.contains("系统消息 | 欢迎来到洋遇"));
		assertTrue(t, t.contains("英国通Leo"));
		assertTrue(t, t.contains("留学达人Amy"));
		// Row 0 opens SystemMsg; row 2 starts the chat with user 2, which shows up in the RongIM
		// log with its name.
		tap(l, 0);
		assertEquals("SystemMsg", cls(nextIntent()));
		// Clearing the log makes the first RongIM entry the one this tap writes.
		ShadowLog.clear();
		tap(l, 2);
		AppDriver.idle(100);
		assertTrue(ShadowLog.getLogsForTag("RongIM").get(0).msg.contains("2 (留学达人Amy)"));
	}

	static UmengMessageHandler push(String custom) {
		// custom carries the JSON payload the app's handler parses.
		UMessage m = new UMessage();
		m.custom = custom;
		UmengMessageHandler handler = PushAgent.getInstance(RuntimeEnvironment.getApplication()).getMessageHandler();
		// The message goes straight to the handler the app registered; a short idle lets its
		// posted work run.
		handler.dealWithCustomMessage(RuntimeEnvironment.getApplication(), m);
		AppDriver.idle(100);
		return handler;
	}

	static Intent notificationIntent() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both push kinds are read from notification id 1; the saved intent is what tapping the
		// notification would start.
		Notification n = shadowOf(nm).getNotification(1);
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void pushMessagesAreStoredCountedAndOpenTheirScreens() {
		AppDriver.loginAs("1");
		// A type 1 push counts both as a system message and as unread; opening its screen clears
		// the unread count.
		push("{\"type\":1,\"message\":\"系统维护通知\",\"timestamp\":1700000000000}");
		assertEquals(1, PreferenceUtils.getPrefInt(app, "SystemMsgCount", 0));
		assertEquals(1, PreferenceUtils.getPrefInt(app, "unreadMsgCount", 0));
		Activity sys = AppDriver.launch(notificationIntent());
		assertEquals(SystemMsg.class, sys.getClass());
		assertTrue(texts(sys).contains("系统维护通知"));
		assertEquals(0, PreferenceUtils.getPrefInt(app, "unreadMsgCount", 0));

		// A type 11 push is a reply in forum 7; it raises dongTaiMsgCount, and its notification
		// opens NewMessage, which clears that count.
		push("{\"type\":11,\"forumId\":7,\"forumContent\":\"求租房经验\",\"forumCircle\":\"美国\","
				+ "\"replyContent\":\"我来分享\",\"replyUserAlias\":\"留学达人Amy\",\"replyUserId\":\"2\"}");
		assertEquals(1, PreferenceUtils.getPrefInt(app, "dongTaiMsgCount", 0));
		Activity news = AppDriver.launch(notificationIntent());
		assertEquals(NewMessage.class, news.getClass());
		AppDriver.idle(100);
		assertTrue(texts(news), texts(news).contains("我来分享"));
		assertEquals(0, PreferenceUtils.getPrefInt(app, "dongTaiMsgCount", 0));
		// Tapping the reply opens the post whose PostInfo id is the pushed forumId 7.
		tap(list(news, R.id.listview), 0);
		Intent i = nextIntent();
		assertEquals("PostDetailActivity", cls(i));
		assertEquals(7, ((PostInfo) i.getSerializableExtra("PostInfo")).getId());

		// The history screen keeps the same reply and opens the same post.
		Activity history = AppDriver.launch(new Intent(app, DongTaiMsgHistory.class));
		AppDriver.idle(100);
		assertTrue(texts(history).contains("我来分享"));
		tap(list(history, R.id.listview), 0);
		assertEquals(7, ((PostInfo) nextIntent().getSerializableExtra("PostInfo")).getId());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		HomeActivity h = home("1");
		// The first back only prompts with a toast; a second within two seconds finishes.
		h.onBackPressed();
		assertEquals("请再按一次返回退出", ShadowToast.getTextOfLatestToast());
		assertFalse(h.isFinishing());
		h.onBackPressed();
		assertTrue(h.isFinishing());
	}

	@Test
	public void backAfterTwoSecondsOnlyPromptsAgain() throws Exception {
		HomeActivity h = home("1");
		h.onBackPressed();
		// 2100 ms is past the two-second window, so the second press only prompts again.
		Thread.sleep(2100);
		h.onBackPressed();
		assertFalse(h.isFinishing());
	}

	@Test
	public void webPagesLoadTheirUrl() {
		String url = AppDriver.server().BASE + "/site/1";
		// The page loads the URL extra; two history entries are then pushed so back and forward
		// have somewhere to go.
		WebViewActivity w = AppDriver.launch(new Intent(app, WebViewActivity.class).putExtra("URL", url));
		WebView v = (WebView) w.findViewById(R.id.webView);
		assertEquals(url, shadowOf(v).getLastLoadedUrl());
		shadowOf(v).pushEntryToHistory(url);
		shadowOf(v).pushEntryToHistory(url + "#2");
		// Refresh sets the buttons from the history: back becomes enabled, and after going back
		// forward is enabled too.
		click(w, R.id.btn_web_refresh);
		assertTrue(w.findViewById(R.id.btn_web_back).isEnabled());
		click(w, R.id.btn_web_back);
		assertTrue(w.findViewById(R.id.btn_web_next).isEnabled());

		// WebDisplay takes lower-case url and title extras and shows the title.
		WebDisplay d = AppDriver.launch(new Intent(app, WebDisplay.class).putExtra("url", url).putExtra("title", "网上申请"));
		assertEquals(url, shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(texts(d).contains("网上申请"));
	}

	@Test
	public void feedShowsRetryWhenTheServerFailsAndRetryLoads() {
		// A plain string in place of a service row makes the feed load fail, so the retry button
		// shows; once it is removed, retry loads the usual 5 rows.
		AppDriver.server().table("masterServices").add("broken");
		HomeActivity h = home("1");
		View retry = h.findViewById(R.id.btn_loadingAgain_dongtai);
		assertTrue(waitFor(() -> retry.getVisibility() == View.VISIBLE, 5000));
		AppDriver.server().table("masterServices").remove("broken");
		retry.performClick();
		ListView l = list(h, R.id.listView_dongtai);
		assertTrue(waitFor(() -> l.getAdapter().getCount() == 5, 5000));
	}

	@Test
	public void emptyFeedSaysSo() {
		// With no services the empty layout shows.
		AppDriver.server().table("masterServices").clear();
		HomeActivity h = home("1");
		View empty = h.findViewById(R.id.layout_empty_dongtai);
		assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE, 5000));
	}
}
