/*
 * Shows a list of countries and keeps each row's want and already-there counts, and its list of
 * current users, in step with choices made elsewhere. loadPage requests a page and parseResponse
 * merges it into countries. A row tap opens ChooseSchool for a result, and onActivityResult or the
 * notify broadcast then applies that result to the same row by position. A refresh broadcast
 * reloads from page 1. initView both finds the views and registers the two receivers, so it must
 * run only once, and onDestroy unregisters them.
 */
package com.ixvera.yangyu.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.ChooseSchool;
import com.ixvera.yangyu.activitys.HomeActivity;
import com.ixvera.yangyu.activitys.SearchSchool;
import com.ixvera.yangyu.adapter.HotCountryAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.CountryInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HotCountryFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	View loadingLayout;
	private View loadAgainButton;
	private View emptyLayout;
	private HotCountryAdapter adapter;
	private List<CountryInfo> countries = new ArrayList<CountryInfo>();
	private CountryNotifyReceiver notifyReceiver;
	private CountryRefreshReceiver refreshReceiver;

	/**
	 * pageid is incremented before the request, so after a reset to 0 page 1 is requested.
	 */
	private void loadPage() {
		pageid++;

		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("pagesize", String.valueOf(pagesize));
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		
		HttpUtil http = new HttpUtil();
		http.cacheInMemory(false);
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_HOTCOUNTRYLIST, params, new HotCountryHttpCallback(this));
	}
	
	/**
	 * Only an empty reply rolls pageid back. A reply whose success flag is not "true" leaves
	 * pageid advanced and just shows the server's message; parse errors are printed and leave the
	 * list unchanged.
	 */
	final void parseResponse(String response) {
		if (StringUtils.isEmpty(response)) {
			pageid--;
			if (countries.size() == 0) {
				loadAgainButton.setVisibility(View.VISIBLE);
			}
		}
		else {
			LogUtils.d(response);
			
			try {
				JSONObject json = new JSONObject(response);
				String result = json.getString("success");
				if (result.equals("true")) {
					// In this reply the list sits under pageData.data rather than at the top
					// level.
					json = json.getJSONObject("pageData");
					String data = json.getString("data");
					List<CountryInfo> _countries = JSON.parseArray(data, CountryInfo.class);
					if (_countries != null) {
						// Old rows are cleared only once page 1 has actually parsed, so a failed
						// reload keeps what was already shown.
						if (pageid == 1) {
							countries.clear();
						}
						countries.addAll(_countries);
					}
					else {
						showToast(R.string.toast_allloaded);
					}
					
					adapter.setData(countries);
					// The ListView shows emptyLayout by itself whenever the adapter has no rows.
					listView.setEmptyView(emptyLayout);
				}
				else {
					String message = json.getString("messages");
					showToast(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
		getViewById(R.id.btn_menu_hotcountry).setOnClickListener(this);
		getViewById(R.id.btn_search).setOnClickListener(this);
		listView = getViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		loadingLayout = getViewById(R.id.layout_loading_hotcountry);
		loadAgainButton = getViewById(R.id.btn_loadingAgain_hotcountry);
		loadAgainButton.setOnClickListener(this);
		loadAgainButton.setVisibility(View.GONE);
		emptyLayout = getViewById(R.id.layout_empty_hotcountry);
		adapter = new HotCountryAdapter(getActivity());
		listView.setAdapter(adapter);
		
		notifyReceiver = new CountryNotifyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.NOTIFY_COUNTRY");
		getActivity().registerReceiver(notifyReceiver, filter);
		
		refreshReceiver = new CountryRefreshReceiver();
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("android.intent.action.REFRESH_COUNTRY");
		getActivity().registerReceiver(refreshReceiver, filter1);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views, receivers and the first load are set up once per fragment instance, also for an
		// instance restored from saved state.
		if (savedInstanceState == null || adapter == null) {
			initView();
			loadPage();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Applies the choice made in ChooseSchool to the row it was opened from. Example:
			// position 2, itype 1, wantCount 1 removes the current user from that country's
			// nowUsers, puts them first, and adds 1 to countWants. With an itype other than 1 or
			// 2, the user is only removed.
			case AppConfig.COUNTRY_WANTTO:
				if (data == null) {
					break;
				}
				int position = data.getIntExtra("position", 0);
				if (position < 0 || position >= countries.size()) {
					break;
				}
				int itype = data.getIntExtra("itype", 1);
				int wants = data.getIntExtra("wantCount", 0);
				int alrdys = data.getIntExtra("alreadyCount", 0);
				// The itype is written into the UserInfo returned by appContext, so other code
				// holding that object sees the change.
				UserInfo user = appContext.getUserInfo();
				user.setItype(itype);
				List<UserInfo> froms = countries.get(position).getNowUsers();
				if (froms != null) {
					// Only the first entry with a matching id is removed; the loop stops there.
					for (int i = 0; i < froms.size(); i++) {
						if (TextUtils.equals(froms.get(i).getId(), user.getId())) {
							froms.remove(i);
							break;
						}
					}
				}
				// A new list is built so the current user, when added, comes before the remaining
				// users.
				List<UserInfo> users = new ArrayList<UserInfo>();
				if (itype == 1 || itype == 2) {
					users.add(user);
				}
				if (froms != null) {
					users.addAll(froms);
				}
				countries.get(position).setNowUsers(users);
				countries.get(position).setCountAlready(countries.get(position).getCountAlready() + alrdys);
				countries.get(position).setCountWants(countries.get(position).getCountWants() + wants);
				adapter.setData(countries);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			openActivity(SearchSchool.class);
			break;
			
		case R.id.btn_menu_hotcountry:
			((HomeActivity) getActivity()).menuToggle();
			break;

		case R.id.btn_loadingAgain_hotcountry:
			if (isNetworkConnected()) {
				loadingLayout.setVisibility(View.VISIBLE);
				loadAgainButton.setVisibility(View.GONE);
				pageid = 0;
				loadPage();
			}
			else {
				showToast(R.string.toast_network_fail);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_hotcountry, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (notifyReceiver != null) {
			getActivity().unregisterReceiver(notifyReceiver);
		}
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		umengEvent("a_21");
		Intent intent = new Intent(getActivity(), ChooseSchool.class);
		// The row's CountryInfo and its position go to ChooseSchool under COUNTRY_WANTTO. The
		// result handler finds the row again from a "position" extra and ignores positions outside
		// the list.
		intent.putExtra("COUNTRYINFO", countries.get(position));
		intent.putExtra("position", position);
		startActivityForResult(intent, AppConfig.COUNTRY_WANTTO);
	}
	
	class CountryNotifyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Does the same update as onActivityResult for COUNTRY_WANTTO, except that the current
			// user is always put back first, whatever the itype. A missing position extra defaults
			// to row 0.
			int position = intent.getIntExtra("position", 0);
			if (position < 0 || position >= countries.size()) {
				return;
			}
			int itype = intent.getIntExtra("itype", 1);
			int wants = intent.getIntExtra("wantCount", 0);
			int alrdys = intent.getIntExtra("alreadyCount", 0);
			UserInfo user = appContext.getUserInfo();
			user.setItype(itype);
			List<UserInfo> froms = countries.get(position).getNowUsers();
			if (froms != null) {
				for (int i = 0; i < froms.size(); i++) {
					if (TextUtils.equals(froms.get(i).getId(), user.getId())) {
						froms.remove(i);
						break;
					}
				}
			}
			List<UserInfo> users = new ArrayList<UserInfo>();
			users.add(user);
			if (froms != null) {
				users.addAll(froms);
			}
			countries.get(position).setNowUsers(users);
			countries.get(position).setCountAlready(countries.get(position).getCountAlready() + alrdys);
			countries.get(position).setCountWants(countries.get(position).getCountWants() + wants);
			adapter.setData(countries);
		}
	}
	
	/**
	 * 收到刷新广播后重新加载第一页
	 */
	class CountryRefreshReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Resetting to 0 makes loadPage request page 1.
			pageid = 0;
			loadPage();
		}
		
	}
	
}
