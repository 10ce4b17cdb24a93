/*
 * Drives the consultant screens through Robolectric and then checks both what the screens show and
 * what the server handle from AppDriver.reset holds in its purchases, cash, masterServices and
 * masterEvaluations tables. Each test starts from freshly reset data and logs a user in through
 * AppDriver.loginAs. Some tests flip the static payment switches on PayTask and WXAPIFactory, and
 * tearDown puts them back so they cannot leak into later tests. The helpers open, row,
 * payForService1 and assertNothingBought share this setup: the first two reach screens and rows,
 * payForService1 reaches the payment screen for service 1, and assertNothingBought checks that a
 * failed payment left no trace.
 */
package com.ixvera.yangyu;

import static com.ixvera.yangyu.AppDriver.list;
import static com.ixvera.yangyu.AppDriver.shows;
import static com.ixvera.yangyu.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.ixvera.yangyu.activitys.ForgetPassword;
import com.ixvera.yangyu.activitys.MasterCollected;
import com.ixvera.yangyu.activitys.MasterComments;
import com.ixvera.yangyu.activitys.MasterEvaluate;
import com.ixvera.yangyu.activitys.MasterIntroduce;
import com.ixvera.yangyu.activitys.MasterServiceDetail;
import com.ixvera.yangyu.activitys.MyHomePage;
import com.ixvera.yangyu.activitys.PayForService;
import com.ixvera.yangyu.activitys.ServiceBuyed;
import com.ixvera.yangyu.server.BackendServer;
import com.ixvera.yangyu.server.MasterApi;
import com.ixvera.yangyu.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Masters' pages, buying their services (free, Alipay, WeChat), bought services and evaluations. */
@RunWith(RobolectricTestRunner.class)
public class MasterTest {
	/**
	 * Server handle from the latest reset; tests read its tables to see what a screen caused, not
	 * just what it showed.
	 */
	BackendServer s;

	@Before
	public void setUp() throws Exception {
		// Fresh data for every test, so positions such as purchase index 4 and the count of three
		// cash rows hold whatever order the tests run in.
		s = AppDriver.reset();
	}

	@After
	public void tearDown() {
		// These switches are static fields, so a test that set them to make payment succeed would
		// leave them set for every later test; the failure-path tests rely on these values.
		PayTask.sResultStatus = "6001";
		WXAPIFactory.sPaySucceeds = false;
	}

