/*
 * Settings screen whose buttons open About, feedback, help, the app-store page, an update check
 * and logout. The stored "isHaveNewNersion" value is read once in initView; it decides whether the
 * update button keeps its drawable and which toast startUpdate shows. Logout disables push,
 * disconnects the IM client, removes Sina Weibo and QQ accounts, empties four local databases and
 * the preferences, then reloads system data and opens UnLogin with "closeAllActivity" set.
 */
package com.ixvera.yangyu.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.PushMsgInfo;
import com.ixvera.yangyu.bean.SearchHistoryData;
import com.ixvera.yangyu.bean.SystemMsgInfo;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import io.rong.imkit.RongIM;

import java.util.List;

public class Setting extends BaseActivity implements OnClickListener {

	private int	updateState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// ShareSDK is initialised here because logout later reads platform accounts and then calls
		// stopSDK.
		ShareSDK.initSDK(this);
		initView();
	}
	/** 检查并启动版本更新 */
	private void startUpdate() {
		
		// 1 means a newer version was recorded; any other value shows the generic updating text.
		if (updateState == 1) {
			showToast("正在启动更新，请等待...");
			
		} else {
			showToast(R.string.text_updateing);
		}
		
		// Auto popup lets the update library show its own dialog when a newer version is found.
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.forceUpdate(Setting.this);
		UmengUpdateAgent.setUpdateListener(new SettingUpdateListener(this));
	}

	private void openMarket() {
		Uri uri = Uri.parse("market://details?id=" + "com.ixvera.yangyu");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		
		// The market URI is started only when some installed app can handle it, since
		// startActivity would otherwise throw ActivityNotFoundException.
		if(isIntentAvailable(this,intent)){  
			startActivity(intent);  
		}else{  
			showToast("对不起，您还未安装任何应用市场呢");
		}
		
		
	}
	/** 退出登录 */
	private void logout() {

		final PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.disable();

		// A disconnect failure is only logged, so logout still goes on to clear the local data.
		try {
			RongIM.getInstance().disconnect(false); // 登出融云服务器
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] names = { SinaWeibo.NAME, QQ.NAME };
		for (String name : names) {
			Platform plat = ShareSDK.getPlatform(this, name);
			if (plat.isValid()) {
				plat.removeAccount();
			}
		}
		ShareSDK.stopSDK();

		DbUtils db = DbUtils.create(this, "SearchHistory.db");
		DbUtils db1 = DbUtils.create(this, "SystemMsgInfo.db");
		DbUtils db2 = DbUtils.create(getApplicationContext(), "PushMsgInfo_11_12.db");
		DbUtils db3 = DbUtils.create(getApplicationContext(), "PushMsgInfo_history.db");
		// One try block covers all four deletes, so an exception in one skips the deletes after
		// it.
		try {
			db.deleteAll(SearchHistoryData.class);
			db1.deleteAll(SystemMsgInfo.class);
			db2.deleteAll(PushMsgInfo.class);
			db3.deleteAll(PushMsgInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		PreferenceUtils.clearPreference(this);
		appContext.logout();

		// 登出后重新获取系统数据
		getSysData();
		Bundle bundle = new Bundle();
		bundle.putBoolean("closeAllActivity", true);
		openActivity(UnLogin.class, bundle);
	}
	@Override
	protected void initView() {
		TextView backTxt = getViewById(R.id.btn_back);
		Button completeTxt = getViewById(R.id.btn_complete);
		completeTxt.setVisibility(View.GONE);
		backTxt.setText("设置");
		
		getViewById(R.id.btn_about).setOnClickListener(this);	
		getViewById(R.id.btn_feedback).setOnClickListener(this);
		getViewByIdToClick(R.id.btn_help);
		getViewById(R.id.btn_goodReputation).setOnClickListener(this);
		Button updateBtn = getViewById(R.id.btn_update);
		updateBtn.setOnClickListener(this);
		getViewById(R.id.btn_logout).setOnClickListener(this);
		
		// The value is cached in updateState, so startUpdate sees it as it was when the screen
		// opened.
		updateState = PreferenceUtils.getPrefInt(this, "isHaveNewNersion", 0);
		
		if(updateState != 1){
			// Removing all compound drawables hides the button's indicator when no new version is
			// flagged.
			updateBtn.setCompoundDrawables(null, null, null, null);
		}
	}
	
	public boolean isIntentAvailable(Context context, Intent intent){  
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// MATCH_DEFAULT_ONLY limits matches to activities that accept the default category, which
		// are the ones startActivity can launch.
		return list.size() > 0;
	} 
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_about:
			openActivity(About.class);
			break;
		case R.id.btn_feedback:
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		case R.id.btn_help:
			umengEvent("a_35");
			 openActivity(Help.class);
			break;
		case R.id.btn_goodReputation:
			openMarket();
			break;
		case R.id.btn_update:
			umengEvent("a_36");
			startUpdate();
			break;
		case R.id.btn_logout:
			umengEvent("a_37");
			logout();
			break;
		}
	}

}
