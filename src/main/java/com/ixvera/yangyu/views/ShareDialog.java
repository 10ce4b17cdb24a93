/*
 * Builds a full-width dialog at the bottom of the screen with one button per share platform plus a
 * cancel button. A platform button dismisses the dialog, looks that platform up in ShareSDK and
 * shares a web page built from the app name, the given text, a fixed image path and a fixed link.
 * A ShareDialogActionListener attached to the platform receives the outcome.
 */
package com.ixvera.yangyu.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Bottom dialog offering the four share platforms. A tap shares the text with the app's link
 * and picture; the outcome is toasted by ShareDialogHandler.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
	/**
	 * Kept in the same order as LABELS: index i of one array and index i of the other describe the
	 * same button.
	 */
	private static final String[] PLATFORMS = { SinaWeibo.NAME, QQ.NAME, Wechat.NAME, WechatMoments.NAME };
	private static final String[] LABELS = { "新浪微博", "QQ", "微信好友", "微信朋友圈" };

	Context context;
	String platformName;
	Handler handler = new ShareDialogHandler(this);
	private final String text;

	public ShareDialog(Activity activity, String text) {
		super(activity);
		this.context = activity;
		this.text = text;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Runs one step past the platforms so the last pass adds the cancel button, whose null tag
		// onClick treats as cancel.
		for (int i = 0; i <= PLATFORMS.length; i++) {
			Button button = new Button(activity);
			button.setText(i < PLATFORMS.length ? LABELS[i] : "取消");
			button.setTag(i < PLATFORMS.length ? PLATFORMS[i] : null);
			button.setOnClickListener(this);
			layout.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		setContentView(layout);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so cancel and share both close the dialog.
		dismiss();
		if (v.getTag() == null) {
			return;
		}
		platformName = (String) v.getTag();
		Platform platform = ShareSDK.getPlatform(context, platformName);
		platform.setPlatformActionListener(new ShareDialogActionListener(this));
		platform.share(getShareParams(platformName));
	}

	/**
	 * The platformName argument is not read: every platform gets the same parameters.
	 */
	Platform.ShareParams getShareParams(String platformName) {
		Platform.ShareParams params = new Platform.ShareParams();
		// 4 shares a web page: title, text, picture and link.
		params.setShareType(4);
		params.setTitle(context.getString(R.string.app_name));
		params.setText(text);
		params.setImagePath(AppConfig.IMAGE_SHARESINAPATH);
		params.setUrl(AppConfig.SHARED_URL);
		return params;
	}
}
