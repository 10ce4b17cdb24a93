/*
 * Shows every comment for one master, whose id arrives in the "id" intent extra, 15 per page, with
 * pull-to-refresh and automatic loading of more. loadPage requests the next page. parseResponse
 * merges it into comments, the same list the adapter was built with, and switches loading more off
 * once a page comes back short. Refresh and a tap on the loading layout both restart from page 1
 * by zeroing pageid.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.MasterCommentsAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.MasterEvaluationInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.LoadingStateLayout;
import com.ixvera.yangyu.views.RefreshListView;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有评论
 *
 */
public class MasterComments extends BaseActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener {
	LoadingStateLayout loadingLayout;
	private RefreshListView listView;
	private MasterCommentsAdapter adapter;
	private List<MasterEvaluationInfo> comments = new ArrayList<MasterEvaluationInfo>();
	/**
	 * Read from the intent in initView and sent as the id query parameter on every page request.
	 */
	private String masterId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master_comments);
		initView();
	}

	/**
	 * pageid is incremented first, and callers reset it to 0 for page 1. The page size of 15
	 * matches the 15 × pageid check in parseResponse.
	 */
	private void loadPage(){
		pageid++;
		HttpUtil httpUtil = new HttpUtil();
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("id", masterId);
		params.addQueryStringParameter("pageid", pageid+"");
		params.addQueryStringParameter("pagesize", "15");
		httpUtil.send(HttpMethod.GET, AppConfig.URL_COMMET_LIST, params, new MasterCommentsHttpListener(this));
	}
	
	/**
	 * Stops both list indicators; onRefresh and onLoadMore call it when they give up for lack of
	 * network.
	 */
	final void finishLoading(){
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
	}
	@Override
	protected void initView() {
		masterId = getIntent().getStringExtra("id");
		// finish() only schedules closing, so the rest of initView still runs after it.
		if (StringUtils.isEmpty(masterId)){
			finish();
		}
		TextView title = (TextView) getViewById(R.id.btn_back);
		Button compleButton = (Button) getViewById(R.id.btn_complete);
		compleButton.setVisibility(View.GONE);
		title.setText("所有评论");
		
		loadingLayout = (LoadingStateLayout) getViewByIdToClick(R.id.loadingLayout);
		loadingLayout.setErrorType(2);
		
		listView = (RefreshListView) getViewById(R.id.lv_master_comments);
		listView.setAutoLoadMore(true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		
		// The adapter is handed the same comments list that parseResponse fills.
		adapter = new MasterCommentsAdapter(this, comments);
		listView.setAdapter(adapter);
		
		loadPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadingLayout:
			// Unlike onRefresh and onLoadMore, this retry does not check the network first.
			loadingLayout.setErrorType(2);
			pageid = 0;
			loadPage();
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		if (!isNetworkConnected()) {
			finishLoading();
			showToast(R.string.toast_network_fail);
			return;
		}
		loadPage();
	}

	@Override
	public void onRefresh() {
		if (!isNetworkConnected()) {
			finishLoading();
			showToast(R.string.toast_network_fail);
			return;
		}
		pageid = 0;
		loadPage();
	}

	/**
	 * An empty reply steps pageid back so the same page is requested next. A success reply clears
	 * comments on page 1, appends any parsed items, and turns loading more off when the page was
	 * short; for example, 40 comments at pageid 3 is under 45. No comments at all sets error type
	 * 3; a failure reply shows the server's messages and sets type 1.
	 */
	protected void parseResponse(String result) {
		if (!StringUtils.isEmpty(result)) {
			LogUtils.d(result);
			try {
				JSONObject rootObject = new JSONObject(result);
				// getBoolean accepts a JSON boolean or the strings "true" and "false"; anything
				// else throws and ends in the catch below.
				if(rootObject.getBoolean("success")){
					List<MasterEvaluationInfo> tutoringEvaluationInfos = JSON.parseArray(rootObject.getString("data"), MasterEvaluationInfo.class);
					if (pageid == 1) {
						comments.clear();
					}
					if (tutoringEvaluationInfos != null){
						comments.addAll(tutoringEvaluationInfos);
					}
					adapter.setData(comments);
					if (adapter.getCount() < 15 * pageid){
						listView.setCanLoadMore(false);
					}
					
					if (adapter.getCount() == 0){
						loadingLayout.setErrorType(3);
					}
					
				} else {
					showToast(rootObject.getString("messages"));
					loadingLayout.setErrorType(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			pageid--;
		}
	}
}
