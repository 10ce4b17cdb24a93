/*
 * Shows a paged list of users who want to go to, or have studied at, one country or one college,
 * and opens a private chat when a user row is tapped. Pages are requested with GET, and
 * onWantToListLoaded parses each response and appends its users. iWanttoOrOverther records the
 * current user's choice: it moves that user to the top of the list, updates the cached intention
 * lists and submits the choice. finish reports the change either by a REFRESH_COUNTRY broadcast or
 * as an activity result, and a receiver for that same broadcast removes the current user from the
 * list.
 */
package com.ixvera.yangyu.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.CountryWantToAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.IntentionInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.bean.WanttoInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.RefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryOrSchoolWantTo extends BaseActivity implements
		AdapterView.OnItemClickListener, RefreshListView.OnLoadMoreListener {

	RefreshListView listView;
	private CountryWantToAdapter adapter;
	private List<UserInfo> users = new ArrayList<UserInfo>();

	/**
	 * Read from the "flag" extra; any value other than 1 takes the college branches in initView
	 * and loadWantToList, but iWanttoOrOverther updates intentions only for 1 or 2.
	 */
	private int source;// 1 : 国家 2 ： 院校
	private String countryNameCn;
	private String countryNameEn;
	private String schoolNameCn;
	private String schoolNameEn;
	private String targetId;
	/**
	 * Only read when source is not 1, and only returned through setResult.
	 */
	private int listPosition; // 测试结果列表中的位置
	private int countryPosition = -1; // 不是从国家列表中进入该页面时为-1

	/**
	 * Set by iWanttoOrOverther and cleared in finish, so the result is delivered at most once.
	 */
	private boolean resultChanged = false;
	private int intentType; // 1 : 想去 2 ： 留过学
	private boolean isWant;
	private boolean isAlready;
	/**
	 * These counters are changes made on this page, not totals: switching from "already" to "want"
	 * leaves wantCount 1 and alreadyCount -1.
	 */
	private int wantCount = 0;
	private int alreadyCount = 0;

	private WantToRefreshReceiver refreshReceiver;
	/**
	 * Set in finish before broadcasting, so that this activity's own receiver, still registered
	 * until onDestroy, ignores the broadcast it sends itself.
	 */
	private boolean countryRefreshSent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_wantto);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	protected void initView() {
		// A missing extra gives 0, which is handled as a college.
		source = getIntent().getIntExtra("flag", 0);
		targetId = getIntent().getStringExtra("id");
		if (source == 1) {
			countryNameCn = getIntent().getStringExtra("countryNameCn");
			countryNameEn = getIntent().getStringExtra("countryNameEn");
			countryPosition = getIntent().getIntExtra("position_country", -1);
		} else {
			schoolNameCn = getIntent().getStringExtra("schoolNameCn");
			schoolNameEn = getIntent().getStringExtra("schoolNameEn");
			listPosition = getIntent().getIntExtra("position", 0);
		}
		TextView tv_title = (TextView) getViewById(R.id.btn_back);
		Button btn_complete = (Button) getViewById(R.id.btn_complete);

		if (source == 1) {
			tv_title.setText("想去" + countryNameCn + "留学的人");
		} else {
			tv_title.setText("想去" + schoolNameCn + "的人");
		}
		btn_complete.setVisibility(View.GONE);

		listView = (RefreshListView) getViewById(R.id.listView);
		// Pull-to-refresh is off, so the list only grows through load-more pages.
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(false);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		if (source == 1) {
			adapter = new CountryWantToAdapter(this, users, source, countryNameCn, countryNameEn);
		} else {
			adapter = new CountryWantToAdapter(this, users, source, schoolNameCn, schoolNameEn);
		}
		listView.setAdapter(adapter);

		showLoadingDialog(false);
		loadWantToList();

		// Registered after the first page request has been sent; it is unregistered in onDestroy.
		refreshReceiver = new WantToRefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.REFRESH_COUNTRY");
		registerReceiver(refreshReceiver, intentFilter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first two list positions are not user rows, so position 2 maps to users index 0.
		if (position > 1) {
			UserInfo target = users.get(position - 2);
			try {
				RongIM.getInstance().startPrivateChat(CountryOrSchoolWantTo.this,
						target.getImUserId(), target.getAlias());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoadMore() {
		// Offline, the load-more indicator is stopped and pageid is not advanced, so the same page
		// is requested on the next attempt.
		if (!isNetworkConnected()) {
			listView.onLoadMoreComplete();
			showToast(R.string.toast_network_fail);
		} else {
			loadWantToList();
		}
	}

	private void loadWantToList() {
		// pageid is advanced before every request, so each call asks for the next page.
		pageid += 1;
		HttpUtil util = new HttpUtil();
		util.cacheOnDisc(false);
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("id", targetId);
		params.addQueryStringParameter("src", source == 1 ? "country"
				: "college");
		// Page size 15 must match the 15 used in onWantToListLoaded to detect the last page.
		params.addQueryStringParameter("pagesize", String.valueOf(15));
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		util.send(HttpRequest.HttpMethod.GET,
				AppConfig.URL_WANTTO_OVERTHERE,
				params,
				new CountryOrSchoolWantToLoadListener(this));
	}

	class WantToRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Removes only the first entry whose id equals the current user's id, then resets
			// intentType to -1 and both flags, so a later choice is counted as a new one.
			if (!countryRefreshSent) {
				for (int i = 0; users != null && i < users.size(); i++) {
					if (!TextUtils.equals(users.get(i).getId(),
							appContext.getUserInfo().getId()))
						continue;
					users.remove(i);
					break;
				}
				adapter.setData(users);
				intentType = -1;
				isWant = false;
				isAlready = false;
			}
		}
	}

	final void onWantToListLoaded(String reponse) {
		if(StringUtils.isEmpty(reponse)){
			return;
		}
        LogUtils.d(reponse);
		try {
			JSONObject obj = new JSONObject(reponse);
			if (obj.getBoolean("success")) {
				// The server's flags overwrite the local ones on every page, and iWanttoOrOverther
				// uses them to decide which counters change.
				isWant = obj.getBoolean("iWant");
				isAlready = obj.getBoolean("iAlready");
				List<UserInfo> arrays = JSON.parseArray(obj.getString("data"),
						UserInfo.class);
				if (arrays == null) {
					showToast(R.string.toast_allloaded);
				} else {
					users.addAll(arrays);
					adapter.setData(users);
				}

				// End detection: after page 2, the adapter should hold 30 items; with 27 the last
				// page was short, so loading more is switched off.
				if (adapter.getCount() < (pageid * 15)) {
					listView.setCanLoadMore(false);
				}
			} else {
				showToast(obj.getString("messages"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		if (resultChanged) {
			Intent intent = new Intent();
			// 如果是从国家列表进入该页面,则发送通知给列表更新
			if (source == 1 && countryPosition != -1) {
				countryRefreshSent = true;
				intent.setAction("android.intent.action.REFRESH_COUNTRY");
				sendBroadcast(intent);
			} else {
				// Otherwise the caller gets its list position, the chosen type and both counter
				// changes.
				intent.putExtra("position", listPosition);
				intent.putExtra("itype", intentType);
				intent.putExtra("wantCount", wantCount);
				intent.putExtra("alreadyCount", alreadyCount);
				setResult(RESULT_OK, intent);
			}
			resultChanged = false;
		}
		super.finish();
	}

	/**
	 * type 1 means "want" and any other value means "already". position is an index into users, or
	 * -1 to insert the cached current user at the top.
	 */
	public void iWanttoOrOverther(int type, int position) {
		resultChanged = true;
		intentType = type;

		// 统计想去以及留过学的数量
		if (intentType == 1) {
			if (!isWant) {
				wantCount++;
				isWant = true;
			}
			if (isAlready) {
				alreadyCount--;
				isAlready = false;
			}
		} else {
			if (isWant) {
				wantCount--;
				isWant = false;
			}
			if (!isAlready) {
				alreadyCount++;
				isAlready = true;
			}
		}

		if (position != -1) {
			UserInfo user = users.get(position);
			users.remove(position);

			// The chosen user is removed and then put back first, ahead of the remaining users.
			List<UserInfo> temp = new ArrayList<UserInfo>();
			temp.addAll(users);
			users.clear();
			// With an unchanged type the user is only moved to the front; returning here also
			// skips the intention update and the server request below.
			if (type == user.getItype()) {
				users.add(user);
				users.addAll(temp);
				adapter.setData(users);
				return;
			}

			user.setItype(type);

			users.add(user);
			users.addAll(temp);
			adapter.setData(users);

		} else {
			// userEntity is the same object as userInfo, so setItype changes the cached user
			// itself.
			UserInfo userEntity = userInfo;
			userEntity.setItype(type);

			List<UserInfo> temp = new ArrayList<UserInfo>();
			temp.addAll(users);
			users.clear();
			users.add(userEntity);
			users.addAll(temp);
			adapter.setData(users);
		}

		// A missing intention gets empty lists; it is stored back on userInfo after the branches
		// below.
		IntentionInfo interest = userInfo.getIntention();
		if (interest == null) {
			interest = new IntentionInfo();
			interest.setCollegeWants(new ArrayList<WanttoInfo>());
			interest.setCountryWants(new ArrayList<WanttoInfo>());
		}

		// Both "want" branches add the target only when no entry already has its id; targetId must
		// parse as an int or parseInt throws NumberFormatException.
		if (source == 1 && type == 1) {// 国家想去
			umengEvent("a_38");
			if (interest.getCountryWants() == null) {
				interest.setCountryWants(new ArrayList<WanttoInfo>());
			}
			boolean canabled = false;
			for (int i = 0; i < interest.getCountryWants().size(); i++) {
				if (interest.getCountryWants().get(i).getId() == Integer
						.parseInt(targetId)) {
					canabled = true;
					break;
				} else {
					continue;
				}
			}
			if (!canabled) {
				WanttoInfo wants = new WanttoInfo();
				wants.setId(Integer.parseInt(targetId));
				wants.setName(countryNameCn);
				interest.getCountryWants().add(wants);
			}
		} else if (source == 2 && type == 1) { // 院校想去
			umengEvent("a_40");
			if (interest.getCollegeWants() == null) {
				interest.setCollegeWants(new ArrayList<WanttoInfo>());
			}
			boolean canabled = false;
			for (int i = 0; i < interest.getCollegeWants().size(); i++) {
				if (interest.getCollegeWants().get(i).getId() == Integer
						.parseInt(targetId)) {
					canabled = true;
					break;
				} else {
					continue;
				}
			}
			if (!canabled) {
				WanttoInfo wants = new WanttoInfo();
				wants.setId(Integer.parseInt(targetId));
				wants.setName(schoolNameCn);
				interest.getCollegeWants().add(wants);
			}
		} else if (source == 1 && type == 2) { // 国家留过学
			// Both "already" branches remove the first wanted entry whose id matches the target,
			// if one exists.
			umengEvent("a_39");
			if (interest.getCountryWants() == null) {
				interest.setCountryWants(new ArrayList<WanttoInfo>());
			}
			for (int i = 0; i < interest.getCountryWants().size(); i++) {
				if (interest.getCountryWants().get(i).getId() == Integer
						.parseInt(targetId)) {
					List<WanttoInfo> countryWants = interest.getCountryWants();
					countryWants.remove(i);
					interest.setCountryWants(countryWants);
					break;
				}
			}
		} else if (source == 2 && type == 2) { // 院校留过学
			umengEvent("a_41");
			if (interest.getCollegeWants() == null) {
				interest.setCollegeWants(new ArrayList<WanttoInfo>());
			}
			for (int i = 0; i < interest.getCollegeWants().size(); i++) {
				if (interest.getCollegeWants().get(i).getId() == Integer
						.parseInt(targetId)) {
					List<WanttoInfo> collegeWants = interest.getCollegeWants();
					collegeWants.remove(i);
					interest.setCollegeWants(collegeWants);
					break;
				}
			}
		}
        userInfo.setIntention(interest);


		/*** 提交服务器 ***/
		HttpUtil util = new HttpUtil();
		util.cacheOnDisc(false);
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("id", targetId);
		params.addQueryStringParameter("src", source == 1 ? "country"
				: "college");
		params.addQueryStringParameter("type", type == 1 ? "want" : "already");
		util.send(HttpRequest.HttpMethod.GET,
				AppConfig.URL_I_WANTTO_OVERTHERE,
				params,
				new CountryOrSchoolWantToSimpleListener(
						this));
	}
}
