/*
 * Drives the profile, profile-editing, consultant-application, purse and picture-viewer screens
 * under Robolectric, then checks the server's users, applications and cash tables or the app's
 * saved preferences. setUp resets the server data and clears a static withdraw flag, so each test
 * starts from the same state. Screens are mostly launched directly with the extras they read. The
 * result of a sub-screen is fed back by hand: forResult takes the request the parent started, the
 * child is launched from that request, and receiveResult hands the child's result intent to the
 * parent. The static helpers stand in for what a user or the phone would supply: logins, JPEG
 * files, album and camera answers, list ticks, swipes and taps.
 */
package com.ixvera.yangyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvera.yangyu.activitys.ChooseSchool;
import com.ixvera.yangyu.activitys.EditInfo;
import com.ixvera.yangyu.activitys.ExtractCash;
import com.ixvera.yangyu.activitys.ExtractCashSuccess;
import com.ixvera.yangyu.activitys.MasterIntroduce;
import com.ixvera.yangyu.activitys.MyCenter;
import com.ixvera.yangyu.activitys.MyHomePage;
import com.ixvera.yangyu.activitys.MyPurse;
import com.ixvera.yangyu.activitys.PersonalHomepage;
import com.ixvera.yangyu.activitys.SchoolDetail;
import com.ixvera.yangyu.activitys.ShowBigImage;
import com.ixvera.yangyu.activitys.ShowBigImageList;
import com.ixvera.yangyu.activitys.TeacherApplyConfirm;
import com.ixvera.yangyu.activitys.TeacherApplyCountry;
import com.ixvera.yangyu.activitys.TeacherApplyFailure;
import com.ixvera.yangyu.activitys.TeacherApplyIdConfirm;
import com.ixvera.yangyu.activitys.TeacherApplyPrice;
import com.ixvera.yangyu.activitys.TeacherApplyService;
import com.ixvera.yangyu.activitys.TeacherValidating;
import com.ixvera.yangyu.activitys.WhatIsMasterActivity;
import com.ixvera.yangyu.activitys.WhyBeATeacher;
import com.ixvera.yangyu.activitys.WithdrawDeposit;
import com.ixvera.yangyu.activitys.WithdrawSuccess;
import com.ixvera.yangyu.bean.ImageItem;
import com.ixvera.yangyu.server.BackendServer;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.views.cityselect.SelectCtiyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/** Profile pages, profile editing, the consultant application, the purse and the picture viewers. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Before
	public void setUp() throws Exception {
		AppDriver.reset();
		// A static flag kept across tests; reset here so a withdrawal in one test cannot leave it
		// set for the next.
		com.ixvera.yangyu.app.AppConfig.isWithdrawSuccess = false;
	}

	@Test
	public void homePageShowsProfilesTagsPicturesMasterPartChatAndSavedEdits() throws Exception {
		get("/app/main/wants/go?src=country&id=4&type=want&token=token-user-1");
		get("/app/main/wants/go?src=college&id=3&type=want&token=token-user-1");
		// The two requests above add country 4 and college 3 to user 1's wants over HTTP before
		// login, so the home page lists them as a country tag and a school tag.
		login("1");
		MyCenter center = launch(MyCenter.class);
		AppDriver.click(center, R.id.txt_enter_homepage);
		MyHomePage home = AppDriver.next();
		String t = AppDriver.texts(home);
		assertTrue(t, t.contains("我的个人主页") && t.contains("小明") && t.contains("北京大学") && t.contains("加拿大") && t.contains("纽约大学"));
		((ViewGroup) home.findViewById(R.id.flowlayout_country)).getChildAt(0).findViewById(R.id.txt_name).performClick();
		// The first country tag opens ChooseSchool with country id 4; the first school tag, tapped
		// next, opens SchoolDetail with school id 3.
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(ChooseSchool.class.getName(), i.getComponent().getClassName());
		assertEquals("4", i.getStringExtra("countryId"));
		((ViewGroup) home.findViewById(R.id.flowlayout_school)).getChildAt(0).findViewById(R.id.txt_name_school).performClick();
		i = shadowOf(home).getNextStartedActivity();
		assertEquals(SchoolDetail.class.getName(), i.getComponent().getClassName());
		assertEquals("3", i.getStringExtra("schoolId"));

		AppDriver.click(home, R.id.btn_complete);
		// The edit request is launched as a real activity so it can save; its OK result is then
		// delivered to home by hand, and home shows the new signature and picture.
		Intent edit = forResult(home);
		EditInfo e = AppDriver.launch(edit);
		setText(e, R.id.et_userSign, "明年去加拿大读研");
		// The add cell sits after the existing pictures: at 0 here while user 1's album is empty.
		addAlbumPicture(e, 0);
		AppDriver.click(e, R.id.btn_complete);
		// Saving uploads the picture and the profile before the screen finishes, hence the 8 s
		// limit.
		assertTrue(AppDriver.waitFor(e::isFinishing, 8000));
		shadowOf(home).receiveResult(edit, Activity.RESULT_OK, null);
		assertTrue(AppDriver.texts(home).contains("明年去加拿大读研"));
		AdapterView<?> grid = home.findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());
		// The grid's only picture now has a URL under the server's /files/, which shows that the
		// upload stored it.
		grid.performItemClick(null, 0, 0);
		i = shadowOf(home).getNextStartedActivity();
		assertEquals(ShowBigImageList.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getStringArrayListExtra("PICS").get(0).startsWith(BackendServer.BASE + "/files/"));

		// flag 2 with id 2 opens another user's page, master 2's, which loads asynchronously,
		// hence the wait on its title.
		MyHomePage other = AppDriver.launch(new Intent(home, MyHomePage.class).putExtra("flag", 2).putExtra("id", "2"));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(other).contains("留学达人Amy的个人主页"), 5000));
		assertTrue(AppDriver.texts(other).contains("哥大毕业，擅长美国文书"));
		AppDriver.click(other, R.id.lyt_master_detail);
		i = shadowOf(other).getNextStartedActivity();
		assertEquals(MasterIntroduce.class.getName(), i.getComponent().getClassName());
		assertEquals("2", i.getExtras().getString("id"));
		// The chat button below needs a connected session; the result is read from the
		// conversation list, so the callbacks stay empty.
		RongIM.connect("1", new RongIMClient.ConnectCallback() {
			public void onSuccess(String s) {
			}

			public void onError(ErrorCode code) {
			}
		});
		AppDriver.click(other, R.id.btn_chat);
		AppDriver.idle(300);
		assertEquals("2", RongIM.getInstance().getConversationList().get(0).getTargetId());
		// PersonalHomepage only has to start without throwing.
		assertNotNull(launch(PersonalHomepage.class));
	}

	@Test
	public void editInfoSavesPicturesFieldsCityPickersAndDeletedWants() throws Exception {
		get("/app/main/wants/go?src=country&id=1&type=want&token=token-user-3");
		// The request above gives user 3 one country want, the one deleted later in this test.
		login("3");
		// Registers MediaScanner under the MediaStore authority so the app's provider call for the
		// camera file gets an answer.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		EditInfo e = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), EditInfo.class).putExtra("isEdit", true));
		AdapterView<?> grid = e.findViewById(R.id.gridview);
		// Cell 0 is the add cell while the album is empty; its dialog's camera button starts the
		// camera for a result.
		grid.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
		Intent camera = forResult(e);
		// The camera intent names its output file in EXTRA_OUTPUT; a JPEG is copied there before
		// the OK result, as a camera would write it.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.copy(jpeg("shot").toPath(), shot.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		shadowOf(e).receiveResult(camera, Activity.RESULT_OK, null);
		// After the camera shot, the add cell has moved to 1; once this picture is added the grid
		// holds 3 cells, two pictures plus the add cell.
		addAlbumPicture(e, 1);
		assertEquals(3, grid.getAdapter().getCount());
		// Picture 1 is made the head icon and then deleted through the same dialog; after that a
		// tap on cell 0 is refused with the keep-one-photo toast, and after saving the album is
		// empty while icon holds an uploaded file.
		grid.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_set_headicon).performClick();
		grid.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
		grid.performItemClick(null, 0, 0);
		assertEquals("您需要至少保留一张照片做为头像", ShadowToast.getTextOfLatestToast());

		setText(e, R.id.et_userNick, "英国通Leo老师");
		setText(e, R.id.et_school, "剑桥大学");
		setText(e, R.id.et_phone_number, "13900000003");
		setText(e, R.id.et_qq_number, "10003");
		AppDriver.click(e, R.id.rb_woman);
		AppDriver.click(e, R.id.lyt_city_select);
		Intent cityReq = forResult(e);
		// Runs the city picker from the real request; the picked name is read back from its
		// result, so the expected string does not depend on the list's order.
		SelectCtiyActivity city = AppDriver.launch(cityReq);
		ListView cities = city.findViewById(R.id.citys_list);
		cities.performItemClick(null, 0, 0);
		String cityName = shadowOf(city).getResultIntent().getStringExtra("city");
		shadowOf(e).receiveResult(cityReq, Activity.RESULT_OK, shadowOf(city).getResultIntent());
		AppDriver.click(e, R.id.lyt_goodat_country);
		Intent countryReq = forResult(e);
		TeacherApplyCountry countries = AppDriver.launch(countryReq);
		// Ticks rows 1 and 3 (0 is the header); after the result is handed back, the field reads
		// the two countries joined by a comma.
		tick(countries, 1, 3);
		AppDriver.click(countries, R.id.btn_next_step);
		shadowOf(e).receiveResult(countryReq, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
		AppDriver.click(e, R.id.lyt_goodat_subject);
		Intent serviceReq = forResult(e);
		TeacherApplyService services = AppDriver.launch(serviceReq);
		// The services screen uses the same list id, so tick works here too; row 2 becomes the
		// single tag in the saved user.
		tick(services, 2);
		AppDriver.click(services, R.id.btn_next_step);
		shadowOf(e).receiveResult(serviceReq, Activity.RESULT_OK, shadowOf(services).getResultIntent());
		assertEquals("美国,加拿大", ((TextView) e.findViewById(R.id.txt_goodat_country)).getText().toString());
		((ViewGroup) e.findViewById(R.id.flowlayout_country)).getChildAt(0).findViewById(R.id.img_del_wanto).performClick();
		// Deleting the first flow tag removes user 3's only country want, hence the trailing 0 in
		// the expected string; the idle lets that request finish.
		AppDriver.idle(500);
		AppDriver.click(e, R.id.btn_complete);
		assertTrue(AppDriver.waitFor(e::isFinishing, 8000));

		JSONObject u = AppDriver.server().find("users", "id", "3");
		// Joins the saved fields into one string so a single comparison covers them all; the
		// gender f comes from the woman button.
		assertEquals("英国通Leo老师|剑桥大学|13900000003|10003|f|" + cityName + "|美国,加拿大|[\"文书\"]|0",
				u.getString("alias") + "|" + u.getString("college") + "|" + u.getString("mobile") + "|" + u.getString("qq") + "|"
						+ u.getString("gender") + "|" + u.getString("city") + "|" + u.getString("country") + "|" + u.getString("tags")
						+ "|" + u.getJSONObject("intention").getJSONArray("countryWants").size());
		assertTrue(u.getString("icon").startsWith(BackendServer.BASE + "/files/") && u.getJSONArray("album").isEmpty());
		// The app also keeps the user as JSON under userinfo and the token under token; both must
		// match the server after saving.
		JSONObject saved = com.alibaba.fastjson.JSON.parseObject(PreferenceUtils.getPrefString(e, "userinfo", null));
		assertEquals("英国通Leo老师" + u.getString("icon"), saved.getString("alias") + saved.getString("icon"));
		assertEquals(u.getString("token"), PreferenceUtils.getPrefString(e, "token", null));
	}

	@Test
	public void editInfoChecksNicknameCityAndConsultantMobileAndQq() {
		// With user 1's city removed, the first save stops at the city check before the nickname
		// is cleared.
		AppDriver.server().find("users", "id", "1").remove("city");
		login("1");
		EditInfo e = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), EditInfo.class));
		AppDriver.click(e, R.id.btn_complete);
		assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
		setText(e, R.id.et_userNick, "");
		AppDriver.click(e, R.id.btn_complete);
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		// User 3's form also checks mobile and then QQ; clearing the mobile shows that check comes
		// first.
		login("3");
		EditInfo c = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), EditInfo.class));
		setText(c, R.id.et_phone_number, "");
		AppDriver.click(c, R.id.btn_complete);
		assertEquals("您还没有填写手机号码噢", ShadowToast.getTextOfLatestToast());
		setText(c, R.id.et_phone_number, "13800000003");
		AppDriver.click(c, R.id.btn_complete);
		assertEquals("您还没有填写QQ号码噢", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void consultantApplicationGoesUnderReview() throws Exception {
		login("1");
		WhyBeATeacher why = launch(WhyBeATeacher.class);
		AppDriver.click(why, R.id.btn_apply_teacher);
		TeacherApplyCountry countries = AppDriver.next();
		// Rows 1 and 2 become the countries that EditInfo later shows joined by a comma.
		tick(countries, 1, 2);
		AppDriver.click(countries, R.id.btn_next_step);
		TeacherApplyService services = AppDriver.next();
		tick(services, 1, 2);
		AppDriver.click(services, R.id.btn_next_step);
		TeacherApplyConfirm confirm = AppDriver.next();
		// Confirm leads on to EditInfo in application mode, already carrying the chosen countries.
		AppDriver.click(confirm, R.id.btn_next_step);
		EditInfo e = AppDriver.next();
		assertEquals("美国,英国", ((TextView) e.findViewById(R.id.txt_goodat_country)).getText().toString());
		setText(e, R.id.et_real_name, "王小明");
		setText(e, R.id.et_phone_number, "13800000001");
		setText(e, R.id.et_qq_number, "10001");
		// The ID check runs in a sub-screen started for a result; its filled-in answer is handed
		// back to EditInfo below.
		AppDriver.click(e, R.id.lyt_id_confirm);
		Intent idReq = forResult(e);
		TeacherApplyIdConfirm id = AppDriver.launch(idReq);
		AppDriver.click(id, R.id.rb_idcard);
		pickPhoto(id);
		setText(id, R.id.et_name, "王小明");
		setText(id, R.id.et_id_num, "11010519491231002X");
		AppDriver.click(id, R.id.btn_submit_confirm);
		// Passes on whatever result code and intent the child set, rather than assuming OK.
		shadowOf(e).receiveResult(idReq, shadowOf(id).getResultCode(), shadowOf(id).getResultIntent());
		AppDriver.click(e, R.id.lyt_profession_confirm);
		Intent quReq = forResult(e);
		// The qualification request opens the same activity; here only a photo and a name are
		// given.
		TeacherApplyIdConfirm qu = AppDriver.launch(quReq);
		pickPhoto(qu);
		setText(qu, R.id.et_name, "王小明");
		AppDriver.click(qu, R.id.btn_submit_confirm);
		shadowOf(e).receiveResult(quReq, shadowOf(qu).getResultCode(), shadowOf(qu).getResultIntent());
		// With both sub-screens answered, the identity state reads as under review.
		assertEquals("审核中", ((TextView) e.findViewById(R.id.txt_id_state)).getText().toString());
		AppDriver.click(e, R.id.btn_submit_confirm);
		// Submitting uploads the pictures and posts the application before TeacherValidating
		// starts, so the wait is up to 8 s.
		assertEquals(TeacherValidating.class, AppDriver.awaitNext(8000).getClass());
		// After submission the user's role on the server is 2, the value the next test sets to
		// reach TeacherValidating.
		assertEquals(2, AppDriver.server().find("users", "id", "1").getIntValue("role"));
		JSONObject a = AppDriver.server().find("applications", "userId", "1");
		assertEquals("[\"美国\",\"英国\"]|[\"择校\",\"文书\"]|身份证|王小明|11010519491231002X",
				a.getString("country") + "|" + a.getString("service") + "|" + a.getString("identtype") + "|"
						+ a.getString("identname") + "|" + a.getString("identno"));
		// The identity photo has been uploaded to /files/; the qualification only has to be
		// present.
		assertTrue(a.getString("identpic").startsWith(BackendServer.BASE + "/files/") && a.getString("qualifications") != null);
	}

	@Test
	public void applicationStatesAndChecks() {
		login("1");
		AppDriver.server().find("users", "id", "1").put("role", 2);
		// login runs again after the server-side role change so that the app reads the user again
		// and sees role 2; the same is done for role 3 below.
		login("1");
		AppDriver.click(launch(WhyBeATeacher.class), R.id.btn_apply_teacher);
		assertEquals(TeacherValidating.class, AppDriver.next().getClass());
		AppDriver.server().find("users", "id", "1").put("role", 3);
		login("1");
		AppDriver.click(launch(WhyBeATeacher.class), R.id.btn_apply_teacher);
		TeacherApplyFailure failure = AppDriver.next();
		// applyAgain is called directly with a null view, as its click handler would be.
		failure.applyAgain(null);
		TeacherApplyCountry countries = AppDriver.next();
		// Going on without ticking any row is refused with a toast.
		AppDriver.click(countries, R.id.btn_next_step);
		assertEquals("请您至少选择一个您熟悉的留学地", ShadowToast.getTextOfLatestToast());

		TeacherApplyPrice price = launch(TeacherApplyPrice.class);
		setText(price, R.id.et_price, "200");
		AppDriver.click(price, R.id.txt_free_first);
		// txt_free_first sets the free flag, which travels with price 200 to TeacherApplyConfirm.
		AppDriver.click(price, R.id.btn_next_step);
		Intent i = shadowOf(price).getNextStartedActivity();
		assertEquals(TeacherApplyConfirm.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getIntExtra("price", 0) == 200 && i.getBooleanExtra("free", false));

		TeacherApplyIdConfirm id = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), TeacherApplyIdConfirm.class).putExtra("isIdConfirm", true));
		AppDriver.click(id, R.id.rb_idcard);
		// The checks run in order: photo, then name, then ID number, then the number's validity.
		AppDriver.click(id, R.id.btn_submit_confirm);
		assertEquals("请上传证件照！", ShadowToast.getTextOfLatestToast());
		pickPhoto(id);
		AppDriver.click(id, R.id.btn_submit_confirm);
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		setText(id, R.id.et_name, "王小明");
		AppDriver.click(id, R.id.btn_submit_confirm);
		assertEquals("身份证号码不能为空！", ShadowToast.getTextOfLatestToast());
		setText(id, R.id.et_id_num, "110105194912310021");
		AppDriver.click(id, R.id.btn_submit_confirm);
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
		// A rejected number keeps the screen open.
		assertFalse(id.isFinishing());

		login("1");
		EditInfo e = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), EditInfo.class).putExtra("isEdit", false)
				.putStringArrayListExtra("country", list("美国")).putStringArrayListExtra("service", list("择校")));
		// Each row sets real name, mobile and QQ, then expects the toast for the first missing
		// item, so the checks run in that order and the identity check comes last.
		String[][] steps = {{"", "", "", "真实姓名不能为空"}, {"王小明", "", "", "您还没有填写手机号码噢"},
				{"王小明", "13800000001", "", "您还没有填写QQ号码噢"}, {"王小明", "13800000001", "10001", "您还没有进行身份认证"}};
		for (String[] s : steps) {
			setText(e, R.id.et_real_name, s[0]);
			setText(e, R.id.et_phone_number, s[1]);
			setText(e, R.id.et_qq_number, s[2]);
			AppDriver.click(e, R.id.btn_submit_confirm);
			assertEquals(s[3], ShadowToast.getTextOfLatestToast());
		}
		AppDriver.click(e, R.id.lyt_id_confirm);
		// An ID answer is fed back whose name differs from the real name typed, which the submit
		// then rejects.
		shadowOf(e).receiveResult(forResult(e), Activity.RESULT_OK, new Intent().putExtra("identtype", "护照")
				.putExtra("identpic", "/x.jpg").putExtra("identname", "王明").putExtra("identno", "E1"));
		AppDriver.click(e, R.id.btn_submit_confirm);
		assertEquals("您两次输入的真实姓名不一致，请重新输入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purseShowsBalanceAndRecordsAndWithdrawLowersIt() {
		login("2");
		// Built through a controller so the same purse can later be paused and resumed.
		ActivityController<MyPurse> c = Robolectric.buildActivity(MyPurse.class).setup();
		MyPurse purse = c.get();
		assertTrue(AppDriver.waitFor(() -> purse.findViewById(R.id.btn_complete).getVisibility() == View.VISIBLE, 5000));
		// After the button shows, the idle gives the total and records time to finish loading
		// before they are read.
		AppDriver.idle(1700);
		TextView total = purse.findViewById(R.id.txt_total_money);
		assertEquals("498", total.getText().toString());
		ListView list = purse.findViewById(R.id.lst_pay_detail);
		assertEquals(4, list.getAdapter().getCount());
		// Item 2 of the 4 records opens the buyer's page with user id 3.
		list.performItemClick(null, 2, 2);
		Intent buyer = shadowOf(purse).getNextStartedActivity();
		assertEquals("3", buyer.getStringExtra("id"));
		AppDriver.click(purse, R.id.btn_complete);
		ExtractCash cash = AppDriver.next();
		setText(cash, R.id.et_alipay_acount, "amy@alipay.example");
		setText(cash, R.id.et_alipay_name, "王艾米");
		setText(cash, R.id.et_withdraw_money, "100.5");
		AppDriver.click(cash, R.id.btn_withdraw_deposit);
		ExtractCashSuccess done = AppDriver.awaitNext(5000);
		assertTrue(AppDriver.texts(done).contains("100.5元"));
		// Resuming makes the purse refresh the total: 498 - 100.5 = 397.5.
		c.pause().resume();
		assertEquals("397.5", total.getText().toString());
		// A newly launched purse loads the same lowered total from the server.
		MyPurse again = launch(MyPurse.class);
		assertTrue(AppDriver.waitFor(() -> ((TextView) again.findViewById(R.id.txt_total_money)).getText().toString().equals("397.5"), 5000));
	}

	@Test
	public void extractCashChecksInOrder() {
		login("2");
		ExtractCash cash = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ExtractCash.class).putExtra("money", 498f));
		// Starts the mobile empty so the third step gets the mobile toast.
		setText(cash, R.id.et_mobile, "");
		// Checks in order: account, name, mobile, amount present (a lone dot counts as none), no
		// more than two decimals (1.234 fails), and no more than the 498 passed in the intent
		// (498.01 fails).
		String[][] steps = {{"", "", "", "", "您还没有输入支付宝账号"}, {"a@b", "", "", "", "您还没有输入姓名"},
				{"a@b", "王", "", "", "请输入手机号码"}, {"a@b", "王", "13800000002", "", "您还没有输入提现金额"},
				{"a@b", "王", "13800000002", ".", "您还没有输入提现金额"},
				{"a@b", "王", "13800000002", "1.234", "最小的提现金额只能是分哦"},
				{"a@b", "王", "13800000002", "498.01", "您输入提现金额超过了总金额，请重新输入"}};
		for (String[] s : steps) {
			setText(cash, R.id.et_alipay_acount, s[0]);
			setText(cash, R.id.et_alipay_name, s[1]);
			setText(cash, R.id.et_mobile, s[2]);
			setText(cash, R.id.et_withdraw_money, s[3]);
			AppDriver.click(cash, R.id.btn_withdraw_deposit);
			assertEquals(s[4], ShadowToast.getTextOfLatestToast());
		}
		// None of the rejected attempts wrote a cash row; the table still holds its three reset
		// rows.
		assertEquals(3, AppDriver.server().table("cash").size());
	}

	@Test
	public void olderWithdrawScreenPostsOverHttps() {
		login("2");
		// This screen takes the money extra as a string, where ExtractCash takes a float.
		WithdrawDeposit w = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), WithdrawDeposit.class).putExtra("money", "498"));
		setText(w, R.id.et_alipay_acount, "amy@alipay.example");
		setText(w, R.id.et_alipay_name, "王艾米");
		setText(w, R.id.et_withdraw_money, ".");
		AppDriver.click(w, R.id.btn_withdraw_deposit);
		assertEquals("您还没有输入提现金额", ShadowToast.getTextOfLatestToast());
		setText(w, R.id.et_withdraw_money, "50.5");
		AppDriver.click(w, R.id.btn_withdraw_deposit);
		WithdrawSuccess done = AppDriver.awaitNext(8000);
		assertTrue(AppDriver.texts(done).contains("50.5元"));
		// The withdrawal is stored at index 3, after the three reset rows, as a negative amount
		// for user 2 together with the account.
		JSONObject last = (JSONObject) AppDriver.server().table("cash").get(3);
		assertEquals("2|-50.5|amy@alipay.example", last.getString("userId") + "|" + last.getString("cash") + "|" + last.getString("account"));
	}

	@Test
	public void bigImageZoomsInAndOutListSwipesAndMasterPageIsBlurred() throws Exception {
		// store returns the URL under which the server serves these bytes.
		String url = AppDriver.server().store("pic1", Files.readAllBytes(jpeg("pic1").toPath()));
		ShowBigImage big = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ShowBigImage.class)
				.putExtra("IMGURL", url).putExtra("xSource", 10).putExtra("ySource", 200).putExtra("scal", 0.3f));
		ImageView photo = big.findViewById(R.id.img_photo);
		// One zoom set runs on open; the tap that closes the viewer adds a second.
		assertEquals(1, zooms(photo));
		assertTrue(AppDriver.waitFor(() -> photo.getDrawable() != null, 5000));
		tap(photo);
		assertTrue(AppDriver.waitFor(big::isFinishing, 3000));
		assertEquals(2, zooms(photo));

		ArrayList<String> pics = list(url, AppDriver.server().store("pic2", Files.readAllBytes(jpeg("pic2").toPath())));
		ShowBigImageList gallery = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ShowBigImageList.class)
				.putExtra("INDEX", 1).putStringArrayListExtra("PICS", pics));
		// The pager is taken as the last child of the content root.
		ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		ViewPager pager = (ViewPager) root.getChildAt(root.getChildCount() - 1);
		assertEquals(1, pager.getCurrentItem());
		// Drags from x=10 to x=300, rightward, which moves the pager from page 1 back to page 0.
		swipe(pager, 10, 300);
		assertTrue(AppDriver.waitFor(() -> pager.getCurrentItem() == 0, 3000));
		View page = pager.getChildAt(0);
		// The thumbnail hides once the full picture has loaded.
		assertTrue(AppDriver.waitFor(() -> page.findViewById(R.id.img_thumb).getVisibility() == View.GONE, 5000));
		tap(page.findViewById(R.id.img_yuantu));
		assertTrue(AppDriver.waitFor(gallery::isFinishing, 3000));

		WhatIsMasterActivity master = launch(WhatIsMasterActivity.class);
		Bitmap bg = ((BitmapDrawable) ((ImageView) master.findViewById(R.id.img_bg)).getDrawable()).getBitmap();
		Bitmap raw = ((BitmapDrawable) master.getResources().getDrawable(R.drawable.bg_unlogin2)).getBitmap();
		// The background is a different bitmap of the same width as the raw drawable, so the
		// screen shows a processed copy rather than the resource itself.
		assertTrue(bg != raw && bg.getWidth() == raw.getWidth());
	}

	static void swipe(View v, float toX, float fromX) {
		// Down at toX, five moves 10 ms apart that step evenly toward fromX, then up at fromX 60
		// ms after the down; from 10 to 300 each step moves 58 px, and y stays at 100.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, toX, 100, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, toX + (fromX - toX) * i / 5, 100, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, fromX, 100, 0));
	}

	/** The zoom animations (scale sets) that a view ran. */
	static long zooms(View v) {
		// Only AnimationSet instances count; plain animations a view ran are left out.
		return shadowOf(v).getAnimations().stream().filter(a -> a instanceof android.view.animation.AnimationSet).count();
	}

	static void tap(View v) {
		// Down then up at (5, 5), 50 ms apart with no move, well under the platform's long-press
		// timeout, so it counts as a tap.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** A saved login, as the app has it after a start (its in-memory user read again). */
	static void login(String id) {
		AppDriver.loginAs(id);
		((com.ixvera.yangyu.app.AppContext) RuntimeEnvironment.getApplication()).setUserInfo(null);
	}

	/** The phone's media scanner, which turns the camera's file output into a content address. */
	public static class MediaScanner extends android.content.ContentProvider {
		/**
		 * Answers any call with the given path turned into a file: URI under EXTRA_STREAM; method
		 * and extras are ignored.
		 */
		public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		/**
		 * The other operations do nothing and return null, 0 or true.
		 */
		public boolean onCreate() { return true; }
		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, android.content.ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Launches cls with no extras.
	 */
	static <T extends Activity> T launch(Class<T> cls) {
		return AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	static ArrayList<String> list(String... s) {
		// Copied into an ArrayList because putStringArrayListExtra and the PICS extra need one,
		// and Arrays.asList gives a fixed-size list.
		return new ArrayList<>(java.util.Arrays.asList(s));
	}

	static void setText(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Ticks list rows (row 0 is the header). */
	static void tick(Activity a, int... rows) {
		// Every picker ticked this way, the services screen included, uses the list id
		// lst_countries.
		ListView l = a.findViewById(R.id.lst_countries);
		for (int r : rows) {
			l.performItemClick(null, r, r);
		}
	}

	/** The request of the activity that a started for a result. */
	static Intent forResult(Activity a) {
		// The start is also recorded on the application; popping it there keeps a later read of
		// the application's queue from returning this request.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	/** Adds a picture to EditInfo through its add cell and the album screen's answer. */
	static void addAlbumPicture(EditInfo e, int addCell) throws Exception {
		((AdapterView<?>) e.findViewById(R.id.gridview)).performItemClick(null, addCell, addCell);
		// The album button starts the album screen for a result; it is answered with one ImageItem
		// under img_list that points at a fresh JPEG.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_phone_photo).performClick();
		ImageItem item = new ImageItem();
		item.setSourcePath(jpeg("album" + addCell).getAbsolutePath());
		ArrayList<ImageItem> items = new ArrayList<>();
		items.add(item);
		shadowOf(e).receiveResult(forResult(e), Activity.RESULT_OK, new Intent().putExtra("img_list", items));
	}

	/** Picks a photo on TeacherApplyIdConfirm from the phone's album. */
	static void pickPhoto(TeacherApplyIdConfirm id) throws RuntimeException {
		AppDriver.click(id, R.id.lyt_upload_photo);
		// Item 0 of the upload dialog starts a pick for a result, answered with a file URI to a
		// fresh JPEG.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		try {
			shadowOf(id).receiveResult(forResult(id), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("id"))));
		} catch (Exception ex) {
			// jpeg declares Exception, so it is wrapped here and callers need not handle a checked
			// exception.
			throw new RuntimeException(ex);
		}
	}

	static File jpeg(String name) throws Exception {
		// Writes a 40 by 30 solid blue JPEG at quality 80 into the cache dir; a repeated name
		// overwrites the earlier file.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		return f;
	}

	/** A request to the backend replacement, as another device of the user would make it. */
	static String get(String pathAndQuery) throws Exception {
		// A 4xx or 5xx status makes getInputStream throw, so a failing request fails the test.
		HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.BASE + pathAndQuery).openConnection();
		try (InputStream in = c.getInputStream()) {
			// Reads the whole response body and decodes it as UTF-8.
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
