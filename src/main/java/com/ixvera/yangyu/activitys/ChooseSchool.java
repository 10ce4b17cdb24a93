/*
 * Shows one country's schools in a paged list that loads more as the user scrolls. With flag 0 the
 * country comes in the COUNTRYINFO extra and the adapter is built at once; otherwise only
 * countryId is passed, and the country, with the adapter, is built from each server reply. Each
 * page request raises pageid, and the reply passes through ChooseSchoolLoadListener into
 * parseResponse, which appends to schools and hands the list to the adapter. Detail and want-to
 * screens are opened for a result, and onActivityResult patches schools or the country in place;
 * finish passes the latest want-to type and counts back once the country has changed.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ChooseSchoolAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.CountryInfo;
import com.ixvera.yangyu.bean.SchoolInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpCallBack;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.FloatingAction;
import com.ixvera.yangyu.views.RefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *选择学校
 */
public class ChooseSchool extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		RefreshListView.OnLoadMoreListener {

	
	private ChooseSchoolAdapter adapter;
	private CountryInfo country;
	private List<SchoolInfo> schools = new ArrayList<SchoolInfo>();
	private String countryId;
	/**
	 * Position the caller passed in, echoed back unchanged in finish's result.
	 */
	private int position;
	/**
	 * Set once a country want-to result arrives; only then does finish return a result.
	 */
	private boolean dataChanged = false;
	
	private TextView titleView;
	
	View loadingView;
	private View loadAgainButton;
	private View emptyView;
	RefreshListView listView ;
	
	/**
	 * Latest want-to type and count deltas from the country want-to screen, returned by finish.
	 */
	private int itype = 1;
	private int wantCount = 0;
	private int alreadyCount = 0;

	/**
	 * Map data for btn_map; with a nonzero flag they stay null until a reply supplies the country.
	 */
	private Double lat;
	private Double lng;
	private List<SchoolInfo> colleges;

	/**
	 * 0 when the caller passed the whole country; otherwise the country comes from the server
	 * reply.
	 */
	private int flag = 0;
	
