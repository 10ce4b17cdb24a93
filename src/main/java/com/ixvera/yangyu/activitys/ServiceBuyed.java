/*
 * Shows the user's purchased services as a paged list with pull-to-refresh and load-more. initView
 * builds the list and adapter around the shared buyedServices list, sends the first page request
 * and registers an evaluation receiver. loadServices sends a GET for the page after pageid, and
 * handleServicesResult folds a reply into buyedServices and decides whether more pages can be
 * loaded. Refresh and the retry tap on the loading layout restart from page 1 by setting pageid to
 * 0, while load-more keeps the current pageid. The receiver registered in initView is released in
 * onDestroy.
 */
package com.ixvera.yangyu.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ServiceBuyedAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.MasterServiceInfo;
import com.ixvera.yangyu.bean.ServiceBuyedInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.LoadingStateLayout;
import com.ixvera.yangyu.views.RefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我购买的服务列表
 */
public class ServiceBuyed extends BaseActivity implements
		RefreshListView.OnLoadMoreListener, RefreshListView.OnRefreshListener {

	private RefreshListView serviceListView;
	private ServiceBuyedAdapter adapter;

	LoadingStateLayout loadingState;
	private EvaluateSuccessReceiver evaluateReceiver;
	/**
	 * Backing list handed to the adapter; handleServicesResult clears it only when page 1 arrives
	 * and otherwise appends, and the receiver edits its entries in place.
	 */
	private List<ServiceBuyedInfo> buyedServices = new ArrayList<ServiceBuyedInfo>();

	@Override
	protected void initView() {
		((TextView) getViewById(R.id.btn_back)).setText("我购买的服务");
		((Button) getViewById(R.id.btn_complete)).setVisibility(View.GONE);

		loadingState = (LoadingStateLayout) getViewByIdToClick(R.id.loadingLayout);
		loadingState.setErrorType(2);

		serviceListView = (RefreshListView) getViewById(R.id.lv_my_services);
		serviceListView.setAutoLoadMore(true);
		serviceListView.setOnRefreshListener(this);
		serviceListView.setOnLoadListener(this);
		serviceListView.setOnItemClickListener(this);
		adapter = new ServiceBuyedAdapter(this, buyedServices);
		serviceListView.setAdapter(adapter);

		loadServices();
		
		// The receiver only updates items already in buyedServices, so an evaluation broadcast is
		// reflected only for services that are currently listed.
		evaluateReceiver = new EvaluateSuccessReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ixvera.studyabroad.evaluate_success");
		registerReceiver(evaluateReceiver, intentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_buyed);
		initView();
	}

	/**
	 * Requests the page after pageid, which advances only when a reply is parsed successfully, so
	 * callers reset it to 0 to fetch page 1. Each page holds 15 entries.
	 */
	private void loadServices() {
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("pagesize", String.valueOf(15));
		params.addQueryStringParameter("pageid", String.valueOf(pageid + 1));

		new HttpUtil().send(HttpRequest.HttpMethod.GET, AppConfig.URL_MY_SERVICE, params, new ServiceBuyedHttpListener(ServiceBuyed.this));
	}

	/**
	 * Marks every listed purchase whose service id matches the broadcast Service extra as
	 * evaluated, and redraws the list after each match.
	 */
	private class EvaluateSuccessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MasterServiceInfo service = (MasterServiceInfo) intent
					.getSerializableExtra("Service");

			for (int i = 0; i < buyedServices.size(); i++) {
				if (buyedServices.get(i).getService().getId() == service
						.getId()) {
					buyedServices.get(i).setEvaluated(true);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		if (!isNetworkConnected()) {
			showToast(R.string.toast_network_fail);
			return;
		}
		Bundle data = new Bundle();
		// List positions are one ahead of buyedServices indexes, so position 1 opens the entry at
		// index 0.
		data.putString("id", buyedServices.get(position - 1).getService().getId() + "");
		data.putInt("type", 2);
		openActivity(MasterServiceDetail.class, data);
	}

	/**
	 * Expects a reply with success, data and messages fields; on success pageid is bumped even
	 * when data is absent, so a later load-more asks for the following page.
	 */
	final void handleServicesResult(String result) {
		if (StringUtils.isEmpty(result)) {
			return;
		}
		LogUtils.d(result);
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("success").equals("true")) {
				List<ServiceBuyedInfo> newServices = JSON.parseArray(json.getString("data"),ServiceBuyedInfo.class);
				pageid++;
				if (newServices != null) {
					// Only a fresh first page replaces the old list, and it re-enables load-more
					// that an earlier short page may have switched off.
					if(pageid == 1) {
						buyedServices.clear();
						serviceListView.setCanLoadMore(true);
					}
					buyedServices.addAll(newServices);
				} else {
					showToast(R.string.toast_allloaded);
				}

				adapter.setData(buyedServices);

				if (adapter.getCount() == 0) {
					loadingState.setErrorType(5);
				} else if(buyedServices != null && buyedServices.size() < pageid * 15) {
					serviceListView.setCanLoadMore(false);
				}
			} else {
				loadingState.setErrorType(1);
				showToast(json.getString("messages"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends both the pull-to-refresh and the load-more indicators, whichever one was active.
	 */
	final void finishRefreshLoad() {
		serviceListView.onRefreshComplete();
		serviceListView.onLoadMoreComplete();
	}

	@Override
	public void onLoadMore() {
		if (!isNetworkConnected()) {
			finishRefreshLoad();
			showToast(R.string.toast_network_fail);
			return;
		}
		loadServices();		
	}

	@Override
	public void onRefresh() {
		if (!isNetworkConnected()) {
			finishRefreshLoad();
			showToast(R.string.toast_network_fail);
			return;
		}
		// Resetting to 0 makes loadServices request page 1 and makes the reply replace the list
		// instead of appending to it.
		pageid = 0;
		loadServices();		
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy; the null check covers the case where initView never
		// created the receiver.
		if (this.evaluateReceiver != null) {
			unregisterReceiver(this.evaluateReceiver);
		}

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadingLayout:
			// Retry shows the same loading state that initView sets and reloads from page 1.
			loadingState.setErrorType(2);
			pageid = 0;
			loadServices();
			break;
		default:
			break;
		}
	}

}
