/*
 * Shows a paged list of schools, 15 per page, taken from one of three server queries picked by the
 * "which" extra: a name search, the user's saved wish-list schools, or a filter search built by
 * ConditionToChoose. initView reads the extras and must run before loadPage. loadPage sends the
 * request with a CollectedLoadListener built on this activity. parseResponse takes the raw
 * response text, appends the schools to the shared list and decides whether more pages can load.
 * Tapping a row opens SchoolDetail, and onActivityResult puts the returned changes back into the
 * same list.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ChooseSchoolAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.SchoolInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.RefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Collected extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,RefreshListView.OnLoadMoreListener{

	private ChooseSchoolAdapter schoolAdapter;// 学校Adapter
	View loadingView;//加载
	private View reloadView;// 重新加载
	private View emptyView;
	RefreshListView listView;
	private View collectedEmptyView;// 没有收藏
	private View searchEmptyView;// 没搜索结果
	private String countryId;
	private int degree;
	private String toefl;
	private String ielts;
	private String gpa;
	private String rankingMax;
	private String rankingMin;
	private int scholarship;
	private int profession;
	
	private  int which; // 启动这个界面的来源 根据参数加载不同数据
	private String word; // 搜索时值
	private String url;
	private HttpRequest.HttpMethod httpMethod;
	
	/**
	 * Holds every school loaded so far, across all pages; the adapter, the row index and the
	 * result handlers all read this one list, and only the reload button clears it.
	 */
	private List<SchoolInfo> schools = new ArrayList<SchoolInfo>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collected);
		initView();
		loadPage();
	}

	@Override
	protected void initView() {
		// The default of -1 matches no case below, so no mode-specific extras are read.
		which = getIntent().getIntExtra("which", -1);
		TextView title = (TextView) getViewById(R.id.btn_back);
		Button butComplete = (Button) getViewById(R.id.btn_complete);
		butComplete.setVisibility(View.GONE);
		listView = (RefreshListView)getViewById(R.id.listView);
		// Auto load-more is on and pull-to-refresh is off, so new data arrives only through
		// onLoadMore or the reload button.
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(false);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		// The static list is emptied on entry, so onResume swaps it in only if it is filled after
		// this point.
		AppConfig.collectSchools.clear();
		switch (which) {
		case 1://搜索结果
			word = getIntent().getStringExtra("word");
			title.setText("搜索结果");
			break;

		case 2://我的收藏
			title.setText("心愿学校");
			break;
			
		case 3://条件选择
			countryId = getIntent().getStringExtra("countryId");
			degree = getIntent().getIntExtra("degree", -1);
			profession = getIntent().getIntExtra("profession", -1);
			scholarship = getIntent().getIntExtra("scholarship", -1);
			rankingMax = getIntent().getStringExtra("ranking_max");
			rankingMin = getIntent().getStringExtra("ranking_min");
			toefl = getIntent().getStringExtra("toefl");
			ielts =  getIntent().getStringExtra("ielts");
			gpa =  getIntent().getStringExtra("gpa");
			title.setText("筛选结果");
			break;
		}
		loadingView = findViewById(R.id.view_loading);
		reloadView = findViewById(R.id.btn_loadingAgain);
		reloadView.setOnClickListener(this);
		reloadView.setVisibility(View.GONE);
		emptyView = findViewById(R.id.layout_empty);
		collectedEmptyView = findViewById(R.id.layout_collected_empty);
		searchEmptyView = findViewById(R.id.layout_search_empty);
		getViewById(R.id.btn_recommend).setOnClickListener(this);
		schoolAdapter = new ChooseSchoolAdapter(this,true,false);
		listView.setAdapter(this.schoolAdapter);
	}
	/**
	 * 加载学校信息根据不同的来源
	 */
	private void loadPage() {
		// pageid counts the pages requested; it is raised before the request is built, so after a
		// reset to 0 the first request asks for page 1.
		pageid ++;
		HttpUtil util = new HttpUtil();
		YyRequestParams params = new YyRequestParams();
		// The page size of 15 must stay equal to the 15 in the end-of-data check in parseResponse.
		params.addQueryStringParameter("pagesize", String.valueOf(15));
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		switch (which) {
		case 1://搜索列表
			// The search word goes in a multipart POST body, while paging stays in the query
			// string.
			MultipartEntity form = new MultipartEntity();
			try {
				form.addPart("name", new StringBody(word));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			params.setBodyEntity(form);
			httpMethod = HttpRequest.HttpMethod.POST;
			url = AppConfig.URL_SEARCHSCHOOL;
			break;

		case 2://收藏列表
			httpMethod = HttpRequest.HttpMethod.GET;
			url = AppConfig.URL_COLLECTED;
			break;
			
		case 3://条件筛选
			httpMethod = HttpRequest.HttpMethod.GET;
			url = AppConfig.URL_CONDITIONTOCHOOSE;
			// The filter values are sent exactly as ConditionToChoose put them in the intent,
			// including its "min-max" strings and the "500以后" text for the top rank.
			params.addQueryStringParameter("id", countryId);
			params.addQueryStringParameter("degree", String.valueOf(degree));
			params.addQueryStringParameter("profession", String.valueOf(profession));
			params.addQueryStringParameter("scholarship", String.valueOf(scholarship));//奖学金
			params.addQueryStringParameter("ranking", rankingMin);
			params.addQueryStringParameter("rankingend", rankingMax);
			params.addQueryStringParameter("toefl", toefl);
			params.addQueryStringParameter("ielts", ielts);
			params.addQueryStringParameter("gpa", gpa);
			break;
		}
		
		util.send(httpMethod, url, params, new CollectedLoadListener(this));
	}
	
	/**
	 * Accepts a response only when its "success" field is the string "true"; otherwise the
	 * server's "messages" text is shown as a toast.
	 */
	final  void parseResponse(String info){
		if (!StringUtils.isEmpty(info)) {
			LogUtils.d(info);
			try {
				JSONObject json = new JSONObject(info);
				if (json.getString("success").equals("true")) {
					JSONObject object = json.getJSONObject("pageData");
					// A null result from parsing the "data" array is read as the end of the data,
					// and a toast says everything has loaded.
					List<SchoolInfo> schools = JSON.parseArray(object.getString("data"),SchoolInfo.class);
					if (schools!=null) {
						this.schools.addAll(schools);
					}else{
						showToast(R.string.toast_allloaded);
					}
					// The whole accumulated list is passed to the adapter each time, not only the
					// new page.
					this.schoolAdapter.setData(this.schools);
					// The empty view depends on the mode: mode 2 gets the no-favourites layout,
					// mode 3 the no-results layout, and every other mode the generic one.
					if (which == 2) {
						listView.setEmptyView(collectedEmptyView);
					}else if(which == 3){
						listView.setEmptyView(searchEmptyView);
					}else{
						listView.setEmptyView(emptyView);
					}
					// Stops paging once the list is short of a full set of pages; for example, on
					// page 2 with 23 schools, 23 < 30, so no further page is asked for.
					if(this.schoolAdapter.getCount() < pageid * 15){
						listView.setCanLoadMore(false);
					}

				}else{
					showToast(json.getString("messages"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (schools.size() == 0) {
					reloadView.setVisibility(View.VISIBLE);
				}
			}
			
		}else{
			// Shows the reload button only when no page has loaded at all. A failed later page
			// leaves the list as it is, and is asked for again by the next load.
			pageid--;
			if (schools.size() == 0) {
				reloadView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
			// Row positions are one ahead of the list, so position 1 opens schools[0]; index is
			// kept so the result can be written back to the same entry.
			if (position <= schools.size()) {
				Intent intent = new Intent(this,SchoolDetail.class);
				index = position - 1;
				intent.putExtra("SCHOOLINFO", schools.get(index));
				// Request code 100 is the one onActivityResult uses to replace the edited school.
				startActivityForResult(intent, 100);
			}
		
	}

	@Override
	public void onLoadMore() {
		// Without a network connection the footer's loading state is ended and pageid stays the
		// same, so the next attempt asks for the same page.
		if(!isNetworkConnected()){
			listView.onLoadMoreComplete();
			showToast(R.string.toast_network_fail);
			return;
		}
		loadPage();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (requestCode) {
			case 100://通过推荐学校信息界面改变收藏状态
				SchoolInfo school = (SchoolInfo) data.getExtras().getSerializable("SCHOOLINFO");
				// The returned school replaces the tapped entry only while index is still inside
				// the list.
				if (index<schools.size()) {
					schools.set(index, school);
				}
				schoolAdapter.setData(schools);	
				break;
			case AppConfig.SCHOOL_WANTTO://聊天
				// Each extra defaults to 0 when absent, so missing counts leave the totals
				// unchanged.
				int position = data.getIntExtra("position", 0);
				int wantCount = data.getIntExtra("wantCount", 0);
				int alreadyCount = data.getIntExtra("alreadyCount", 0);
				List<UserInfo> infos= schools.get(position).getNowUsers();
				// Any existing entry for the current user is removed, then the user is put first.
				// For example, [A, me, B] becomes [me, A, B], so the user's avatar appears once
				// and at the front.
				if (infos != null) {//去除重复头像
					for (int i = 0; i < infos.size(); i++) {
						if (TextUtils.equals(infos.get(i).getId(), userInfo.getId())) {
							infos.remove(i);
							break;
						}
					}
				}
				List<UserInfo> users = new ArrayList<UserInfo>();
				users.add(userInfo);//添加本身
				if (infos != null) {
					users.addAll(infos);//添加之前的用户
				}

				schools.get(position).setNowUsers(users);
				// The returned counts are deltas added to the stored totals, not new totals.
				schools.get(position).setCountAlready(schools.get(position).getCountAlready()+alreadyCount);
				schools.get(position).setCountWants(schools.get(position).getCountWants()+wantCount);
				schoolAdapter.setData(schools);	
				break;

			}
			// The superclass handler runs only when a result intent came back.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_recommend://推荐
			String countries = PreferenceUtils.getPrefString(Collected.this, "abroadcountry", null);
			// With no saved country choice, the country picker opens instead of the match screen.
			if (countries == null) {
				openActivity(SelectSchoolCountry.class);
			}else{
				ArrayList<String> choosedCountry = new ArrayList<String>();
				JSONObject jsonCountry;
				try {
					jsonCountry = new JSONObject(countries);
					// If the saved JSON fails to parse, the empty list is still passed on with the
					// other saved values.
					choosedCountry = (ArrayList<String>) JSON.parseArray(jsonCountry.getString("abroadcountry"),String.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String degree = PreferenceUtils.getPrefString(Collected.this,"abroaddegree", null);
				float ielts = PreferenceUtils.getPrefFloat(Collected.this, "Ieltsscore", 0);
				int tofel = PreferenceUtils.getPrefInt(Collected.this, "Tofelscore", 0);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("abroadcountry", choosedCountry);
				bundle.putString("abroaddegree", degree);
				bundle.putFloat("Ieltsscore", ielts);
				bundle.putInt("Tofelscore", tofel);
				openActivity(SchoolMatch.class, bundle);
			}
			break;
			
		case R.id.btn_loadingAgain:
			if (isNetworkConnected()) {
				// Reloading drops all loaded schools and resets pageid to 0, so loadPage starts
				// again at page 1.
				schools.clear();
				loadingView.setVisibility(View.VISIBLE);
				reloadView.setVisibility(View.GONE);
				pageid = 0;
				loadPage();
			}else{
				showToast(R.string.toast_network_fail);
			}
			break;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the static collected list is non-empty it replaces the paged data on screen, paging
		// is turned off and the footer is removed.
		if (AppConfig.collectSchools.size() != 0) {
			collectedEmptyView.setVisibility(View.GONE);
			listView.setCanLoadMore(false);// 不再能加载下一页
			schoolAdapter.setData(AppConfig.collectSchools);
			listView.removeFootView();
		}
	}
	
	
}