	/**
	 * Raises pageid before sending, so the first call asks for page 1; parseResponse lowers it
	 * again when the reply is empty.
	 */
	private void loadPage() {
		// 从服务器取出指定国家的所有学校。
		pageid++;
		YyRequestParams ajaxParams = new YyRequestParams();
		ajaxParams.addQueryStringParameter("id", countryId);
		ajaxParams.addQueryStringParameter("pagesize", String.valueOf(pagesize));
		ajaxParams.addQueryStringParameter("pageid", String.valueOf(pageid));
		HttpUtil http = new HttpUtil();
		http.cacheOnDisc(false);
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_COLLEGELIST, ajaxParams, new ChooseSchoolLoadListener());
	}

	/**
	 * @param countryInfo
	 * 要显示其中所有学校的国家
	 */
	private void showCountry(final CountryInfo countryInfo) {
		adapter = new ChooseSchoolAdapter(this, false, countryInfo.getNameEn(), countryInfo);
		listView.setAdapter(adapter); // 设置学校列表
		titleView.setText(countryInfo.getNameCn());
	}
	private void parseResponse(String json) {
		if (StringUtils.isEmpty(json)) {
			// Undoes the increment so the next load asks for the same page again.
			pageid--;
			if (schools.size() == 0)
				loadAgainButton.setVisibility(View.VISIBLE); // 没有数据时显示重新加载
		} else {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getString("success").equals("true")) {
					// With a nonzero flag the country and adapter are rebuilt from every
					// successful page, before the accumulated schools are set on the new adapter.
					if (flag != 0) {
						country = JSON.parseObject(jsonObject.getString("country"), CountryInfo.class);
						lat = country.getLat();
						lng = country.getLng();
						colleges = country.getAllColleges();
						showCountry(country);
					}

					List<SchoolInfo> list = JSON.parseArray(jsonObject.getJSONObject("pageData").getString("data"),SchoolInfo.class);
					if (list != null) {
						schools.addAll(list);
					} else {
						// A missing data array means there are no further schools.
						showToast(R.string.toast_allloaded);
					}
					adapter.setData(schools);
					listView.setEmptyView(emptyView);
					// A short page means the end: with pageid 2 the threshold is 2*15 = 30, so a
					// count of 27 stops further loading.
					if (adapter.getCount() < pageid * pagesize) {
						listView.setCanLoadMore(false);
					}
				} else {
					// When success is not "true", the server's messages text is shown instead.
					showToast(jsonObject.getString("messages"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	class ChooseSchoolLoadListener extends HttpCallBack {

		
		public ChooseSchoolLoadListener() {
			super(appContext);
		}

		@Override
		public void onSuccess(String t) {
			loadingView.setVisibility(View.GONE);
			// Ends the load-more footer before parsing, whatever the reply holds.
			listView.onLoadMoreComplete();
			parseResponse(t);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
			listView.onLoadMoreComplete();
			loadingView.setVisibility(View.GONE);
			// Handled as an empty reply: the page is asked again and, with nothing shown, the
			// retry button appears.
			parseResponse(null);
		}

		@Override
		public void onStart() {
			super.onStart();
		}
	}
	@Override
	public void finish() {
		if(dataChanged){
			Intent intent = new Intent();
			intent.putExtra("position", position);
			intent.putExtra("itype", itype);
			intent.putExtra("wantCount", wantCount);
			intent.putExtra("alreadyCount", alreadyCount);
			setResult(RESULT_OK,intent);
		}
		super.finish();
	}

	
	/**
	 * @return the userinfo
	 */
	public UserInfo getUserinfo() {
		return userInfo;
	}

	@Override
	protected void initView() {
		
		titleView = getViewById(R.id.tv_activityTitle);
		getViewById(R.id.btn_map).setOnClickListener(this);
		
		flag = getIntent().getIntExtra("flag", 0);

		if(flag == 0){
			// With flag 0, the COUNTRYINFO extra is required.
			country = (CountryInfo) getIntent().getSerializableExtra("COUNTRYINFO");
			countryId = country.getId();
			position = getIntent().getIntExtra("position", 0);

			lat = country.getLat();
			lng = country.getLng();
			colleges = country.getAllColleges();
		}else{
			countryId = getIntent().getStringExtra("countryId");
		}
		listView = getViewById(R.id.listView); // 学校列表
		FloatingAction.from(this, "筛选").listenTo(listView).listener(this)
		.build();
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(false);
		listView.setOnLoadListener(this); // 实现数据加载监听
		listView.setOnItemClickListener(this);

		loadingView = findViewById(R.id.view_loading);
		loadAgainButton = findViewById(R.id.btn_loadingAgain);
		loadAgainButton.setOnClickListener(this);
		loadAgainButton.setVisibility(View.GONE);

		emptyView = findViewById(R.id.layout_empty);
		// With a nonzero flag, the title and adapter wait for the first reply.
		if(flag == 0)
			showCountry(country);

		setGuideViewResource(R.drawable.guide_schoolfriends);
	
        
        showGuideView("ChooseSchool");
		
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		// Detail screen result: replaces the school at index, the row opened in onItemClick.
		case 200:
			if (data != null) {
				SchoolInfo school= (SchoolInfo) data.getExtras().getSerializable("SCHOOLINFO");
				if(index < schools.size()){
					schools.set(index, school);
				}
				adapter.setData(schools);

			} else {
				return;
			}
			break;
			case AppConfig.COUNTRY_WANTTO: // 申请后国家信息已改变
		// Marked before the null check, so finish returns a result even when no data came back.
		dataChanged = true;
		if (data != null) {
			itype = data.getIntExtra("itype", 1);
			userInfo.setItype(itype);
			wantCount = data.getIntExtra("wantCount", 0);
			alreadyCount = data.getIntExtra("alreadyCount", 0);
		}

		// The current user is removed from the list and re-added at the front only for type 1 or
		// 2, so that user appears at most once.
		List<UserInfo> nowUsers = this.country.getNowUsers();
		for (int i = 0; nowUsers != null && i < nowUsers.size(); i++) {
			if (TextUtils.equals(nowUsers.get(i).getId(), userInfo.getId())) {
				nowUsers.remove(i);
				break;
			}
		}

		List<UserInfo> userInfos = new ArrayList<UserInfo>();
		if (itype == 1 || itype == 2)
			userInfos.add(userInfo);

		if (nowUsers != null)
			userInfos.addAll(nowUsers);

		// 现在申请该国家的用户。如果包含当前用户，需要删除原来的
		country.setNowUsers(userInfos);
		// Counts are added as deltas: countAlready 10 with alreadyCount 1 becomes 11.
		country.setCountAlready(country.getCountAlready() + alreadyCount);
		country.setCountWants(country.getCountWants() + wantCount);

		adapter.setData(country);
		break;

		case AppConfig.SCHOOL_WANTTO:
			if (data != null) {
				// The returned position indexes schools directly.
				int pos = data.getIntExtra("position", 0);
				int newItype = data.getIntExtra("itype",1);
				int newWantCount = data.getIntExtra("wantCount",0);
				int newAlreadyCount = data.getIntExtra("alreadyCount",0);
				SchoolInfo s = schools.get(pos);
				List<UserInfo> schoolUsers = s.getNowUsers();
				for (int i = 0; schoolUsers != null && i < schoolUsers.size(); i++) {
					if (TextUtils.equals(schoolUsers.get(i).getId(), userInfo.getId())) {
						schoolUsers.remove(i);
						break;
					}
				}

				List<UserInfo> newUsers = new ArrayList<UserInfo>();
				userInfo.setItype(newItype);

				// As in the country case, the user is placed first only when the type is 1 or 2.
				if (newItype == 1 || newItype == 2)
					newUsers.add(userInfo);

				if (schoolUsers != null)
					newUsers.addAll(schoolUsers);

				// 现在申请该学校的用户。如果包含当前用户，需要删除原来的了
				s.setNowUsers(newUsers);
				s.setCountAlready(s.getCountAlready() + newAlreadyCount);
				s.setCountWants(s.getCountWants() + newWantCount);
				schools.set(pos, s);

				adapter.setData(schools);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// Shown only when no school has loaded, so resetting pageid to 0 makes loadPage request
		// page 1 again.
		case R.id.btn_loadingAgain:
			if (!isNetworkConnected()) {
				showToast(R.string.toast_network_fail);
			} else {
				loadingView.setVisibility(View.VISIBLE);
				loadAgainButton.setVisibility(View.GONE);
				pageid = 0;
				loadPage();
			}
			break;
		case R.id.btn_map:
			umengEvent("a_22");
			// Lat and lng stay null until a country is known.
			if (lat == null || lng == null)
				break;
			bundle.putDouble("lat", lat);
			bundle.putDouble("lng", lng);
			bundle.putSerializable("allColleges", (Serializable) colleges);
			openActivity(AMapDetail.class, bundle);
			break;
		case R.id.btn_choose:
			umengEvent("a_23");
			bundle.putString("CountryName", country.getNameCn());
			bundle.putString("CountryId", country.getId() );
			openActivity(ConditionToChoose.class, bundle);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first to set appContext for the load listener, and the layout
		// must be set before initView looks up the views that loadPage's callbacks then use.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooseschool);
		initView();
		loadPage();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 1 is the country's want-to entry; rows from 2 up to schools.size() + 1 map to
		// schools at position - 2, so row 2 opens the first school.
		if(position == 1){
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 1);
			bundle.putString("id", country.getId());
			bundle.putString("countryNameEn", country.getNameEn());
			bundle.putString("countryNameCn", country.getNameCn());
			
			Intent intent = new Intent(this, CountryOrSchoolWantTo.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, AppConfig.COUNTRY_WANTTO);
		} else if (position <= schools.size() + 1) {
			umengEvent("a_24");
			Intent intent = new Intent(this, SchoolDetail.class);
			index = position -2;
			intent.putExtra("SCHOOLINFO", schools.get(index));
			startActivityForResult(intent, 200);
		}
	}

	@Override
	public void onLoadMore() {
		if (!isNetworkConnected()) {
			// Ends the footer so that scrolling can trigger another try.
			listView.onLoadMoreComplete();
			showToast(R.string.toast_network_fail);
		} else {
			loadPage();
		}
	}
}
