/*
 * Hosts the main screen: four tab fragments stacked in one container, a drag-open side menu whose
 * buttons launch other screens, and badges for unread messages and a new version. onCreate builds
 * the views through initView, paints the badges and registers a broadcast receiver that repaints
 * them. When the user is logged in, onResume calls loginRongyun to connect to RongIM. If the user
 * has no imid, loginRongyun first fetches a token over HTTP, and parseResponse stores it and calls
 * loginRongyun again. Tabs are switched by hiding every fragment but one rather than replacing
 * them, so each fragment instance is kept.
 */
package com.ixvera.yangyu.activitys;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.app.AppManager;
import com.ixvera.yangyu.fragments.DongTaiFragment;
import com.ixvera.yangyu.fragments.HotCountryFragment;
import com.ixvera.yangyu.fragments.MessageFragment;
import com.ixvera.yangyu.fragments.MyselfFragment;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.DragLayout;
import com.ixvera.yangyu.views.PostDialog;
import com.ixvera.yangyu.views.ShareDialog;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener,
		DragLayout.DragListener {
	/**
	 * Rotated by showPostDialog while the post dialog is open.
	 */
	ImageView imgPlus;
	private View circleButton;
	private View imgHotCountry;
	private View imgCircle;
	private View imgMessage;
	private View imgMySelf;

	private TextView tvHotCountry;
	private TextView tvCircle;
	private TextView tvMessage;
	private TextView tvMySelf;
	private TextView tvNewNotice;
	private TextView tvNewMessage;

	private DragLayout dragLayout;

	// 定义Fragment
	private HotCountryFragment hotCountryFragment;
	private DongTaiFragment dongTaiFragment;
	private MessageFragment messageFragment;
	private MyselfFragment myselfFragment;
	/**
	 * A new dialog is built on every showPostDialog call.
	 */
	PostDialog postDialog;

	private ReceiveBroadCast receiver;
	/**
	 * onResume only calls loginRongyun while this is false.
	 */
	boolean rongConnected = false;

	/**
	 * 向服务器请求融云 token
	 */
	final void requestImToken() {

		HttpUtil httpUtil = new HttpUtil();
		httpUtil.cacheOnDisc(false);

		YyRequestParams params = new YyRequestParams();

		// The reply goes to HomeHttpListener, which is given this activity; the params object
		// carries no fields set here.
		httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_GETTOKEN, params,
				new HomeHttpListener(this));
	}

	@SuppressLint("ResourceAsColor")
	private void selectTab(View view) {
		// Every label and icon is reset first so that only the clicked tab ends up highlighted. An
		// id outside the four tabs falls to default, which leaves all four cleared and the
		// fragments untouched.
		tvCircle.setTextColor(this.getResources().getColor(R.color.color9));
		tvHotCountry.setTextColor(this.getResources().getColor(R.color.color9));
		tvMessage.setTextColor(this.getResources().getColor(R.color.color9));
		tvMySelf.setTextColor(this.getResources().getColor(R.color.color9));
		imgCircle.setSelected(false);
		imgMessage.setSelected(false);
		imgHotCountry.setSelected(false);
		imgMySelf.setSelected(false);
		switch (view.getId()) {
		case R.id.btn_circle:

			getSupportFragmentManager().beginTransaction()
					.hide(messageFragment).hide(hotCountryFragment)
					.hide(myselfFragment).show(dongTaiFragment).commit();
			imgCircle.setSelected(true);
			tvCircle.setTextColor(this.getResources().getColor(R.color.color1));
			break;
		case R.id.btn_message:

			getSupportFragmentManager().beginTransaction()
					.hide(dongTaiFragment).hide(hotCountryFragment)
					.hide(myselfFragment).show(messageFragment).commit();
			imgMessage.setSelected(true);
			tvMessage
					.setTextColor(this.getResources().getColor(R.color.color1));
			break;

		case R.id.btn_hotCountry:
			// Choosing this tab sets the hot-country guide image and asks showGuideView, keyed by
			// this name, to display it.
			setGuideViewResource(R.drawable.guide_same_country);
			showGuideView("HotCountryFragment");
			getSupportFragmentManager().beginTransaction()
					.hide(dongTaiFragment).hide(messageFragment)
					.hide(myselfFragment).show(hotCountryFragment).commit();

			imgHotCountry.setSelected(true);
			tvHotCountry.setTextColor(this.getResources()
					.getColor(R.color.color1));
			break;
		case R.id.btn_mySelf:

			getSupportFragmentManager().beginTransaction()
					.hide(dongTaiFragment).hide(hotCountryFragment)
					.hide(messageFragment).show(myselfFragment).commit();

			imgMySelf.setSelected(true);
			tvMySelf.setTextColor(this.getResources().getColor(R.color.color1));
			break;
		default:
			break;
		}
	}

	void parseResponse(String result) {
		// Only a non-empty reply whose success flag is true changes anything. A malformed reply or
		// a missing key is just logged through the JSONException.
		if (!StringUtils.isEmpty(result)) {
			LogUtils.d(result);
			try {
				JSONObject json = new JSONObject(result);
				if (json.getBoolean("success")) {
					String imid = json.getString("imid");
					userInfo.setImid(imid);
					// The imid is stored even when the limit is reached, but loginRongyun is
					// re-run only while fewer than three reconnects have been triggered.
					if (imidRetryCount < 3) {
						imidRetryCount++;
						loginRongyun();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	private void showPostDialog() {
		postDialog = new PostDialog(this);

		// The plus icon turns to 135 degrees over 200 ms, and the dialog appears only when that
		// animation ends. Dismissing the dialog turns the icon back to 0 the same way.
		ObjectAnimator ani = ObjectAnimator.ofFloat(imgPlus, "rotation",
				new float[] { 135 });
		ani.setDuration(200);
		ani.start();

		ani.addListener(new AnimatorListener() {
			public void onAnimationCancel(Animator animation) {

			}

			public void onAnimationEnd(Animator animation) {
				postDialog.show();
			}

			public void onAnimationStart(Animator animation) {

			}

			public void onAnimationRepeat(Animator animator) {

			}

		});

		postDialog.setOnDismissListener(new OnDismissListener() {

			public void onDismiss(DialogInterface dialog) {
				ObjectAnimator ani = ObjectAnimator.ofFloat(imgPlus, "rotation",
						new float[] { 0 });
				ani.setDuration(200);
				ani.start();

			}
		});

	}

	private void openSchoolMatch() {
		String saveCountry = PreferenceUtils.getPrefString(this,
				"abroadcountry", null);

		// Without a saved country list, the user is sent to pick countries first.
		if (saveCountry == null) {
			openActivity(SelectSchoolCountry.class);
		} else {
			ArrayList<String> abroadcountryList = new ArrayList<String>();
			try {
				// The stored value is a JSON object whose abroadcountry field holds a string
				// array. If parsing fails, the list stays empty and SchoolMatch still opens.
				JSONObject json_arr = new JSONObject(saveCountry);
				abroadcountryList = (ArrayList<String>) JSON.parseArray(
						json_arr.getString("abroadcountry"), String.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Every other saved answer is read with a default of 0, false or null and passed on
			// under the same key it was stored with.
			String abroaddegree = PreferenceUtils.getPrefString(this,
					"abroaddegree", null);
			float Ieltsscore = PreferenceUtils.getPrefFloat(this, "Ieltsscore",
					0);
			int Tofelscore = PreferenceUtils
					.getPrefInt(this, "Tofelscore", 0);
			int GREscore = PreferenceUtils.getPrefInt(this, "GREscore", 0);
			int GMATscore = PreferenceUtils.getPrefInt(this, "GMATscore", 0);

			String school = PreferenceUtils.getPrefString(this, "school", null);
			boolean prize = PreferenceUtils
					.getPrefBoolean(this, "prize", false);
			boolean paper = PreferenceUtils
					.getPrefBoolean(this, "paper", false);
			int gaokaoscore = PreferenceUtils.getPrefInt(this, "gaokaoscore", 0);

			int SATscore = PreferenceUtils.getPrefInt(this, "SATscore", 0);
			int IBscore = PreferenceUtils.getPrefInt(this, "IBscore", 0);
			String alevelscore = PreferenceUtils.getPrefString(this,
					"alevelscore", null);
			String GPAscore = PreferenceUtils.getPrefString(this, "GPAscore",
					null);
			int abroadmoney = PreferenceUtils
					.getPrefInt(this, "abroadmoney", 0);
			String erbegin = PreferenceUtils
					.getPrefString(this, "erbegin", null);
			String erend = PreferenceUtils.getPrefString(this, "erend", null);
			Bundle b = new Bundle();
			b.putStringArrayList("abroadcountry", abroadcountryList);
			b.putString("abroaddegree", abroaddegree);
			b.putFloat("Ieltsscore", Ieltsscore);
			b.putInt("Tofelscore", Tofelscore);
			b.putInt("GREscore", GREscore);
			b.putInt("GMATscore", GMATscore);
			b.putString("school", school);
			b.putBoolean("prize", prize);
			b.putBoolean("paper", paper);
			b.putInt("gaokaoscore", gaokaoscore);
			b.putInt("SATscore", SATscore);
			b.putInt("IBscore", IBscore);
			b.putString("alevelscore", alevelscore);
			b.putString("GPAscore", GPAscore);
			b.putInt("abroadmoney", abroadmoney);
			b.putString("erbegin", erbegin);
			b.putString("erend", erend);
			openActivity(SchoolMatch.class, b);
		}
	}

	/**
	 * 获取用户的role
	 * 
	 * @return
	 */
	public int getUserRole() {
		return userInfo.getRole();
	}

	public class ReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Registered in onCreate for this action only; on receipt the badges are re-read from
			// preferences.
			if (intent.getAction().equals("com.ixvera.studyabroad.dongtai")) {
				setPromptPoint();
			}
		}

	};

	@Override
	protected void initView() {
		// The side panel is 80 percent of the screen width; for example, a 1080 px screen gives
		// 864.
		findViewById(R.id.layout).setLayoutParams(
				new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.8),
						RelativeLayout.LayoutParams.MATCH_PARENT));

		findViewById(R.id.btn_mostSuitable).setOnClickListener(this);
		findViewById(R.id.btn_collect).setOnClickListener(this);

		getViewById(R.id.btn_share).setOnClickListener(this);
		getViewById(R.id.btn_myDaren).setOnClickListener(this);
		getViewById(R.id.btn_myServices).setOnClickListener(this);
		findViewById(R.id.btn_myCounselor).setOnClickListener(this);
		getViewById(R.id.btn_setting).setOnClickListener(this);

		dragLayout = (DragLayout) getViewById(R.id.lyt_home);
		dragLayout.setDragListener(this);

		circleButton = getViewById(R.id.btn_circle);
		circleButton.setOnClickListener(this);
		getViewById(R.id.btn_message).setOnClickListener(this);

		getViewById(R.id.btn_hotCountry).setOnClickListener(this);
		getViewById(R.id.btn_mySelf).setOnClickListener(this);

		imgHotCountry = getViewById(R.id.img_hotCountry);
		imgCircle = getViewById(R.id.img_circle);
		imgMessage = getViewById(R.id.img_message);
		imgMySelf = getViewById(R.id.img_mySelf);
		imgPlus = (ImageView) getViewById(R.id.img_plus);

		tvCircle = (TextView) getViewById(R.id.tv_circle);
		tvHotCountry = (TextView) getViewById(R.id.tv_hotCountry);
		tvMessage = (TextView) getViewById(R.id.tv_message);
		tvMySelf = (TextView) getViewById(R.id.tv_mySelf);
		tvNewNotice = (TextView) getViewById(R.id.tv_newNotice);
		tvNewNotice.setVisibility(View.GONE);
		tvNewMessage = (TextView) getViewById(R.id.tv_newMessage);
		dongTaiFragment = new DongTaiFragment();
		messageFragment = new MessageFragment();
		hotCountryFragment = new HotCountryFragment();
		myselfFragment = new MyselfFragment();

		// All four fragments are added to the same container at once with only the dongtai one
		// visible, so later tab switches only hide and show them.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_content, dongTaiFragment)
				.add(R.id.fl_content, hotCountryFragment)
				.add(R.id.fl_content, messageFragment)
				.add(R.id.fl_content, myselfFragment).hide(messageFragment)
				.hide(hotCountryFragment).hide(myselfFragment)
				.show(dongTaiFragment).commit();
		// Clicking the circle tab here applies its highlight and analytics event as if the user
		// had chosen it.
		circleButton.performClick();
	}

	/**
	 * With no stored imid a token is requested first, and parseResponse calls back here once it
	 * arrives. Any exception is only logged.
	 */
	public void loginRongyun() {
		try {
			String token = userInfo.getImid();
			if (token == null) {
				requestImToken();
			} else {
				RongIM.connect(token, new HomeConnectCallback(this));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts the reconnects parseResponse has triggered; nothing here resets it, so the limit of
	 * three holds for the life of this instance.
	 */
	private int imidRetryCount = 0;

	public void menuToggle() {
		dragLayout.toggle();
	}

	/**
	 * Time of the last back press that showed the prompt; it starts at 0, so the first press
	 * always prompts.
	 */
	private long lastBackPressTime;

	@Override
	public void onBackPressed() {
		// Two presses within 2000 ms exit. A press at t followed by one at t+1500 exits, while one
		// at t+2500 only prompts again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(this, "请再按一次返回退出", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			AppManager.getAppManager().AppExit(this);
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_circle:
			umengEvent("a_1");
			selectTab(v);
			break;
		case R.id.btn_hotCountry:
			umengEvent("a_2");
			selectTab(v);
			break;
		case R.id.btn_message:
			umengEvent("a_3");
			selectTab(v);
			break;
		case R.id.btn_mySelf:
			umengEvent("a_4");
			selectTab(v);
			break;
		case R.id.btn_collect:
			umengEvent("a_6");
			Bundle b = new Bundle();
			// Tells Collected which list to show.
			b.putInt("which", 2);
			openActivity(Collected.class, b);
			break;
		case R.id.btn_post:
			showPostDialog();
			break;
		case R.id.btn_setting:
			umengEvent("a_10");
			openActivity(Setting.class);
			break;
		case R.id.btn_mostSuitable:
			umengEvent("a_5");
			openSchoolMatch();
			break;
		case R.id.btn_myDaren:
			umengEvent("a_7");
			openActivity(MasterCollected.class);
			break;
		case R.id.btn_myServices:
			umengEvent("a_8");
			openActivity(ServiceBuyed.class);
			break;
		case R.id.btn_myCounselor:
			openActivity(MyCounselor.class);
			break;
		case R.id.btn_share:
			umengEvent("a_9");
			new ShareDialog(this, "所有的相遇都是久别重逢，有趣的灵魂终会遇见。")
					.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClose() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// A recreated instance finishes and starts a fresh HomeActivity instead of restoring
		// itself. Returning here skips initView and receiver registration, so receiver stays null.
		if (savedInstanceState != null) {
			finish();
			startActivity(new Intent(this, HomeActivity.class));

			return;
		}

		UmengUpdateAgent.update(this);

		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

		// setPromptPoint needs tvNewMessage and messageFragment, which initView creates, so it
		// must come after it.
		initView();

		setPromptPoint();

		receiver = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixvera.studyabroad.dongtai");
		registerReceiver(receiver, filter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Null when onCreate returned early for a recreated instance.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void onDrag(float precent) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key opens or closes the side panel and is consumed.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			dragLayout.toggle();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onOpen() {
		// Each time the side panel opens, the badges are re-read from preferences.
		setPromptPoint();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Any Login or UnLogin screen still on the stack is closed once home is visible.
		AppManager.getAppManager().finishActivity(UnLogin.class);
		AppManager.getAppManager().finishActivity(Login.class);
		if (appContext.isLogin()) {
			enableUmengMessagePush();
			if (!rongConnected) {
				loginRongyun();
			}
		}
		if (AppConfig.isNewPost) {// 如果发表过新的动态,则把主页设置到动态列表页
			circleButton.performClick();
			AppConfig.isNewPost = false;// 置false,重新等待接收发表新的动态后为true
		}

	}

	/**
	 * A stored isHaveNewNersion of exactly 1 shows the new-version dot. An unread count above zero
	 * shows its number, so 5 displays as 5, while 0 or less hides the badge. messageFragment is
	 * told about new system messages on every call.
	 */
	public void setPromptPoint() {
		if (PreferenceUtils.getPrefInt(this, "isHaveNewNersion", 0) == 1) {
			getViewById(R.id.img_newVersion).setVisibility(View.VISIBLE);
		} else {
			getViewById(R.id.img_newVersion).setVisibility(View.GONE);
		}
		int unreadMessage = PreferenceUtils.getPrefInt(this, "unreadMsgCount",
				0);

		if (unreadMessage > 0) {
			tvNewMessage.setVisibility(View.VISIBLE);
			tvNewMessage.setText(unreadMessage + "");
		} else {
			tvNewMessage.setVisibility(View.GONE);
		}
		messageFragment.newSystemMegReceived();

	}
}
