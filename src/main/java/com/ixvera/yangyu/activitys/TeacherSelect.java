/*
 * Shows teachers matching the chosen countries and services in a scaling gallery, then opens
 * TeacherSelected for the selected one. initView wires the views, fires a GET request and shows
 * the loading view, and the reply goes to TeacherSelectLoadListener. parseResponse turns a reply
 * body into the teachers list and hands it to the adapter. Until that list is filled, the select
 * button does nothing.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.TeacherSelectAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.SystemParams;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.ScaleGallery;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherSelect extends BaseActivity implements View.OnClickListener{
	private ArrayList<String> countries;
	private ArrayList<String> services;

	private Button selectButton;
	private ScaleGallery teacherGallery;
	private TeacherSelectAdapter teacherAdapter;
	View loadingView;
	protected void initView() {
		countries = getIntent().getStringArrayListExtra("country");
		services = getIntent().getStringArrayListExtra("service");
		TextView txt_title = (TextView)getViewById(R.id.btn_back);
		Button btn_info = (Button)getViewById(R.id.btn_complete);
		txt_title.setText("选择老师");
		btn_info.setVisibility(View.GONE);
		loadingView = getViewById(R.id.view_loading);
		teacherGallery = (ScaleGallery)getViewById(R.id.gallery_teachers);
		// Negative spacing makes neighbouring gallery items overlap. On a 1080 px wide screen,
		// -1080/32 truncates to -33 px.
		int search = -SystemParams.getInstance(TeacherSelect.this).screenWidth/32;
		teacherGallery.setSpacing(search);
		// teachers is still null here. The adapter gets the list later through setData in
		// parseResponse.
		teacherAdapter = new TeacherSelectAdapter(this, teachers);
		teacherGallery.setAdapter(teacherAdapter);
		selectButton = (Button)getViewById(R.id.btn_teacher_select);
		selectButton.setOnClickListener(this);
		loadTeachers();
		loadingView.setVisibility(View.VISIBLE);
		
	}
	private List<UserInfo> teachers;
	private void loadTeachers() {
		HttpUtil httpUtil = new HttpUtil();
		YyRequestParams params = new YyRequestParams();
		// Lists are sent comma-joined, so ["1","4"] becomes "1,4". When an extra is missing, the
		// fixed values "3" and "1" are sent instead.
		params.addQueryStringParameter("countryids",countries!=null?TextUtils.join(",", countries):"3");
		params.addQueryStringParameter("services",services!=null?TextUtils.join(",", services):"1");
		httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_SELECT_TEACHER, params,new TeacherSelectLoadListener(TeacherSelect.this));
	}
	/**
	 * Expects a body with success and pageData, where pageData is read as a string and parsed
	 * again to reach a data array of UserInfo. An empty body, or success false, leaves teachers
	 * and the adapter unchanged.
	 */
	final void parseResponse(String rawData) {

		if(StringUtils.isEmpty(rawData)){
			return;
		}
		LogUtils.d(rawData);
		JSONObject json=JSON.parseObject(rawData);
		boolean success=json.getBooleanValue("success");
		if(success==true){
			JSONObject pageData=JSON.parseObject(json.getString("pageData"));
			String result=pageData.getString("data");
			teachers=JSON.parseArray(result, UserInfo.class);
			teacherAdapter.setData(teachers);
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_teacher_select:
			// 老师列表尚未加载时不处理
			if(teachers == null || teachers.isEmpty()){
				break;
			}
			Bundle bundle = new Bundle();
			// The gallery's selected position indexes teachers directly, because the adapter
			// received this same list through setData. The UserInfo goes across as a Serializable
			// extra.
			bundle.putSerializable("userinfo", teachers.get(teacherGallery.getSelectedItemPosition()));
			openActivity(TeacherSelected.class, bundle);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherselect);
		initView();
	}
}
