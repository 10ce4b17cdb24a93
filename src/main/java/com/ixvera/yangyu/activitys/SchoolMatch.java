/*
 * Shows the list of schools matched to the study-abroad criteria that the selection screens pass
 * in as Intent extras. initView reads those extras, saves them to preferences and builds the list;
 * loadPage then turns them into a paged GET request, and parseResponse appends each page of
 * results to the shared schools list that the adapter shows. The pageid and index fields carry
 * state between calls: loadPage advances pageid, a failed empty response moves it back, and
 * onItemClick records index so that a school changed on the detail screen can be put back in the
 * same row.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ChooseSchoolAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.app.AppManager;
import com.ixvera.yangyu.bean.SchoolInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 智能推荐结果页面
 * 
 */
public class SchoolMatch extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private ListView listView;
	
	private ArrayList<String> countries;
	private String degree;
	private int hssScore;
	private int satScore;
	private String alevelScore;
	private int ibScore;
	private float ielts = 0;
	private int tofel = 0;
	private int greScore;
	private int gmatScore;
	private String gpa;
	private String school;
	private boolean prize;
	private boolean paper;
	private int money;
	private String erBegin;
	private String erEnd;
	
	private ChooseSchoolAdapter adapter;
	private List<SchoolInfo> schools = new ArrayList<SchoolInfo>();
    private View emptyView;
    private View loadAgainView;
    
    View loadingView;
	
	@Override
	public void finish() {
		// Rebuilds the global collection from scratch on every exit, so it ends up holding exactly
		// the schools marked as favourites in this list, in list order.
		AppConfig.collectSchools.clear();
		for(int i=0;i<schools.size();i++){
			if(schools.get(i).isFaved()){
				AppConfig.collectSchools.add(schools.get(i));
			}
		}
		super.finish();
	}
	
	private void loadPage(){
		// Advanced before the request is built, so after onClick resets it to 0 the request asks
		// for page 1; parseResponse moves it back when the response is empty.
		pageid++;
		HttpUtil http=new HttpUtil();
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("pagesize", String.valueOf(15));//每页返回15条内容
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		StringBuilder sBuilder = new StringBuilder();
		// Joins the countries with commas and no spaces, for example ["美国","英国"] becomes "美国,英国";
		// an empty list sends an empty string.
		for(int i = 0;i<countries.size();i++){
			sBuilder.append(countries.get(i));
			if(i != countries.size()-1){
				sBuilder.append(",");
			}
		}
		params.addQueryStringParameter("country", sBuilder.toString());
		// Any degree other than exactly "本科" is sent as 3, including a null degree.
		params.addQueryStringParameter("degree", String.valueOf(TextUtils.equals(degree, "本科") ? 2:3));
		params.addQueryStringParameter("tofel", String.valueOf(tofel));
		params.addQueryStringParameter("ielts", String.valueOf(ielts));
		// String.valueOf on a null String extra yields the text "null", which is then sent as the
		// value.
		params.addQueryStringParameter("gpa", String.valueOf(gpa));
		params.addQueryStringParameter("erbegin", String.valueOf(erBegin));
		params.addQueryStringParameter("erend", String.valueOf(erEnd));
		// Undergraduate requests carry the school-exam scores, and all others carry the
		// graduate-test scores, the school and the award flags; fee and the shared fields go with
		// both.
		if(TextUtils.equals(degree, "本科")){
			params.addQueryStringParameter("hss", String.valueOf(hssScore));
			params.addQueryStringParameter("sat", String.valueOf(satScore));
			params.addQueryStringParameter("alevel", String.valueOf(alevelScore));
			params.addQueryStringParameter("ib", String.valueOf(ibScore));
		}else{
			params.addQueryStringParameter("gre", String.valueOf(greScore));
			params.addQueryStringParameter("gmat", String.valueOf(gmatScore));
			params.addQueryStringParameter("impt", String.valueOf(school));
			String aw = "";
			// The award codes come out as "1, 2" (with a space) when both are set, "1" or "2" for
			// one, and an empty string for neither.
			if(prize && paper){
				aw += "1, 2";
			}else if(prize){
				aw += "1";
			}else if(paper){
				aw += "2";
			}
			params.addQueryStringParameter("aw", aw);
			
		}
		params.addQueryStringParameter("fee", String.valueOf(money));
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_MATCHCOLLEGE, params, new SchoolMatchHttpListener(this));
		
	}
	
	/**
	 * Parses one page of results, shaped as {"success":"true","pageData":{"data":[...]}}. On
	 * success the page is appended to schools and the adapter is given the whole list again.
	 */
	final void parseResponse(String response) {
		if (!StringUtils.isEmpty(response)) {
			LogUtils.d(response);
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.getString("success").equals("true")) {
					List<SchoolInfo> infos = JSON.parseArray(jsonObject.getJSONObject("pageData").getString("data"), SchoolInfo.class);
					if(infos != null){
						schools.addAll(infos);
					}else{
						showToast(R.string.toast_allloaded);
					}
					
					//加载完毕后finish了其它的
					AppManager.getAppManager().finishActivity(SelectSchoolMoney.class);
					AppManager.getAppManager().finishActivity(SelectSchoolCountry.class);
					AppManager.getAppManager().finishActivity(SelectSchoolDegree.class);
					AppManager.getAppManager().finishActivity(SelectSchoolScore.class);
					AppManager.getAppManager().finishActivity(SelectSchoolBachelor.class);
					AppManager.getAppManager().finishActivity(SelectSchoolMasterSchool.class);
					AppManager.getAppManager().finishActivity(SelectSchoolMasterScore.class);
					adapter.setData(schools);
					// The empty view is attached only after a successful parse, so it does not
					// show while the first page is still loading.
					listView.setEmptyView(emptyView);
					
				}else {
				showToast(jsonObject.getString("messages"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On a parse error the reload button appears only when nothing has loaded yet, so
				// pages already shown stay in place.
				if(schools.size() ==0){
					loadAgainView.setVisibility(View.VISIBLE);
				}
			}
		}
		else{
			// Undoes the increment from loadPage so that the next attempt asks for the same page
			// again.
			pageid--;
			if(schools.size() ==0){
				loadAgainView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void initView() {
		// Requires an "abroadcountry" list extra: getStringArrayListExtra returns null when it is
		// absent, and the size() calls below would then throw. Missing numeric extras fall back to
		// 0.
		TextView title = (TextView)getViewById(R.id.btn_back);
		Button rightBtn = (Button) getViewById(R.id.btn_complete);
		rightBtn.setVisibility(android.view.View.GONE);
		listView=(ListView)getViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		
		rightBtn.setVisibility(android.view.View.VISIBLE);
		title.setText("最适合的学校");
		rightBtn.setText("重新选择");
		rightBtn.setOnClickListener(this);
		
		countries = getIntent().getStringArrayListExtra("abroadcountry");
		degree = getIntent().getStringExtra("abroaddegree");
		ielts = getIntent().getFloatExtra("Ieltsscore", 0);
		tofel = getIntent().getIntExtra("Tofelscore", 0);
		hssScore = getIntent().getIntExtra("gaokaoscore", 0);
		satScore = getIntent().getIntExtra("SATscore", 0);
		ibScore = getIntent().getIntExtra("IBscore", 0);
		alevelScore = getIntent().getStringExtra("alevelscore");
		gpa = getIntent().getStringExtra("GPAscore");
		greScore = getIntent().getIntExtra("GREscore", 0);
		gmatScore = getIntent().getIntExtra("GMATscore", 0);
		school = getIntent().getStringExtra("school");
		prize = getIntent().getBooleanExtra("prize", false);
		paper = getIntent().getBooleanExtra("paper", false);
		money = getIntent().getIntExtra("abroadmoney", 0);
		erBegin = getIntent().getStringExtra("erbegin");
		erEnd = getIntent().getStringExtra("erend");
		
		// 保存本次的选择条件
		StringBuilder sBuilder = new StringBuilder();
		// Stores the countries as JSON text, for example ["美国","英国"] gives
		// {"abroadcountry":["美国","英国"]}.
		sBuilder.append("{" + "\"abroadcountry\"" +":[");
		for(int i=0;i<countries.size();i++){
			sBuilder.append("\"" + countries.get(i) + "\"");
			if(i != countries.size()-1){
				sBuilder.append(",");
			}else{
				sBuilder.append("]}");
			}
		}
		// Saves every criterion under the same key as its Intent extra, so the selection screens
		// can read the last choices back.
		PreferenceUtils.setPrefString(this, "abroadcountry", sBuilder.toString());
		PreferenceUtils.setPrefString(this, "abroaddegree", degree);
		PreferenceUtils.setPrefFloat(this, "Ieltsscore", ielts);
		PreferenceUtils.setPrefInt(this, "Tofelscore", tofel);
		PreferenceUtils.setPrefInt(this, "gaokaoscore", hssScore);
		PreferenceUtils.setPrefInt(this, "SATscore",  satScore);
		PreferenceUtils.setPrefInt(this, "IBscore", ibScore);
		PreferenceUtils.setPrefString(this, "alevelscore", alevelScore);
		PreferenceUtils.setPrefString(this, "GPAscore", gpa);
		PreferenceUtils.setPrefInt(this, "GREscore", greScore);
		PreferenceUtils.setPrefInt(this, "GMATscore", gmatScore);
		PreferenceUtils.setPrefString(this, "school", school);
		PreferenceUtils.setPrefBoolean(this, "prize", prize);
		PreferenceUtils.setPrefBoolean(this, "paper", paper);
		PreferenceUtils.setPrefInt(this, "abroadmoney", money);
		PreferenceUtils.setPrefString(this, "erbegin", erBegin);
		PreferenceUtils.setPrefString(this, "erend", erEnd);
		
		loadingView = findViewById(R.id.view_loading);
		loadAgainView = findViewById(R.id.btn_loadingAgain);
		loadAgainView.setOnClickListener(this);
		loadAgainView.setVisibility(View.GONE);
		emptyView = findViewById(R.id.layout_search_empty);
		adapter = new ChooseSchoolAdapter(this,true,true);
		listView.setAdapter(adapter);
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles a result only when data is non-null, and only then passes the call on to super.
		if(data != null){
			switch (requestCode) {
			case AppConfig.SCHOOL_WANTTO:
				// A missing position extra defaults to 0, which updates the first school in the
				// list.
				int position = data.getIntExtra("position", 0);
				int count1 = data.getIntExtra("wantCount", 0);
				int count2 = data.getIntExtra("alreadyCount", 0);
				
				// 当前用户移到该学校用户列表的最前面
				List<UserInfo> nowUsers = schools.get(position).getNowUsers();
				for(int i=0;nowUsers != null && i<nowUsers.size();i++){
					if(TextUtils.equals(nowUsers.get(i).getId(),userInfo.getId() )){
						nowUsers.remove(i);
						break;
					}
				}
				List<UserInfo> temps = new ArrayList<UserInfo>();
				temps.add(userInfo);
				if(nowUsers != null){
					temps.addAll(nowUsers);
				}
				schools.get(position).setNowUsers(temps);
				
				// The returned counts are deltas added to the stored totals, not new totals.
				schools.get(position).setCountAlready(schools.get(position).getCountAlready()  + count2);
				schools.get(position).setCountWants(schools.get(position).getCountWants()  + count1);
				adapter.setData(schools);
				break;
			case 100:	
				// Request code 100 matches onItemClick. The returned school replaces the one at
				// index but keeps that row's success percentage, and the bound check skips the
				// replacement if the list has shrunk since.
				SchoolInfo info = (SchoolInfo)data.getExtras().getSerializable("SCHOOLINFO");
				if(this.index <schools.size()){
					info.setSuccessPercent(schools.get(index).getSuccessPercent());
					schools.set(index, info);
				}
				adapter.setData(schools);
			
				break;
			default:
				break;
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reload starts over: it clears the list and resets pageid so loadPage fetches page 1, and
		// does nothing but toast when offline.
		case R.id.btn_loadingAgain:
			if(!isNetworkConnected()){
				showToast(R.string.toast_network_fail);
				return;
			}
			schools.clear();
			loadingView.setVisibility(View.VISIBLE);
			loadAgainView.setVisibility(View.GONE);
			pageid = 0;
			loadPage();
			break;
		case R.id.btn_complete:
			// Goes back to the first selection screen so the user can choose again.
			this.openActivity(SelectSchoolCountry.class);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolmatch);
		initView();
		loadPage();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the end of schools are ignored, so only real school rows open the detail
		// screen.
		if(position< schools.size()){
			Intent intent = new Intent(this,SchoolDetail.class);
			// Kept in the index field so onActivityResult can find which row the detail screen
			// came from.
			this.index = position;
			intent.putExtra("SCHOOLINFO", schools.get(this.index));
			startActivityForResult(intent, 100);
		}
	}
	
	/**
	 * Colours characters 0–6 white_light and characters 8 to the end color1, leaving character 7
	 * unstyled; with a length of 12 the spans are [0,7), [8,12) and [11,12). Strings shorter than
	 * 8 characters make setSpan throw.
	 */
	public SpannableStringBuilder setTextStyle(String str){
		SpannableStringBuilder style =new SpannableStringBuilder(str);
		int len=str.length();
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_light)), 0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), 8, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// This span covers only the last character, which the span above already colours the same
		// way.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)), len-1, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
		
	}
	

}
