/*
 * Shows all evaluations in a list that loads more pages automatically as the user scrolls, with
 * refresh turned off. Each loadPage call advances pageid and requests AppConfig.URL_EVALUATIONS
 * with a page size of 15. AllCommentsHttpListener passes the response text to parseResponse, which
 * appends the page to the shared comments list and resets the adapter data. The retry button
 * checks the network, shows the loading view and restarts paging from the first page.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.CommentsAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.EvaluationData;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.RefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllComments extends BaseActivity implements View.OnClickListener, RefreshListView.OnLoadMoreListener {

	private View emptyView;
	private View retryView;
	View loadingView;
	RefreshListView listView;
	private CommentsAdapter adapter;
	private List<EvaluationData> comments;

	//===========================================================
	//======================= init start ========================
	//===========================================================

	private void loadPage() {
		// pageid is advanced before sending, so after the retry button sets it to 0 the request
		// asks for page 1.
		pageid++;
		HttpUtil httpUtil = new HttpUtil();
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		params.addQueryStringParameter("pagesize", String.valueOf(15));
		httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_EVALUATIONS, params, new AllCommentsHttpListener(this));
	}

	/**
	 * An empty response undoes the increment, so the next load asks for the same page again. A
	 * response with success false, or one that throws JSONException, leaves pageid advanced and
	 * the list unchanged.
	 */
	final void parseResponse(String result){
		if (StringUtils.isEmpty(result)) {
			pageid--;
			return;
		}
		LogUtils.d(result);
		try {
			JSONObject json = new JSONObject(result);
			boolean success = json.getBoolean("success");
			if(success){
				// "pageData" holds nested JSON, which is parsed again with fastjson. Its "data"
				// array maps to EvaluationData, and a null result is treated as no further pages,
				// so the all-loaded toast appears.
				com.alibaba.fastjson.JSONObject pJson = JSON.parseObject(json.getString("pageData"));
				List<EvaluationData> evaluations = JSON.parseArray(pJson.getString("data"), EvaluationData.class);
				if(evaluations != null){
					comments.addAll(evaluations);
				}else{
					showToast(getString(R.string.toast_allloaded));
				}
				adapter.setData(comments);
				// The empty view is attached only after a successful response, so it can't show
				// before the first page arrives.
				listView.setEmptyView(emptyView);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void initView() {
		TextView tvTitle = getViewById(R.id.btn_back);
		Button btnSure = getViewById(R.id.btn_complete);
		tvTitle.setText("所有评价");
		btnSure.setVisibility(View.GONE);
		loadingView = getViewById(R.id.view_loading);
		emptyView = getViewById(R.id.layout_empty);
		retryView = getViewById(R.id.btn_loadingAgain);
		retryView.setOnClickListener(this);
		retryView.setVisibility(View.GONE);
		
		listView = (RefreshListView) getViewById(R.id.lst_all_comments);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(false);
		listView.setOnLoadListener(this);
		// The list is created before the adapter and before the first loadPage, because
		// parseResponse appends into this same instance.
		comments = new ArrayList<EvaluationData>();
		adapter = new CommentsAdapter(this, comments);
		listView.setAdapter(adapter);
		loadPage();
	}

	//===========================================================
	//======================= init end ==========================
	//===========================================================
	//===========================================================
	//======================= listeners =========================
	//===========================================================

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_loadingAgain:
				if (!isNetworkConnected()) {
					showToast(R.string.toast_network_fail);
					return;
				}
				loadingView.setVisibility(View.VISIBLE);
				retryView.setVisibility(View.GONE);
				// Resetting to 0 makes the following loadPage request page 1.
				pageid = 0;
				loadPage();
				break;
		}
	}
	//===========================================================
	//===================== lifecycle ===========================
	//===========================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allcomments);
		initView();
	}

	@Override
	public void onLoadMore() {
		// When offline, onLoadMoreComplete ends the list's load-more state so a later scroll can
		// trigger it again.
		if (!isNetworkConnected()) {
			listView.onLoadMoreComplete();
			showToast(R.string.toast_network_fail);
			return;
		}
		loadPage();
	}
}
