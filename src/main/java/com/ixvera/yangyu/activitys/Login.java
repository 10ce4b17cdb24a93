/*
 * Drives the phone-number login and registration screen, plus third-party sign-in through ShareSDK
 * for Weibo, QQ and WeChat. The isRegister intent extra picks the mode in initView. The shared
 * submit button then goes either to loginByPassword or to submitRegister, which validates the form
 * and hands off to checkVerifyCode. For third-party sign-in, authorizePlatform records
 * platformName and starts authorization; onComplete captures unionId and iconUrl and posts the
 * Platform to handler; loginWithPlatform later reads all three fields to build its request.
 * Successful server replies store the user and token, then either close the screen or open
 * HomeActivity.
 */
package com.ixvera.yangyu.activitys;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.app.AppManager;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.Blur;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity implements View.OnClickListener, PlatformActionListener{
	private Button loginButton;
	private Button weiboButton;
	private Button qqButton;
	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText codeEdit;
	/**
	 * Package-visible, unlike the other views; onClick disables it before asking for a code.
	 */
	TextView getCodeText;
	private ImageButton backButton;
	private ImageView bgImage;
	private LinearLayout inputLayout;
	private LinearLayout codeLayout;
	private TextView loginTip;
	private View clauseLayout;
	private TextView forgetPwdText;
	private String platformName;//分享平台名称
	private final int authSuccessWhat = 18;//第三方异步请求成功
	private final int authErrorWhat = 19;//第三方请求失败
	private final int authCancelWhat = 20;//第三方请求取消
	
	private TextView privacyPolicyText,serviceAgreementText; //隐私政策和服务协议
	
	/**
	 * Background choices indexed by the imgIndex intent extra in initView, so that extra must be 0
	 * to 3.
	 */
	int[] bgImageIds = new int[] { R.drawable.bg_unlogin1,
			R.drawable.bg_unlogin2, R.drawable.bg_unlogin3,
			R.drawable.bg_unlogin4 };
	
	/**
	 * Read once from the isRegister intent extra: false selects password login, true selects
	 * registration with a verification code.
	 */
	private boolean isRegister = false;
	/**
	 * Filled by onComplete from the "unionid" entry of the authorization result; loginWithPlatform
	 * sends it as uid only for WeChat.
	 */
	private String unionId = null;
	/**
	 * Avatar address chosen per platform in onComplete; it is left out of the login request when
	 * empty.
	 */
	private String iconUrl = null;
	/**
	 * Receives the authorization outcome from onComplete and onError as messages whose what is
	 * authSuccessWhat or authErrorWhat.
	 */
	Handler handler = new LoginHandler(this);
	int countdownSeconds = 60;
	/**
	 * Checks the phone number, then the password, and stops at the first empty one with a toast.
	 * Only then does it post both as multipart fields to the login URL, with memory and disk
	 * caching turned off; LoginSubmitListener receives the reply.
	 */
	private void loginByPassword() {
		String account = accountEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		if (StringUtils.isEmpty(account)){
			showToast("请输入手机号");
			return;
		}
		if (StringUtils.isEmpty(password)){
			showToast(R.string.toast_input_password);
			return;
		}
		
		MultipartEntity entity = new MultipartEntity();
		YyRequestParams params = new YyRequestParams();
		try {
			entity.addPart("mobile", new com.lidroid.xutils.http.client.multipart.content.StringBody(account));
			entity.addPart("password", new com.lidroid.xutils.http.client.multipart.content.StringBody(password));
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtil utils = new HttpUtil();
		utils.cacheInMemory(false);
		utils.cacheOnDisc(false);
		utils.send(HttpMethod.POST, AppConfig.URL_LOGIN, params,  new LoginSubmitListener(this));
	}

	/**
	 * Builds the third-party login request from the authorized Platform. platformName must already
	 * have been set by authorizePlatform, and for WeChat unionId must have been set by onComplete.
	 * The platform label is "SinaWeibo" for Weibo, "Tencent" for QQ and "Wechat" for anything
	 * else; for example, a QQ account sends platform=Tencent with the uid from its local database.
	 * LoginHttpListener receives the reply.
	 */
	void loginWithPlatform(Platform platform) {
		String alias = platform.getDb().getUserName();// 昵称
		String gender = platform.getDb().getUserGender(); // 性别
		String plat = "";
		if (platformName.equals(SinaWeibo.NAME)){
			plat = "SinaWeibo";
		}else{
			if (platformName.equals(QQ.NAME)){
				plat = "Tencent";
			}else{
				plat = "Wechat";
			}
		}
		YyRequestParams params = new YyRequestParams();
		MultipartEntity entity = new MultipartEntity();
		try {
			String userid = "";
			if (platformName.equals(Wechat.NAME)){
				userid = unionId;
			}else{
				userid = platform.getDb().getUserId();
			}
			entity.addPart("platform", new StringBody(plat));
			entity.addPart("uid", new StringBody(userid));
			entity.addPart("alias", new StringBody(alias));
			entity.addPart("gender", new StringBody(gender));
			if (!StringUtils.isEmpty(iconUrl)){
				entity.addPart("icon", new StringBody(iconUrl));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.setBodyEntity(entity);
		HttpUtil utils = new HttpUtil();
		// Only disk caching is switched off here; unlike loginByPassword, memory caching is not
		// changed.
		utils.cacheOnDisc(false);
		utils.send(HttpMethod.POST, AppConfig.URL_LOGINEXT,params, new LoginHttpListener(this));

	}
	
	/**
	 * Asks the server to send a verification code to the number, by GET with type=1;
	 * LoginSendCodeListener handles the reply.
	 */
	private void sendCode(String account) {
		HttpUtil utils = new HttpUtil();
		utils.cacheOnDisc(false);
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("mobile", account);
		params.addQueryStringParameter("type","1");
		utils.send(HttpMethod.GET, AppConfig.URL_CODE_SEND,params,  new LoginSendCodeListener(this));
	}
	/**
	 * Shows the loading dialog, then asks the server by GET to check the code. The listener is
	 * given the account, code and password so they are at hand when the reply arrives.
	 */
	private void checkVerifyCode(String account,String mcode,String password){
		showLoadingDialog(false);
		HttpUtil utils = new HttpUtil();
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("mobile", account);
		params.addQueryStringParameter("mcode",mcode);
		utils.send(HttpMethod.GET, AppConfig.URL_CHECK_CODE,params,  new RegisterVerifyListener(this,account,mcode,password));
	}
	
	/**
	 * Validates phone number, password and code in that order, stopping at the first empty field
	 * with a toast. A complete form goes to checkVerifyCode rather than being registered here.
	 */
	private void submitRegister() {
		String account = accountEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String mCode = codeEdit.getText().toString();
		if (StringUtils.isEmpty(account)) {
			showToast("请输入手机号");
			return;
		}
		if (StringUtils.isEmpty(password)) {
			showToast("请输入密码");
			return;
		}
		if (StringUtils.isEmpty(mCode)) {
			showToast("请输入验证码");
			return;
		}
		checkVerifyCode(account, mCode, password);
	}
	
	/**
	 * Does nothing for an empty reply. When success is true it stores the raw data JSON under
	 * "userinfo", parses it into UserInfo for appContext, stores the token under "token" and
	 * enables push. It then closes UnLogin and this screen if AppConfig.isFirstLogin is set, and
	 * otherwise opens HomeActivity on top. Any other success value shows the server's messages
	 * text; a missing key or bad JSON only prints the stack trace.
	 */
	final void handleLoginResponse(String result){
		if(!StringUtils.isEmpty(result)){
			try {
				JSONObject rootObject = new JSONObject(result);
				// On Android, getString also returns "true" for a JSON boolean, so both a boolean
				// flag and a string flag pass this test.
				if(rootObject.getString("success").equals("true")){
					showLongToast(R.string.toast_login_success);
					// The preference keeps the unparsed data string, so the stored copy holds
					// every field the server sent, not only those UserInfo maps.
					PreferenceUtils.setPrefString(this, "userinfo", rootObject.getString("data"));
					UserInfo info = JSON.parseObject(rootObject.getString("data"), UserInfo.class);
					appContext.setUserInfo(info);
					PreferenceUtils.setPrefString(this, "token", info.getToken());
					//开启友盟推送
					enableUmengMessagePush();
					if (AppConfig.isFirstLogin) {
						AppManager.getAppManager().finishActivity(UnLogin.class);
						finish();
					} else {
						openActivity(HomeActivity.class);
					}
				} else {
					showToast(rootObject.getString("messages"));	
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts third-party authorization for the named platform. platformName is stored first
	 * because loginWithPlatform reads it later. An already valid account is removed so the user
	 * authorizes again instead of reusing a stored session. showUser(null) fetches the user's own
	 * profile, and the outcome arrives through this activity's onComplete, onError or onCancel.
	 */
	private void authorizePlatform(String name) {
		ShareSDK.initSDK(this);
		Platform plat = ShareSDK.getPlatform(this, name);
		platformName = name;
		if (plat.isValid()) {
			plat.removeAccount();
		}
		plat.setPlatformActionListener(this); // 设置分享事件回调
		plat.SSOSetting(false);
		plat.showUser(null);
	}

	/**
	 * Same handling as handleLoginResponse; a change to one should be mirrored in the other.
	 */
	final void handleCodeLoginResponse(String result){
		if(!StringUtils.isEmpty(result)){
			try {
				JSONObject rootObject = new JSONObject(result);
				if(rootObject.getString("success").equals("true")){
					showLongToast(R.string.toast_login_success);
					PreferenceUtils.setPrefString(this, "userinfo", rootObject.getString("data"));
					UserInfo info = JSON.parseObject(rootObject.getString("data"), UserInfo.class);
					appContext.setUserInfo(info);
					PreferenceUtils.setPrefString(this, "token", info.getToken());
					//开启友盟推送
					enableUmengMessagePush();
					if (AppConfig.isFirstLogin) {
						AppManager.getAppManager().finishActivity(UnLogin.class);
						finish();
					} else {
						openActivity(HomeActivity.class);
					}
				} else {
					showToast(rootObject.getString("messages"));	
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void finish() {
		// overridePendingTransition affects this close only when called right after finish(), so
		// it must stay after the super call.
		super.finish();
		// 关闭窗体动画显示
		this.overridePendingTransition(0, 0);
	}

	@Override
	protected void initView() {
		View two = getViewByIdToClick(R.id.btn_wechat);
		weiboButton = (Button) getViewById(R.id.btn_weibo);
		qqButton = (Button) getViewById(R.id.btn_qq);
		inputLayout = (LinearLayout) getViewById(R.id.lyt_login_input);
		codeLayout = (LinearLayout) getViewById(R.id.ll_code_area);
		loginButton = (Button) getViewById(R.id.btn_loginOrRigister);
		loginTip = (TextView) getViewById(R.id.txt_login_tip);
		getCodeText = (TextView) getViewById(R.id.tv_get_code);
		backButton = (ImageButton) getViewById(R.id.btn_back);
		getCodeText.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		clauseLayout = getViewById(R.id.layout_clause);
		forgetPwdText = (TextView) getViewById(R.id.btn_forget_pwd);

		Animation three_anim = AnimationUtils.loadAnimation(this, R.anim.left_in);
		// one_anim is started on both the QQ and WeChat buttons, and seven_anim on three views, so
		// each group animates together.
		Animation one_anim = AnimationUtils.loadAnimation(this, R.anim.right_in);
		weiboButton.startAnimation(three_anim);
		qqButton.startAnimation(one_anim);
		two.startAnimation(one_anim);
		
		Animation four_anim = AnimationUtils.loadAnimation(this, R.anim.top_in);
		inputLayout.startAnimation(four_anim);
		
		Animation five_anim = AnimationUtils.loadAnimation(this, R.anim.small_in);
		loginButton.startAnimation(five_anim);
		
		Animation six_anim = AnimationUtils.loadAnimation(this,R.anim.small_rotate_in);
		backButton.startAnimation(six_anim);

		Animation seven_anim = AnimationUtils.loadAnimation(this,R.anim.transparent_in);
		loginTip.startAnimation(seven_anim);
		clauseLayout.startAnimation(seven_anim);
		forgetPwdText.startAnimation(seven_anim);
		
		
		//隐私政策和服务协议
		privacyPolicyText = (TextView) getViewById(R.id.btn_privacypolicy);
		serviceAgreementText =(TextView) getViewById(R.id.btn_serviceAgreement);
		forgetPwdText.setOnClickListener(this);
		privacyPolicyText.setOnClickListener(this);
		serviceAgreementText.setOnClickListener(this);
		
		bgImage = (ImageView) getViewById(R.id.img_bg);
		accountEdit =(EditText) getViewById(R.id.et_account);
		passwordEdit =(EditText) getViewById(R.id.et_password);
		codeEdit = (EditText) getViewById(R.id.et_input_code);
		// Looks up the same view as loginButton; this reference is the one that gets the click
		// listener and, in login mode, the button text.
		Button btnLogin = (Button) getViewById(R.id.btn_loginOrRigister);
		btnLogin.setOnClickListener(this);

		// imgIndex defaults to 0 and must lie within bgImageIds; for example, 2 selects
		// bg_unlogin3. The drawable is cast to BitmapDrawable so its bitmap can be blurred by
		// Blur.apply before display.
		int imgIndex = getIntent().getIntExtra("imgIndex", 0);
		Resources old = getResources();
		Resources new1 = old;
		BitmapDrawable bd = (BitmapDrawable) new1.getDrawable(bgImageIds[imgIndex]);
		
		Bitmap bitmap = Blur.apply(this,bd.getBitmap());
		bgImage.setImageBitmap(bitmap);
		// Login mode hides the code row, its divider and the clause, shows the forgot-password
		// link underlined and relabels the button. Register mode keeps the layout's button text
		// and code row, hides forgot-password and underlines the two policy links.
		isRegister = getIntent().getBooleanExtra("isRegister", false);
		if (!isRegister) {
			codeLayout.setVisibility(View.GONE);
			getViewById(R.id.view_line).setVisibility(View.GONE);//填写验证码时候的横线
			clauseLayout.setVisibility(View.GONE); // 注册条款
			forgetPwdText.setVisibility(View.VISIBLE);//忘记密码
			forgetPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			btnLogin.setText(R.string.btn_login);
		} else {
			forgetPwdText.setVisibility(View.GONE);
			privacyPolicyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			serviceAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
	}


	/**
	 * Cancelling authorization does nothing here, and nothing is posted to handler.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onClick(View v) {
		// The three platform buttons all go through authorizePlatform with different names; the
		// shared submit button is routed by isRegister.
		switch (v.getId()) {
		case R.id.btn_serviceAgreement:
			openActivity(ServiceAgreement.class);
			break;
		case R.id.btn_wechat:
			authorizePlatform(Wechat.NAME);
			break;
			
		case R.id.btn_weibo:
			authorizePlatform(SinaWeibo.NAME);
			break;
			
		case R.id.btn_qq:
			authorizePlatform(QQ.NAME);
			break;
			
		case R.id.tv_get_code:
			String account = accountEdit.getText().toString();
			if (StringUtils.isEmpty(account)) {
				showToast("请输入手机号");
				return;
			}
			// Disabled before sending so repeated taps can't request another code while it stays
			// disabled; it is not re-enabled in this method.
			getCodeText.setEnabled(false);
			sendCode(account);
			break;
			
		case R.id.btn_loginOrRigister:
			if (isRegister) {
				submitRegister();
			} else {
				loginByPassword();
			}
			break;
			
		case R.id.btn_privacypolicy:
			openActivity(PrivacyPolicy.class);
			break;
			
		case R.id.btn_forget_pwd:
			openActivity(ForgetPassword.class);
			break;

		default:
			break;
		}

	}


	/**
	 * Runs when ShareSDK returns the user's profile. The avatar comes from the result map's
	 * "figureurl_qq_2" for QQ, "avatar_large" for Weibo and the platform database otherwise.
	 * unionId is read for every platform but used only for WeChat. The Platform is posted to
	 * handler in an authSuccessWhat message rather than used in this callback, so the follow-up
	 * runs on handler's thread.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		unionId = (String) res.get("unionid");
		if (platform.getName().equals(QQ.NAME)){
			iconUrl = (String) res.get("figureurl_qq_2");
		}else{
			if (platform.getName().equals(SinaWeibo.NAME)){
				iconUrl = (String) res.get("avatar_large");
			}else{
				iconUrl = platform.getDb().getUserIcon();
			}
		}
		Message msg = handler.obtainMessage(authSuccessWhat);
		msg.obj = platform;
		handler.sendMessage(msg);
		
		// Debug logging of the authorized profile; it does not affect the login flow.
		LogUtils.d(platform.getDb().getUserId());
		LogUtils.d(platform.getDb().getUserName());
		LogUtils.d(platform.getDb().getUserGender());
		LogUtils.d(platform.getDb().getUserIcon());
		LogUtils.d(res.toString());

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, which looks up every view from it.
		setContentView(R.layout.activity_login);
		
		initView();
	}



	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// Only the what code is sent; the Throwable is not passed on.
		handler.sendEmptyMessage(authErrorWhat);
	}
}
