/*
 * Robolectric tests that drive the launch and account screens through AppDriver against the
 * backend replacement. They check toasts, started activities, saved preferences and the users the
 * server stores. Each test starts from a reset server with Choreographer frames paused, so time
 * moves only when AppDriver.idle or waitFor runs the main looper. Server replies arrive from
 * network threads, so their effects are awaited with waitFor instead of being asserted right after
 * a click. Started screens are launched by AppDriver.next, and giveResult passes a finished
 * child's result back to its parent, since nothing else does.
 */
package com.ixvera.yangyu;

import static com.ixvera.yangyu.AppDriver.click;
import static com.ixvera.yangyu.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.yangyu.activitys.*;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.app.AppContext;
import com.ixvera.yangyu.bean.SearchHistoryData;
import com.ixvera.yangyu.util.AlbumHelper;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.TDevice;
import com.ixvera.yangyu.views.cityselect.SelectCtiyActivity;
import com.lidroid.xutils.DbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Launch and account jobs: splash, guide, UnLogin, login, registration, sign-in, password, binding, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void setUp() throws Exception {
		// Called before every test, so seeded users, codes and tokens are the same in each test.
		AppDriver.reset();
		// The loading dialog flips for ever: frames run only as the looper's clock is advanced.
		org.robolectric.shadows.ShadowChoreographer.setPaused(true);
	}

	@After
	public void tearDown() {
		// A static flag that can outlive a single test, set back to false here.
		AppConfig.isFirstLogin = false;
	}

	@Test
	public void launchLoadsSysDataAndSplashGuideLeadsToUnLoginLaterLaunchShowsSplash() {
		// On the first launch the launcher screen goes on to Guide.
		AppDriver.launch(AppDriver.launcherIntent());
		Activity guide = AppDriver.awaitNext(5000);
		assertEquals(Guide.class, guide.getClass());
		// The system data arrives in the background, so its preference is polled.
		assertTrue(AppDriver.waitFor(() -> pref("sysdata") != null, 5000));
		JSONObject sys = JSON.parseObject(pref("sysdata"));
		assertEquals(2, sys.getJSONArray("discounts").size());
		// The saved system data holds the same services array at its top level and under data.
		assertEquals(sys.getJSONArray("services"), sys.getJSONObject("data").getJSONArray("services"));
		// The splash image must be downloaded into the image cache under the saved name and be
		// non-empty.
		assertTrue(AppDriver.waitFor(() -> pref("splash_url") != null && new File(AppConfig.IMAGE_CACHE_DIR, pref("splash_url")).length() > 0, 5000));
		ViewPager pager = guide.findViewById(R.id.viewpager_guide);
		// Running the looper lets the pager lay out its pages before they are counted or clicked.
		AppDriver.idle(300);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		AppDriver.idle(300);
		View last = null;
		// The loop keeps the last page child with a click listener; on the last page that view
		// opens UnLogin.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				last = pager.getChildAt(i);
			}
		}
		last.performClick();
		assertEquals(UnLogin.class, AppDriver.next().getClass());

		// The alias is changed only on the server, so the final assertions show that launching
		// pulls the user's data from the server rather than the saved copy.
		AppDriver.server().find("users", "id", "1").put("alias", "小明改名");
		AppDriver.loginAs("1");
		((AppContext) RuntimeEnvironment.getApplication()).logout();
		// This launch stays on Welcome, showing the downloaded splash image and a visible skip
		// label.
		Welcome welcome = AppDriver.launch(AppDriver.launcherIntent());
		TextView skip = welcome.findViewById(R.id.tv_pass_splash);
		assertEquals(View.VISIBLE, skip.getVisibility());
		assertNotNull(((ImageView) welcome.findViewById(R.id.iv_splash)).getDrawable());
		// After 1.1 s of looper time the skip label shows two seconds left.
		AppDriver.idle(1100);
		assertEquals("跳过(2s)", skip.getText().toString());
		// Welcome moves on to HomeActivity by itself, with no click.
		assertEquals(HomeActivity.class, AppDriver.awaitNext(5000).getClass());
		assertTrue(pref("userinfo").contains("小明改名"));
		assertEquals("小明改名", app().getUserInfo().getAlias());
	}

	@Test
	public void unLoginFadesBackgroundsAndOpensLoginOrRegister() {
		UnLogin unLogin = AppDriver.launch(new Intent(app(), UnLogin.class));
		ImageView to = unLogin.findViewById(R.id.iv_to);
		assertEquals(View.INVISIBLE, to.getVisibility());
		// 5.5 s of looper time completes the background fade, swapping the visibility of the two
		// images.
		AppDriver.idle(5500);
		assertEquals(View.VISIBLE, to.getVisibility());
		assertEquals(View.INVISIBLE, unLogin.findViewById(R.id.iv_from).getVisibility());
		unLogin.findViewById(R.id.btn_login).performClick();
		// getNextStartedActivity only reads the intent, so Login is checked without being
		// launched.
		Intent login = shadowOf(app()).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertFalse(login.getBooleanExtra("isRegister", true));
		assertEquals(1, login.getIntExtra("imgIndex", -1));
		unLogin.findViewById(R.id.btn_register).performClick();
		assertTrue(shadowOf(app()).getNextStartedActivity().getBooleanExtra("isRegister", false));
	}

	@Test
	public void passwordLoginChecksFieldsAndSavesUser() {
		Login login = openLogin(false);
		// Field checks raise their toasts at once, so plain assertEquals works for them; the
		// wrong-password reply comes from the server and needs waitFor.
		click(login, R.id.btn_loginOrRigister);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_account, "13800000001");
		click(login, R.id.btn_loginOrRigister);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_password, "000000");
		click(login, R.id.btn_loginOrRigister);
		assertTrue(AppDriver.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_loginOrRigister);
		assertEquals(HomeActivity.class, AppDriver.awaitNext(5000).getClass());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The server's token for seeded user 1 is saved as the login token.
		assertEquals("token-user-1", pref("token"));
		assertEquals("小明", app().getUserInfo().getAlias());
	}

	@Test
	public void registrationWithAlbumPhotoCropCityAndGender() throws Exception {
		// A real JPEG is written so the album, grid and crop screens have a file to load.
		String photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "p1.jpg"));
		MediaProvider.path = photo;
		// Registers the provider under the media authority, so the album's media store queries
		// reach it.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		AlbumHelper.getHelper().init(app());
		AlbumHelper.getHelper().getImagesBucketList(true);

		Login login = openLogin(true);
		type(login, R.id.et_account, "13900000009");
		click(login, R.id.tv_get_code);
		TextView getCode = login.findViewById(R.id.tv_get_code);
		// The countdown starts at 60 once the server has issued a code; one second of looper time
		// later it reads 59, and the button stays disabled while it runs.
		assertTrue(AppDriver.waitFor(() -> "60".equals(getCode.getText().toString()), 5000));
		AppDriver.idle(1000);
		assertEquals("59", getCode.getText().toString());
		assertFalse(getCode.isEnabled());
		type(login, R.id.et_password, "pass99");
		// codeFor reads back the code the server issued to this number.
		type(login, R.id.et_input_code, AppDriver.server().codeFor("13900000009"));
		click(login, R.id.btn_loginOrRigister);
		EditInformation edit = AppDriver.awaitNext(5000);
		assertEquals(EditInformation.class, edit.getClass());

		// Completing checks the nickname first, then the avatar, then the city, each with its own
		// toast.
		click(edit, R.id.btn_complete);
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.et_userNick, "新同学");
		click(edit, R.id.btn_complete);
		assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

		// The second pass checks that a photo can be chosen again after a crop.
		for (int visit = 0; visit < 2; visit++) { // each visit starts unticked
			click(edit, R.id.img_head);
			// Item 0 of the photo dialog opens the album.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			AlbumActivity album = AppDriver.next();
			AppDriver.idle(200);
			AbsListView buckets = album.findViewById(R.id.gridview);
			// Bucket 0 is the Camera bucket that MediaProvider reports.
			buckets.performItemClick(buckets.getChildAt(0), 0, 0);
			ImageGridActivity grid = AppDriver.next();
			AppDriver.idle(200);
			ViewGroup cells = grid.findViewById(R.id.gridview);
			cells.getChildAt(0).findViewById(R.id.image).performClick();
			assertEquals("完成(1/1)", ((TextView) grid.findViewById(R.id.btn_complete_select)).getText().toString());
			click(grid, R.id.btn_complete_select);
			// The result goes from grid to album to EditInformation, which then starts the crop
			// screen.
			giveResult(album, grid);
			giveResult(edit, album);
			CropImageActivity crop = AppDriver.next();
			// The crop screen gets the path of the photo written above.
			assertEquals(photo, crop.getIntent().getStringExtra("imagePath"));
			click(crop, R.id.btn_complete);
			giveResult(edit, crop);
		}
		click(edit, R.id.btn_complete);
		assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());

		click(edit, R.id.txt_city);
		// Opening the city picker writes the city database file, which is polled before the screen
		// is launched.
		assertTrue(AppDriver.waitFor(() -> new File(AppConfig.CITYDBPATH).length() > 0, 5000));
		SelectCtiyActivity city = AppDriver.next();
		AppDriver.idle(200);
		AbsListView cities = city.findViewById(R.id.citys_list);
		View blade = city.findViewById(R.id.citys_bladeview);
		// The blade has 26 equal letter slots; 18.5/26 of its height is the middle of slot 18,
		// which counting from a = 0 is s.
		float y = blade.getHeight() * 18.5f / 26;
		blade.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
		AppDriver.idle(200);
		// Touching the s slot scrolls the list so its first visible city has a pinyin starting
		// with s.
		assertEquals("s", ((com.ixvera.yangyu.views.cityselect.City) cities.getItemAtPosition(cities.getFirstVisiblePosition())).getPinyin().substring(0, 1));
		// A pinyin search gives exactly one match, which is then picked.
		type(city, R.id.search_edit, "shanghai");
		AppDriver.idle(300);
		AbsListView found = city.findViewById(R.id.search_list);
		assertEquals(1, found.getCount());
		found.performItemClick(found.getChildAt(0), 0, 0);
		giveResult(edit, city);
		assertEquals("上海", ((TextView) edit.findViewById(R.id.txt_city)).getText().toString());
		// The woman button is what makes the server store gender f.
		click(edit, R.id.rb_woman);

		click(edit, R.id.btn_complete);
		assertTrue(AppDriver.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(HomeActivity.class, AppDriver.awaitNext(5000).getClass());
		JSONObject user = AppDriver.server().find("users", "mobile", "13900000009");
		assertEquals("新同学", user.getString("alias"));
		assertEquals("上海", user.getString("city"));
		assertEquals("f", user.getString("gender"));
		assertEquals("pass99", user.getString("password"));
		assertEquals(user.getString("token"), pref("token"));
		// The avatar is uploaded and stored as a URL under the server's files path.
		assertTrue(user.getString("icon").startsWith(com.ixvera.yangyu.server.BackendServer.BASE + "/files/"));
		assertEquals("新同学", app().getUserInfo().getAlias());
	}

	@Test
	public void thirdPartySignInRefusedAndSignedInPlatformLogsIn() {
		Login login = openLogin(false);
		// With no authorisation result, both buttons end in the failure toast within 100 ms of
		// looper time.
		click(login, R.id.btn_qq);
		AppDriver.idle(100);
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		click(login, R.id.btn_wechat);
		AppDriver.idle(100);
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		// What ShareSDK hands back once a WeChat sign-in goes through.
		HashMap<String, Object> res = new HashMap<>();
		res.put("unionid", "wx-union-7");
		// Calls the ShareSDK completion callback directly with the WeChat platform and a result
		// holding only a unionid.
		login.onComplete(ShareSDK.getPlatform(login, Wechat.NAME), 8, res);
		assertEquals(HomeActivity.class, AppDriver.awaitNext(5000).getClass());
		// The server keys third-party users by platform name and unionid joined with a colon.
		JSONObject user = AppDriver.server().find("users", "thirdKey", "Wechat:wx-union-7");
		assertEquals(user.getString("token"), pref("token"));
		assertEquals(user.getString("id"), app().getUserInfo().getId());
	}

	@Test
	public void forgottenPasswordResetsIt() {
		Login login = openLogin(false);
		click(login, R.id.btn_forget_pwd);
		ForgetPassword forget = AppDriver.next();
		type(forget, R.id.et_account, "13800000001");
		click(forget, R.id.tv_get_code);
		// The code must exist on the server before it can be typed in.
		assertTrue(AppDriver.waitFor(() -> AppDriver.server().codeFor("13800000001") != null, 5000));
		type(forget, R.id.et_password, "654321");
		type(forget, R.id.et_input_code, AppDriver.server().codeFor("13800000001"));
		click(forget, R.id.btn_loginOrRigister);
		// The reset screen finishes once the server accepts the new password.
		assertTrue(AppDriver.waitFor(forget::isFinishing, 5000));
		assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_account, "13800000001");
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_loginOrRigister);
		// The old password is now refused by the server.
		assertTrue(AppDriver.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		type(login, R.id.et_password, "654321");
		click(login, R.id.btn_loginOrRigister);
		assertEquals(HomeActivity.class, AppDriver.awaitNext(5000).getClass());
	}

	@Test
	public void bindMobileSavesUserAndOpensBoughtServices() {
		// Removing the mobile from user 1 before login makes the bind screen's job real.
		AppDriver.server().find("users", "id", "1").remove("mobile");
		AppDriver.loginAs("1");
		ForgetPassword bind = AppDriver.launch(new Intent(app(), ForgetPassword.class).putExtra("type", ForgetPassword.TYPE_BIND_PHONE));
		// Back is refused on the bind screen until a mobile is bound; the screen stays and shows a
		// toast.
		bind.onBackPressed();
		assertFalse(bind.isFinishing());
		assertEquals("您需要先绑定手机号", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.et_account, "13911112222");
		click(bind, R.id.tv_get_code);
		assertTrue(AppDriver.waitFor(() -> AppDriver.server().codeFor("13911112222") != null, 5000));
		type(bind, R.id.et_input_code, AppDriver.server().codeFor("13911112222"));
		click(bind, R.id.btn_loginOrRigister);
		assertTrue(AppDriver.waitFor(bind::isFinishing, 5000));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// After binding, the app opens the bought-services screen.
		assertEquals(ServiceBuyed.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// The new mobile must appear in memory, in the saved user and on the server.
		assertEquals("13911112222", app().getUserInfo().getMobile());
		assertTrue(pref("userinfo").contains("13911112222"));
		assertEquals("13911112222", AppDriver.server().find("users", "id", "1").getString("mobile"));
	}

	@Test
	public void settingShowsAboutHelpRatingUpdateAndFeedback() {
		AppDriver.loginAs("1");
		Setting setting = AppDriver.launch(new Intent(app(), Setting.class));
		click(setting, R.id.btn_about);
		Activity about = AppDriver.next();
		// The about screen shows the version name that TDevice reports.
		assertTrue(AppDriver.texts(about).contains("版本信息：V" + TDevice.getVersionName()));
		click(setting, R.id.btn_help);
		Activity help = AppDriver.next();
		click(help, R.id.btn_liuxuezu);
		Activity what = AppDriver.next();
		assertEquals(WhatIsLiuXueZu.class, what.getClass());
		assertEquals(4, ((ViewPager) what.findViewById(R.id.viewPager)).getAdapter().getCount());
		click(help, R.id.btn_privacyPolicy);
		Activity privacyPolicy = AppDriver.next();
		assertTrue(privacyPolicy instanceof PrivacyPolicy && AppDriver.texts(privacyPolicy).contains(privacyPolicy.getString(R.string.privacy_policy_text)));
		click(help, R.id.btn_serviceAgreement);
		Activity serviceAgreement = AppDriver.next();
		assertTrue(serviceAgreement instanceof ServiceAgreement && AppDriver.texts(serviceAgreement).contains(serviceAgreement.getString(R.string.service_agreement_text)));

		click(setting, R.id.btn_goodReputation);
		// With no app able to handle market links, rating shows a toast instead of starting an
		// activity.
		assertEquals("对不起，您还未安装任何应用市场呢", ShadowToast.getTextOfLatestToast());
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixvera.yangyu"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.example.store";
		store.activityInfo.name = "Store";
		// Registers one activity for the market intent, so the next click can start it.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(market, store);
		click(setting, R.id.btn_goodReputation);
		assertEquals(market.getData(), shadowOf(app()).getNextStartedActivity().getData());

		click(setting, R.id.btn_update);
		// The first toast shows at once; the server's answer replaces it within 100 ms of looper
		// time.
		assertEquals("正在检查更新...", ShadowToast.getTextOfLatestToast());
		AppDriver.idle(100);
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
		click(setting, R.id.btn_feedback);
		// Feedback starts no activity.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void logoutClearsUserDatabasesAndChatThenUnLogin() throws Exception {
		AppDriver.loginAs("1");
		// Connecting and opening a chat with user 2 leaves a conversation for logout to clear.
		io.rong.imkit.RongIM.connect("1", new io.rong.imlib.RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
			}

			@Override
			public void onError(ErrorCode code) {
			}
		});
		AppDriver.idle(50);
		io.rong.imkit.RongIM.getInstance().startPrivateChat(app(), "2", "Amy");
		// One row in the search history database gives logout something to delete.
		DbUtils history = DbUtils.create(app(), "SearchHistory.db");
		history.createTableIfNotExist(SearchHistoryData.class);
		SearchHistoryData row = new SearchHistoryData();
		row.setCollege("哈佛大学");
		history.save(row);
		Setting setting = AppDriver.launch(new Intent(app(), Setting.class));
		click(setting, R.id.btn_logout);
		// Logout empties the history table, the saved user, the login state and the chat list.
		assertTrue(history.findAll(SearchHistoryData.class).isEmpty());
		assertNull(pref("userinfo"));
		assertFalse(app().isLogin());
		assertTrue(io.rong.imkit.RongIM.getInstance().getConversationList().isEmpty());
		Activity unLogin = AppDriver.next();
		assertEquals(UnLogin.class, unLogin.getClass());
		assertTrue(setting.isFinishing());
		// UnLogin fetches the system data again after logout.
		assertTrue(AppDriver.waitFor(() -> pref("sysdata") != null, 5000));
	}

	@Test
	public void serverRefusesWrongCodesTakenMobilesAndMissingTokens() {
		Login login = openLogin(true);
		type(login, R.id.et_account, "13800000002");
		click(login, R.id.tv_get_code);
		// A registered number is refused before any countdown, so the code button stays enabled.
		assertTrue(AppDriver.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(((TextView) login.findViewById(R.id.tv_get_code)).isEnabled());
		type(login, R.id.et_account, "13900000010");
		click(login, R.id.tv_get_code);
		assertTrue(AppDriver.waitFor(() -> AppDriver.server().codeFor("13900000010") != null, 5000));
		type(login, R.id.et_password, "pass");
		// Types a code that differs from the issued one: 111111 if the server issued 000000, else
		// 000000.
		type(login, R.id.et_input_code, "000000".equals(AppDriver.server().codeFor("13900000010")) ? "111111" : "000000");
		click(login, R.id.btn_loginOrRigister);
		assertTrue(AppDriver.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The expiry is set one millisecond in the past, so even the right code is refused.
		AppDriver.server().codeExpiry.put("13900000010", System.currentTimeMillis() - 1);
		type(login, R.id.et_input_code, AppDriver.server().codeFor("13900000010"));
		// Clears toasts so waitFor sees a new copy of the same text rather than the earlier one.
		ShadowToast.reset();
		click(login, R.id.btn_loginOrRigister);
		assertTrue(AppDriver.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Neither refusal starts another screen.
		assertNull(shadowOf(app()).getNextStartedActivity());

		// No user is logged in here, so asking for a bind code is refused.
		ForgetPassword bind = AppDriver.launch(new Intent(app(), ForgetPassword.class).putExtra("type", ForgetPassword.TYPE_BIND_PHONE));
		type(bind, R.id.et_account, "13900000011");
		click(bind, R.id.tv_get_code);
		assertTrue(AppDriver.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void registrationNetworkFailureShowsToastAndStays() throws Exception {
		// EditInformation is opened directly with the phone, code and password extras the login
		// screen would pass.
		Intent intent = new Intent(app(), EditInformation.class).putExtra("phone", "13900000012")
				.putExtra("code", "123456").putExtra("password", "pw");
		EditInformation edit = AppDriver.launch(intent);
		type(edit, R.id.et_userNick, "断网");
		File icon = new File(writeJpeg(new File(app().getExternalFilesDir(null), "icon.jpg")));
		edit.startActivityForResult(new Intent(app(), CropImageActivity.class), 0x69);
		// The crop result is delivered by hand with the icon path, with no crop screen run.
		shadowOf(edit).receiveResult(shadowOf(app()).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("path", icon.getPath()));
		edit.startActivityForResult(new Intent(app(), SelectCtiyActivity.class), 0x6a);
		// The city result is delivered the same way.
		shadowOf(edit).receiveResult(shadowOf(app()).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("city", "北京"));
		String port = System.getProperty("http.proxyPort");
		// Port 1 as the HTTP proxy makes the app's requests fail, and the finally block puts the
		// old value back.
		System.setProperty("http.proxyPort", "1");
		try {
			click(edit, R.id.btn_complete);
			assertTrue(AppDriver.waitFor(() -> "网络请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 5000));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// After the failure the screen stays open and nothing is saved as the user.
		assertFalse(edit.isFinishing());
		assertNull(pref("userinfo"));
	}

	/** MediaStore's images as the album reads them: one photo in a "Camera" bucket. */
	public static class MediaProvider extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			if (!uri.getPath().contains("thumbnails")) {
				c.addRow(new Object[] { "1", path, "b1", "Camera" });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static Login openLogin(boolean register) {
		// UnLogin is built through setup so the click acts on a started screen.
		org.robolectric.android.controller.ActivityController<UnLogin> unLogin = Robolectric.buildActivity(UnLogin.class).setup();
		click(unLogin.get(), register ? R.id.btn_register : R.id.btn_login);
		unLogin.pause(); // as the system does when Login comes up
		return AppDriver.next();
	}

	/** Hands a finished child's result to the screen that started it. */
	private static void giveResult(Activity parent, Activity child) {
		// The child must have called finish before its result can be taken.
		assertTrue(child.isFinishing());
		// The child's own intent stands in for the request, together with the result code and data
		// the child set.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static String writeJpeg(File f) throws Exception {
		// A 120 by 90 solid-colour bitmap written as JPEG at quality 90.
		Bitmap b = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	private static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	private static String pref(String key) {
		// Gives null when the key has never been saved.
		return PreferenceUtils.getPrefString(app(), key, null);
	}
}
