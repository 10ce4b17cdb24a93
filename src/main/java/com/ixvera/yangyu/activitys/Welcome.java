/*
 * Splash screen that shows a cached welcome image, if one exists, and moves on through
 * WelcomeHandler messages. On create it sets up full screen, ShareSDK and Umeng, then requests
 * system variables. The reply's appWelcomeImage URL is hashed to an MD5 hex name, saved under
 * splash_url and downloaded into IMAGE_CACHE_DIR. initView reads that saved name, so a newly
 * downloaded image shows from the next start.
 */
package com.ixvera.yangyu.activitys;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面
 */
public class Welcome extends BaseActivity {
	private ImageView splashImage;
	private File splashFile;
	TextView skipButton;

	/**
	 * Gets message 2 one second after a cached image is shown. It gets message 1 after two seconds
	 * when there is none, or at once on skip.
	 */
	Handler splashHandler = new WelcomeHandler(this);
	int countdownSeconds = 3;

	private void checkUpdate() {
		// With the auto popup off, WelcomeUpdateListener alone decides what to do when Umeng
		// reports an update.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.forceUpdate(this);
		UmengUpdateAgent.setUpdateListener(new WelcomeUpdateListener(this));
	}

	final void parseResponse(String message) {
		// Empty replies are ignored. A false success flag changes nothing, and missing fields
		// throw JSONException, which is only logged.
		if (StringUtils.isEmpty(message)) {
			return;
		}
		LogUtils.d(message);
		try {
			JSONObject jsonObject = new JSONObject(message);
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				String imageUri = jsonObject.getString("appWelcomeImage");
				if (shouldDownloadSplash(imageUri)) {
					downloadSplash(imageUri);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取系统数据
	 */
	private void requestSysVars() {
		new HttpUtil().send(HttpRequest.HttpMethod.GET, AppConfig.URL_SYS_VARS,
				new WelcomeLoadListener(this));
	}

	private boolean shouldDownloadSplash(String imageUri) {
		String savedName = generateName(imageUri);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		final String key = "splash_url";
		// The stored value is the hashed name. An unchanged URL whose file is still on disk
		// returns false. A new URL, or a missing file, saves the new name and returns true.
		if (savedName.equals(preferences.getString(key, "null"))
				&& splashFile.exists()) {
			return false;
		}
		// The name is saved before the download starts; the exists checks here and in initView
		// cover a download that never completes.
		preferences.edit().putString(key, savedName).commit();
		return true;
	}

	private String getSavedSplashUrl() {
		return PreferenceManager.getDefaultSharedPreferences(this).getString("splash_url", "null");
	}

	private void downloadSplash(String fileUrl) {
		File nowFile = new File(AppConfig.IMAGE_CACHE_DIR + "/"
				+ generateName(fileUrl));
		// Any file with the same name is deleted so the download writes a fresh copy.
		if (nowFile.exists()) {// 新版本覆盖
			nowFile.delete();
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(fileUrl, AppConfig.IMAGE_CACHE_DIR + "/"
				+ generateName(fileUrl), true, true,
				new WelcomeDownloadCallback(this));
	}

	protected String generateName(String key) {
		String cacheKey;
		try {
			// MD5 gives 16 bytes, and toHexString turns them into 32 characters. The URL bytes use
			// the platform default charset, and if hashing throws, the name falls back to
			// "default".
			final MessageDigest digest = MessageDigest.getInstance("md5");
			digest.update(key.getBytes());
			cacheKey = toHexString(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
			cacheKey = "default";
		}
		return cacheKey;
	}

	@Override
	protected void initView() {
		splashImage = getViewById(R.id.iv_splash);

		skipButton = getViewByIdToClick(R.id.tv_pass_splash);

		// Uses the name from the last saved URL; with nothing saved, the literal "null" is the
		// file name looked up.
		splashFile = new File(AppConfig.IMAGE_CACHE_DIR + "/"
				+ getSavedSplashUrl());

		// 已经下载过图片，直接显示
		if (splashFile.exists()) {
			splashImage.setImageURI(Uri.fromFile(splashFile));
			skipButton.setVisibility(View.VISIBLE);
			// A cached image shows the skip button and queues message 2 after 1 s; without one,
			// message 1 follows after 2 s.
			splashHandler.sendEmptyMessageDelayed(2, 1000);
		} else {
			splashHandler.sendEmptyMessageDelayed(1, 2000);
		}

		// Runs after the image choice is made, so a new URL cannot change what this start shows.
		requestSysVars();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pass_splash:
			splashHandler.sendEmptyMessage(1);
			// Message 1 is sent at once, and any pending message 2 is removed so it is not handled
			// after skipping.
			splashHandler.removeMessages(2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		ShareSDK.initSDK(this);
		MobclickAgent.updateOnlineConfig(this);
		// 开启统计的调试模式
		MobclickAgent.setDebugMode(true);

		initView();
		checkUpdate();
		getSysData();
		getUserInfo();
	}

	public String toHexString(byte[] keyData) {
		StringBuilder stringBuilder = new StringBuilder(keyData.length * 2);
		for (int i = 0; i < keyData.length; i++) {
			// Masking with 0xf0 and an unsigned shift by 4 takes the high nibble with no sign
			// extension. For example, byte 0xAB (-85) gives index 10, and its low nibble 0x0B
			// gives 11.
			int byteValue = ((int) keyData[i]) & 0xf0;
			stringBuilder.append(AppConfig.HEX_CHAR[byteValue >>> 4]);
			stringBuilder.append(AppConfig.HEX_CHAR[keyData[i] & 0x0f]);
		}
		return stringBuilder.toString();
	}
}
