/*
 * Shared base for the app's fragments. Once the host activity exists it caches the application
 * object and the current user, keeps paging counters that subclasses drive, and wraps common UI
 * chores: toasts, prompt dialogs, a spinner dialog, network checks, view lookup and analytics
 * events. Subclasses call super.onActivityCreated before anything that reads appContext or
 * userInfo, and pair showLoadingDialog with closeLoadingDialog.
 */
package com.ixvera.yangyu.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.app.AppContext;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {

	protected AppContext appContext;
	protected UserInfo userInfo;
	protected ProgressDialog loadingDialog;
	/**
	 * Page size sent with every list request; subclasses also compare the loaded row count against
	 * pagesize * pageid to tell whether another page may exist.
	 */
	protected final int pagesize = 15;
	/**
	 * Last page requested; subclasses reset it to 0 and increment it before each request, so the
	 * first request asks for page 1.
	 */
	protected int pageid = 0;
	protected int index = 0;
	
	protected void closeLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			// Cleared so that a later call finds no stale reference.
			loadingDialog = null;
		}
	}
	
	protected String getKeFuHuanxinId() {
		String userStr = PreferenceUtils.getPrefString(getActivity(), "sysdata", null);
		String id = "liuxuepai";
		if (userStr == null) {
			return id;
		}
		// The default id survives both a missing preference and any JSONException, including a
		// missing key, because id is reassigned only after getString succeeds.
		try {
			JSONObject data = new JSONObject(userStr);
			id = data.getString("kefuHuanxinId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	protected void initView() {
		
	}
	
	protected boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(int id) {
		return (T) getActivity().findViewById(id);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appContext = (AppContext) getActivity().getApplication();
		userInfo = appContext.getUserInfo();
	}
	
	protected void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}
	
	protected void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Fixed request code 100, so results from activities opened here arrive in this fragment's
		// onActivityResult.
		startActivityForResult(intent, 100);
	}
	
	protected void showLoadingDialog(String msg, boolean cancel) {
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(msg);
		loadingDialog.setCancelable(cancel);
		loadingDialog.show();
	}
	
	protected void showLongToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
	}
	
	protected void showLongToast(String string) {
		Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
	}
	
	protected void showPromptDialog(int resId) {
		showPromptDialog(getResources().getString(resId));
	}
	
	protected void showPromptDialog(String string) {
		new AlertDialog.Builder(getActivity())
		.setTitle("提示")
		.setMessage(string)
		.setPositiveButton("确定", null)
		.create()
		.show();
	}
	
	protected void showToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}
	
	protected void showToast(String string) {
		Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
	}
	
	protected void umengEvent(String event) {
		if (!AppConfig.DEBUG) {
			// Events are sent only in non-debug builds and are skipped while the fragment is
			// detached.
			if (getActivity() != null) {
				MobclickAgent.onEvent(getActivity(), event);
			}
		}
	}
}
