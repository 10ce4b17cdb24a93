/*
 * Drives the consulting screens under Robolectric against the in-process BackendServer that
 * AppDriver.reset returns before each test. Each test types, clicks and waits through AppDriver,
 * then checks what the screens show and the rows the server now holds, read back through s. A
 * screen that a click starts is only recorded, so it is taken with AppDriver.next or launched from
 * the recorded request. Payment results come from the static PayTask.sResultStatus, which a test
 * may set and tearDown sets back.
 */
package com.ixvera.yangyu;

import static com.ixvera.yangyu.AppDriver.shows;
import static com.ixvera.yangyu.AppDriver.text;
import static com.ixvera.yangyu.AppDriver.toast;
import static com.ixvera.yangyu.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.ixvera.yangyu.activitys.AllComments;
import com.ixvera.yangyu.activitys.EvaluateCounselor;
import com.ixvera.yangyu.activitys.ExcellentTeacher;
import com.ixvera.yangyu.activitys.ExcellentTeacherItems;
import com.ixvera.yangyu.activitys.MyCounselor;
import com.ixvera.yangyu.activitys.MyCoupon;
import com.ixvera.yangyu.activitys.NewbieGuide;
import com.ixvera.yangyu.activitys.OrderDetail;
import com.ixvera.yangyu.activitys.ServiceConfirm;
import com.ixvera.yangyu.activitys.ServiceDetail;
import com.ixvera.yangyu.activitys.ServiceItemDetail;
import com.ixvera.yangyu.activitys.ServiceSelect;
import com.ixvera.yangyu.activitys.TeacherSelect;
import com.ixvera.yangyu.activitys.TeacherSelected;
import com.ixvera.yangyu.activitys.UnLogin;
import com.ixvera.yangyu.server.BackendServer;
import com.ixvera.yangyu.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.function.Predicate;