	/**
	 * Extras come as key, value pairs, e.g. open(X, "id", "2") puts id=2, so the count must be
	 * even. type=2 is put after the loop, so it replaces any "type" pair passed in.
	 */
	static <T extends Activity> T open(Class<T> cls, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra(extras[k], extras[k + 1]);
		}
		return AppDriver.launch(i.putExtra("type", 2));
	}

	/** A list row as the user sees it (position 0 is the list's header). */
	static android.view.View row(ListView lv, int position) {
		// Asks the adapter for a fresh view with no convertView, so a row can be inspected and
		// clicked even if the list never laid it out.
		return lv.getAdapter().getView(position, null, lv);
	}

	@Test
	public void masterIntroduceShowsChatsCollectsAndBuys() {
		AppDriver.loginAs("1");
		// Connects user 1 to RongIM before the chat click; the outcome is checked through the
		// conversation list, so the callbacks are left empty.
		RongIM.connect("1", new RongIMClient.ConnectCallback() {
			public void onSuccess(String id) {}
			public void onError(RongIMClient.ConnectCallback.ErrorCode e) {}
		});
		MasterIntroduce a = open(MasterIntroduce.class, "id", "2");
		assertTrue(shows(a, "免费选校咨询15分钟"));
		String t = AppDriver.texts(a);
		assertTrue(t, t.contains("留学达人Amy") && t.contains("文书") && t.contains("￥299") && t.contains("免费咨询也很用心"));
		AppDriver.click(a, R.id.btn_chat);
		// Gives the chat start time to settle before the conversation list is read.
		AppDriver.idle(200);
		assertEquals("2", RongIM.getInstance().getConversationList().get(0).getTargetId());
		AppDriver.click(a, R.id.btn_collect);
		assertTrue(shows(a, "1人收藏"));
		AppDriver.click(a, R.id.view_check_all_comments);
		assertEquals(MasterComments.class, AppDriver.next().getClass());
		AppDriver.click(a, R.id.btn_buy_service);
		// The list is taken before the first confirm so the same dialog's list can still be
		// clicked after the empty-choice toast.
		ListView services = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_all_sevices);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_service_confirm).performClick();
		assertEquals("请选择你需要购买的服务", ShadowToast.getTextOfLatestToast());
		// Position 1 is the first service, since position 0 is the header; only after a pick does
		// confirm go through.
		shadowOf(services).performItemClick(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_service_confirm).performClick();
		assertTrue(toast("购买成功"));
		assertEquals(ServiceBuyed.class, AppDriver.next().getClass());
		// Checks that the server recorded the sale on service 2, not just that a success toast
		// appeared.
		assertEquals(11, s.find("masterServices", "id", 2).getIntValue("countSaled"));
	}

	@Test
	public void serviceDetailByIdShowsOthersMasterAndBuy() {
		AppDriver.loginAs("1");
		MasterServiceDetail a = open(MasterServiceDetail.class, "id", "1");
		assertTrue(shows(a, "洋遇 | 留学达人Amy"));
		assertTrue(AppDriver.texts(a).contains("￥0/次"));
		AppDriver.click(a, R.id.ll_master_detail);
		// The master row's start is read without launching it; its extra carries master id 2.
		Intent master = shadowOf(a).getNextStartedActivity();
		assertEquals("2", master.getStringExtra("id"));
		a.findViewById(R.id.view_more_service_item).performClick();
		assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
		AppDriver.click(a, R.id.btn_buy_service);
		// From the detail screen, buying opens PayForService rather than the choice dialog used on
		// MasterIntroduce.
		PayForService pay = AppDriver.next();
		assertTrue(AppDriver.texts(pay).contains("美国研究生文书一对一 | 留学达人Amy | ￥299"));
	}

	@Test
	public void unpaidAlipaySaysFailedAndNothingIsBought() {
		AppDriver.loginAs("1");
		PayForService pay = payForService1();
		AppDriver.click(pay, R.id.ll_pay_alipay);
		AppDriver.click(pay, R.id.btn_buy_service);
		assertTrue(toast("支付失败"));
		assertNothingBought();
	}

	@Test
	public void unpaidWeChatIsNotDelivered() {
		AppDriver.loginAs("1");
		PayForService pay = payForService1();
		AppDriver.click(pay, R.id.btn_buy_service);
		// The purchase row is written even though payment never succeeds; the wait for row five
		// and the idle that follows give a delivery time to happen before the test checks that
		// none did.
		assertTrue(AppDriver.waitFor(() -> s.table("purchases").size() == 5, 5000));
		AppDriver.idle(300);
		assertNothingBought();
	}

	/**
	 * Shared failure check: no screen opened, the purchase this test created (index 4, after the
	 * four reset rows) is still unpaid, and cash still has its three reset rows.
	 */
	void assertNothingBought() {
		assertEquals(null, AppDriver.next());
		assertFalse(s.table("purchases").getJSONObject(4).getBooleanValue("paid"));
		assertEquals(3, s.table("cash").size());
	}

	@Test
	public void paidAlipayOpensBoughtServices() {
		AppDriver.loginAs("1");
		PayForService pay = payForService1();
		// With this status the app shows the success toast; tearDown resets it.
		PayTask.sResultStatus = "9000";
		AppDriver.click(pay, R.id.ll_pay_alipay);
		AppDriver.click(pay, R.id.btn_buy_service);
		assertTrue(toast("支付成功"));
		// The app announces the payment by broadcast; the first intent with this action must carry
		// master id 2.
		assertEquals("2", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.ixvera.studyabroad.paysuccess".equals(i.getAction())).findFirst().get().getStringExtra("id"));
		// Marks the new purchase's sn as paid on the server, after which a fourth cash row credits
		// master 2 with 299.
		MasterApi.paid(s, s.table("purchases").getJSONObject(4).getString("sn"));
		ServiceBuyed b = AppDriver.next();
		assertTrue(shows(b, "美国研究生文书一对一 | 金额：￥299"));
		JSONObject cash = s.table("cash").getJSONObject(3);
		assertEquals("2", cash.getString("userId"));
		assertEquals(299f, cash.getFloatValue("cash"), 0);
	}

	@Test
	public void paidWeChatWithoutMobileOpensBindMobile() {
		// Removing the mobile before login means the logged-in user has none, so after a
		// successful payment the user is sent to ForgetPassword with type 2.
		s.find("users", "id", "1").remove("mobile");
		AppDriver.loginAs("1");
		PayForService pay = payForService1();
		WXAPIFactory.sPaySucceeds = true;
		AppDriver.click(pay, R.id.btn_buy_service);
		// WXPayEntryActivity is started asynchronously once the WeChat pay step returns, hence
		// awaitNext with a 5 s limit.
		assertEquals(WXPayEntryActivity.class, AppDriver.awaitNext(5000).getClass());
		assertTrue(toast("支付成功"));
		Activity next = AppDriver.next();
		assertEquals(ForgetPassword.class, next.getClass());
		assertEquals(2, next.getIntent().getIntExtra("type", 0));
	}

	/**
	 * Waits until service 1's title shows, so its data has loaded before buy is clicked; returns
	 * the PayForService screen that the click starts.
	 */
	PayForService payForService1() {
		MasterServiceDetail d = open(MasterServiceDetail.class, "id", "1");
		assertTrue(shows(d, "美国研究生文书一对一"));
		AppDriver.click(d, R.id.btn_buy_service);
		return AppDriver.next();
	}

	@Test
	public void masterCommentsPageAndOpenCommenter() {
		// Adds 15 evaluations of master 2 by user 1, ids 10 to 24, all with the same createTime,
		// on top of the reset data.
		long t = System.currentTimeMillis();
		for (int i = 0; i < 15; i++) {
			JSONObject e = JSONObject.parseObject("{\"serviceId\":1,\"masterId\":\"2\",\"userId\":\"1\",\"star\":3}");
			e.put("id", 10 + i);
			e.put("evaluation", "评论" + i);
			e.put("createTime", t);
			s.table("masterEvaluations").add(e);
		}
		AppDriver.loginAs("1");
		MasterComments a = open(MasterComments.class, "id", "2");
		ListView lv = list(a, R.id.lv_master_comments);
		// 15 + 2: the first page holds 15 evaluations and the adapter adds two extra views.
		// onLoadMore then brings it to 18 + 2, so three more evaluations of master 2 exist.
		assertTrue(AppDriver.waitFor(() -> lv.getAdapter().getCount() == 15 + 2, 5000));
		a.onLoadMore();
		assertTrue(AppDriver.waitFor(() -> lv.getAdapter().getCount() == 18 + 2, 5000));
		// Position 18 is the last evaluation row, because position 0 is the header; its icon opens
		// the commenter's home page with user id 1.
		row(lv, 18).findViewById(R.id.iv_icon).performClick();
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyHomePage.class.getName(), home.getComponent().getClassName());
		assertEquals("1", home.getStringExtra("id"));
	}

	@Test
	public void collectedMastersAndUncollectElsewhere() {
		AppDriver.loginAs("1");
		MasterIntroduce m = open(MasterIntroduce.class, "id", "3");
		assertTrue(shows(m, "英国通Leo"));
		AppDriver.click(m, R.id.btn_collect);
		// Lets the collect request finish before the collected list is loaded.
		AppDriver.idle(500);
		MasterCollected c = open(MasterCollected.class);
		assertTrue(shows(c, "英国名校面试辅导"));
		// Clicks collect again on m, which is still alive, to undo the collect from a screen other
		// than the list.
		AppDriver.click(m, R.id.btn_collect);
		AppDriver.idle(500);
		// Clears xUtils' HTTP cache so the second list is fetched again rather than served from
		// the first response.
		com.lidroid.xutils.HttpUtils.sHttpCache.clear();
		MasterCollected c2 = open(MasterCollected.class);
		AppDriver.idle(1000);
		assertFalse(AppDriver.texts(c2).contains("英国名校面试辅导"));
	}

	@Test
	public void boughtServicesOpenDetailAndEvaluate() {
		AppDriver.loginAs("1");
		ServiceBuyed b = open(ServiceBuyed.class);
		assertTrue(shows(b, "英国名校面试辅导"));
		// In the reset data, user 1 has already evaluated one bought service, so that row is
		// labelled as evaluated.
		assertTrue(AppDriver.texts(b).contains("已评价"));
		ListView lv = list(b, R.id.lv_my_services);
		// Item 1 is the first row after the header; it opens master 3's page.
		shadowOf(lv).performItemClick(1);
		assertEquals("3", shadowOf(b).getNextStartedActivity().getStringExtra("id"));
		row(lv, 1).findViewById(R.id.tv_comment_state).performClick();
		MasterEvaluate e = AppDriver.next();
		assertTrue(AppDriver.texts(e).contains("您购买了英国通Leo的服务"));
		AppDriver.click(e, R.id.btn_submit);
		// Empty content is refused before rating and text are set.
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		((RatingBar) e.findViewById(R.id.ratingBar)).setRating(4);
		((EditText) e.findViewById(R.id.et_content)).setText("模拟面试很有帮助");
		AppDriver.click(e, R.id.btn_submit);
		assertTrue(toast("评价成功"));
		// The bought list refreshes after the evaluation; the wait ends once no row still offers
		// to evaluate.
		assertTrue(AppDriver.waitFor(() -> !AppDriver.texts(b).contains("去评价"), 3000));
		// The new evaluation lands at index 3, after the three reset rows.
		JSONObject ev = s.table("masterEvaluations").getJSONObject(3);
		assertEquals("3", ev.getString("masterId"));
		assertEquals(4, ev.getIntValue("star"));
	}
}