/** The consulting services: ordering and paying, orders and evaluations, coupons, the guide pages. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
	/**
	 * The backend for the current test; tests seed and read its JSON tables directly, so rows
	 * added before a screen opens are what that screen loads.
	 */
	BackendServer s;

	@Before
	public void setUp() throws Exception {
		s = AppDriver.reset();
	}

	@After
	public void tearDown() {
		// The pay status is a static field, so a test that set "9000" would otherwise leak a
		// successful payment into later tests that expect their first pay click to fail.
		PayTask.sResultStatus = "6001";
	}

	/** The app's start (with a saved user unless null) up to its hand-over; it loads the system data. */
	static void start(String userId) {
		// A null userId starts the app with no saved user, which the guest checks rely on.
		if (userId != null) {
			AppDriver.loginAs(userId);
		}
		AppDriver.launch(AppDriver.launcherIntent());
		// Waits up to 10 s for two things: the launch screen has started its next activity, and
		// the system data has been saved under "sysdata", which later screens read.
		assertTrue(AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
				&& sysdata(), 10000));
	}

	static boolean sysdata() {
		// Null until the app has stored the system data; it is polled by waitFor, so it only
		// reads.
		return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "sysdata", null) != null;
	}

	/**
	 * Extras come as key, value pairs: keys are cast to String and values to Serializable, so
	 * open(X.class, "serviceId", 1) puts an Integer extra; an odd count throws on the missing
	 * value.
	 */
	static <T extends Activity> T open(Class<T> cls, Object... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int k = 0; k < extras.length; k += 2) {
			i.putExtra((String) extras[k], (Serializable) extras[k + 1]);
		}
		return AppDriver.launch(i);
	}

	/** The pager's page that shows a step name. */
	static View page(ViewGroup pager, String step) {
		// Matches on each page's txt_index text; only pages the pager currently holds as children
		// are searched, and null comes back when none shows the step.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (step.equals(text(pager.getChildAt(i), R.id.txt_index))) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The first shown view under root that matches. */
	static View find(View root, Predicate<View> p) {
		// A matching view counts only if it is shown; the search goes depth first in child order
		// and returns null when nothing matches.
		if (p.test(root) && root.isShown()) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), p);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	static void clickText(Activity a, String text) {
		// Lets pending UI work run first; if no shown TextView has exactly this text, find returns
		// null and the click throws.
		AppDriver.idle(100);
		find(a.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
	}

	/** Taps row i of a list with the list's header at position 0. */
	static void tapRow(ListView lv, int i) {
		// Both the view and the position come from i + 1 to step over the header; the id passed is
		// 0.
		lv.performItemClick(lv.getAdapter().getView(i + 1, null, lv), i + 1, 0);
	}

	static void contact(ServiceConfirm c) {
		// The pay tests fill in name, phone and QQ before clicking pay.
		type(c, R.id.et_real_name, "小明");
		type(c, R.id.et_teach_phonenum, "13800000001");
		type(c, R.id.et_teach_qqnum, "10001");
	}

	JSONObject lastOrder() {
		// The newest order is taken as the table's last row; an empty table throws.
		JSONArray orders = s.table("orders");
		return orders.getJSONObject(orders.size() - 1);
	}

	@Test
	public void orderDocumentsUnpaidThenPaidWithAlipay() {
		start("1");
		ServiceSelect select = open(ServiceSelect.class);
		// Next with no service chosen only shows a toast and stays on this screen.
		AppDriver.click(select, R.id.btn_next_step);
		assertTrue(toast("您还没有选择所需要的服务呢"));
		AppDriver.click(select, R.id.rb_doc_modify);
		AppDriver.click(select, R.id.btn_next_step);
		ServiceConfirm c = AppDriver.next();
		// One self-statement plus two recommendation letters make the 3100 total checked next.
		AppDriver.click(c, R.id.txt_docself_plus);
		AppDriver.click(c, R.id.txt_recommendation_plus);
		AppDriver.click(c, R.id.txt_recommendation_plus);
		assertEquals("￥ 3100", text(c, R.id.txt_total_money));
		// The third country is refused, leaving the first two, which is why the saved order lists
		// 美国,英国.
		AppDriver.click(c, R.id.cb_USA);
		AppDriver.click(c, R.id.cb_UK);
		AppDriver.click(c, R.id.cb_Canada);
		assertTrue(toast("您最多可以选择2个国家噢"));
		contact(c);
		// The first attempt fails with the current pay status; setting it to "9000" makes the
		// retry succeed and move on to MyCounselor.
		AppDriver.click(c, R.id.btn_goto_pay);
		assertTrue(toast("支付失败"));
		PayTask.sResultStatus = "9000";
		AppDriver.click(c, R.id.btn_goto_pay);
		MyCounselor mine = AppDriver.awaitNext(5000);
		assertEquals(MyCounselor.class, mine.getClass());
		// The order row holds the chosen countries, the 3100 paid and both sub-services.
		JSONObject o = lastOrder();
		assertEquals("美国,英国", o.getString("countrys"));
		assertEquals(3100, o.getIntValue("pricePayed"));
		assertEquals(2, o.getJSONArray("subServices").size());
		// The order list loads asynchronously, so its row count is polled.
		assertTrue(AppDriver.waitFor(() -> ((ListView) mine.findViewById(R.id.listView)).getAdapter().getCount() == 5, 5000));
	}

	@Test
	public void serviceDetailPagesBuyAndComments() {
		AppDriver.loginAs("1");
		// onlyshow hides the next-step button; sysdata is awaited because the app was not started
		// through the launcher here.
		ServiceDetail d = open(ServiceDetail.class, "onlyshow", true);
		assertEquals(View.GONE, d.findViewById(R.id.btn_next_step).getVisibility());
		assertTrue(AppDriver.waitFor(ConsultTest::sysdata, 5000));
		AppDriver.click(d, R.id.lyt_docmodify_detail);
		ServiceItemDetail item = AppDriver.next();
		assertTrue(shows(item, "文书服务"));
		((android.support.v4.view.ViewPager) item.findViewById(R.id.viewPager)).setCurrentItem(5, false);
		clickText(item, "购买服务");
		ServiceConfirm c = AppDriver.next();
		// Buying from the document page preselects document editing; one résumé gives a 500 total.
		assertTrue(shows(c, "您已经选择了文书修改服务"));
		AppDriver.click(c, R.id.txt_resume_plus);
		assertEquals("￥ 500", text(c, R.id.txt_total_money));
		// The item-detail screen is still live, so its other button is clicked after the confirm
		// screen has opened.
		clickText(item, "查看评价");
		assertTrue(shows(AppDriver.next(), "顾问很专业，选校建议很中肯"));
	}

	@Test
	public void myOrdersDetailAndEvaluation() {
		start("1");
		MyCounselor mine = open(MyCounselor.class);
		ListView lv = (ListView) mine.findViewById(R.id.listView);
		assertTrue(shows(mine, "服务已完成"));
		// Row 0 is user 1's finished order YY100001.
		tapRow(lv, 0);
		OrderDetail detail = AppDriver.next();
		assertTrue(shows(detail, "YY100001"));
		String seen = AppDriver.texts(detail);
		assertTrue(seen, seen.contains("文书服务") && seen.contains("推荐信 2份") && seen.contains("3100")
				&& seen.contains("服务已完成") && seen.contains("评价服务"));
		AppDriver.click(detail, R.id.btn_orderState);
		// The evaluate click is only recorded, so the request is taken and launched by hand; later
		// result 200 is fed back to detail with that same request, which turns its button into
		// 已评价.
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		EvaluateCounselor eval = AppDriver.launch(request);
		// Submitting with no text gives the plea toast and does not finish.
		AppDriver.click(eval, R.id.btn_evaluate);
		assertTrue(toast("说点什么嘛，求你啦。。。"));
		((RatingBar) eval.findViewById(R.id.ratingBar)).setRating(4.5f);
		type(eval, R.id.et_toSay, "文书改得很用心");
		AppDriver.click(eval, R.id.btn_evaluate);
		assertTrue(AppDriver.waitFor(eval::isFinishing, 5000));
		assertEquals(200, shadowOf(eval).getResultCode());
		shadowOf(detail).receiveResult(request, 200, null);
		assertTrue(shows(detail, "已评价"));
		// The server now holds status 4 for order 1 and an evaluation with fraction 4.5.
		assertEquals(4, s.find("orders", "id", "1").getIntValue("status"));
		assertEquals(4.5f, s.find("evaluations", "orderId", "1").getFloatValue("fraction"), 0);
	}

	@Test
	public void allCommentsPaged() {
		// 16 comments by user 3 with increasing times, so their order is fixed and 评价15 is the
		// newest.
		for (int i = 0; i < 16; i++) {
			JSONObject e = new JSONObject();
			e.put("id", s.nextId("evaluations"));
			e.put("userId", "3");
			e.put("evaluation", "评价" + i);
			e.put("fraction", 4);
			e.put("subTime", 1700200000000L + i);
			s.table("evaluations").add(e);
		}
		AllComments all = open(AllComments.class);
		ListView lv = (ListView) all.findViewById(R.id.lst_all_comments);
		assertTrue(shows(all, "评价15"));
		// The first page shows 15 comments; the extra 2 are rows around them.
		assertEquals(15 + 2, lv.getAdapter().getCount());
		// Scrolls to the end so the load-more row is shown and clickText can reach it.
		lv.setSelection(16);
		clickText(all, "加载更多");
		// 17 comments plus the same two rows: the 16 added here and one already on the server.
		assertTrue(AppDriver.waitFor(() -> lv.getAdapter().getCount() == 17 + 2, 5000));
	}

	@Test
	public void shareActivatesCouponForFreeOrder() {
		start("1");
		// Service 1 starts at 3000, and user 1 has no coupon yet, hence the toast.
		ServiceConfirm c = open(ServiceConfirm.class, "serviceId", 1);
		assertEquals("￥ 3000", text(c, R.id.txt_total_money));
		AppDriver.click(c, R.id.lyt_use_coupon);
		assertTrue(toast("您还没有优惠券"));
		AppDriver.click(c, R.id.txt_get_coupon);
		MyCoupon coupon = AppDriver.next();
		assertTrue(shows(coupon, "分享后即可获得200元文书服务代金券"));
		// Sharing makes discounts[1] of user 1's server row valid; a second share is refused.
		AppDriver.click(coupon, R.id.btn_share_coupon);
		assertTrue(shows(coupon, "已激活，快去购买老师的免费服务吧"));
		assertTrue(s.find("users", "id", "1").getJSONArray("discounts").getJSONObject(1).getBooleanValue("valid"));
		AppDriver.click(coupon, R.id.btn_share_coupon);
		assertTrue(toast("您已经领取过优惠券了"));
		// Going to pay from the coupon screen only finishes it, returning to the confirm screen
		// still open below.
		AppDriver.click(coupon, R.id.btn_goto_pay);
		assertTrue(coupon.isFinishing());
		// The coupon now applies and takes 3000 down to 0; the saved order records 0 paid and 3000
		// reduced, and discounts[0] is no longer valid.
		AppDriver.click(c, R.id.lyt_use_coupon);
		assertEquals("￥ 0", text(c, R.id.txt_total_money));
		// Picks a country, which pay requires even for a free order.
		AppDriver.click(c, R.id.cb_Others);
		contact(c);
		// A zero total reaches MyCounselor on the first pay click.
		AppDriver.click(c, R.id.btn_goto_pay);
		assertEquals(MyCounselor.class, AppDriver.awaitNext(5000).getClass());
		assertEquals(0, lastOrder().getIntValue("pricePayed"));
		assertEquals(3000, lastOrder().getIntValue("priceReduction"));
		assertFalse(s.find("users", "id", "1").getJSONArray("discounts").getJSONObject(0).getBooleanValue("valid"));
	}

	@Test
	public void excellentTeacherPagesAndNewbieGuide() {
		AppDriver.loginAs("1");
		ExcellentTeacher t = open(ExcellentTeacher.class);
		// Each row opens ExcellentTeacherItems whose title is the one at the same index.
		int[] rows = { R.id.lyt_aboutschool, R.id.lyt_aboutstudent, R.id.lyt_aboutabroad };
		String[] titles = { "了解学校", "了解学生", "了解留学" };
		for (int i = 0; i < 3; i++) {
			AppDriver.click(t, rows[i]);
			ExcellentTeacherItems page = AppDriver.next();
			assertEquals(titles[i], text(page, R.id.txt_title));
		}
		org.robolectric.shadows.ShadowChoreographer.setPaused(true); // the guide's arrow bounces for ever
		NewbieGuide guide = open(NewbieGuide.class);
		AppDriver.idle(100);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_newbieguide);
		// The guide pager has 7 pages.
		assertEquals(7, pager.getAdapter().getCount());
		String[] steps = { "第一步", "第二步", "第三步", "第四步" };
		// On the first step the school-service button records a start with serviceId 1.
		page(pager, steps[0]).findViewById(R.id.btn_schoolservice).performClick();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("serviceId", 0));
		for (int i = 0; i < 3; i++) {
			// Each step's next control moves the pager one page on, from 0 to 1, 2 and 3.
			page(pager, steps[i]).findViewById(R.id.lyt_next_pager).performClick();
			assertEquals(i + 1, pager.getCurrentItem());
		}
		// The fourth step's button opens ServiceItemDetail for the document service.
		page(pager, steps[3]).findViewById(R.id.btn_schoolservice).performClick();
		ServiceItemDetail doc = AppDriver.next();
		assertTrue(shows(doc, "文书服务"));
	}

	@Test
	public void teacherSelectRecommendsAndSelects() {
		AppDriver.loginAs("1");
		TeacherSelect select = open(TeacherSelect.class);
		Gallery gallery = (Gallery) select.findViewById(R.id.gallery_teachers);
		// The teachers load asynchronously; two are expected.
		assertTrue(AppDriver.waitFor(() -> gallery.getAdapter().getCount() == 2, 5000));
		assertTrue(shows(select, "￥50元/课时"));
		AppDriver.click(select, R.id.btn_teacher_select);
		TeacherSelected chosen = AppDriver.next();
		assertTrue(shows(chosen, "留学达人Amy"));
		((Gallery) chosen.findViewById(R.id.gallery_acount)).setSelection(2);
		assertTrue(shows(chosen, "50 × 3 = ￥ 150"));
		// Choosing QQ switches the contact label to QQ号:.
		AppDriver.click(chosen, R.id.rb_qq);
		assertEquals("QQ号:", text(chosen, R.id.txt_teach_mode));
		AppDriver.click(chosen, R.id.lyt_use_coupon);
		assertTrue(toast("您还没有优惠券哦！"));
	}

	@Test
	public void orderRulesGuestCountryDiscountAndEvaluation() {
		// No saved user, so paying sends the guest to UnLogin.
		start(null);
		ServiceConfirm guest = open(ServiceConfirm.class, "serviceId", 1);
		AppDriver.click(guest, R.id.btn_goto_pay);
		assertEquals(UnLogin.class, AppDriver.next().getClass());

		// Replaces user 1's discounts before login with a 3000 one of type 1 and a 200 one of type
		// 2.
		JSONArray discounts = JSONArray.parseArray("[{type:1,valid:true,money:3000},{type:2,valid:true,money:200}]");
		s.find("users", "id", "1").put("discounts", discounts);
		AppDriver.loginAs("1");
		ServiceConfirm c = open(ServiceConfirm.class, "serviceId", 2);
		contact(c);
		// One self-statement but no country: pay is refused with a toast.
		AppDriver.click(c, R.id.txt_docself_plus);
		AppDriver.click(c, R.id.btn_goto_pay);
		assertTrue(toast("您还没有选择国家"));
		// With the coupon the price is 1300; one more self-statement raises it to 2800, a step of
		// 1500, and the total to pay matches.
		AppDriver.click(c, R.id.lyt_use_coupon);
		assertEquals("￥ 1300", text(c, R.id.txt_total_price_after));
		AppDriver.click(c, R.id.txt_docself_plus);
		assertEquals("￥ 2800", text(c, R.id.txt_total_price_after));
		assertEquals("￥ 2800", text(c, R.id.txt_total_money));
		AppDriver.click(c, R.id.cb_Singapore);
		// Payment fails with the current pay status, yet the order is already saved at 2800 and
		// the 200 coupon used up; the check reads the same array that was put into the user row
		// above.
		AppDriver.click(c, R.id.btn_goto_pay);
		assertTrue(toast("支付失败"));
		assertEquals(2800, lastOrder().getIntValue("pricePayed"));
		assertFalse(discounts.getJSONObject(1).getBooleanValue("valid"));

		// Evaluating that unfinished order is refused with the 服务完成后才能评价 toast.
		EvaluateCounselor eval = open(EvaluateCounselor.class, "orderid", lastOrder().getString("id"));
		type(eval, R.id.et_toSay, "还没开始");
		AppDriver.click(eval, R.id.btn_evaluate);
		assertTrue(toast("服务完成后才能评价"));
	}
}
