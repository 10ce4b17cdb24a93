/*
 * Lists the masters the user has collected, 15 per page, in a pull-to-refresh list that also loads
 * more automatically. loadPage advances pageid and requests that page. parseResponse merges the
 * reply into masterList, which is the list handed to the adapter, and decides when loading more
 * stops. Refresh and a tap on the loading-state view reset pageid to 0, so the next request is for
 * page 1. A broadcast receiver, registered in initView and unregistered in onDestroy, keeps each
 * master's favourite flag in step with fav_master broadcasts.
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
import com.ixvera.yangyu.adapter.MasterServiceAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.MasterServiceInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.LoadingStateLayout;
import com.ixvera.yangyu.views.RefreshListView;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MasterCollected extends BaseActivity implements
		RefreshListView.OnLoadMoreListener, RefreshListView.OnRefreshListener {
	private RefreshListView listView;
	private MasterServiceAdapter adapter;
	LoadingStateLayout loadingLayout;
	private ReceiveBroadCast receiver;
	/**
	 * Accumulates every loaded page and is cleared only when page 1 arrives. The receiver searches
	 * it and onItemClick indexes into it.
	 */
	private List<MasterServiceInfo> masterList = new ArrayList<MasterServiceInfo>();

	/**
	 * 获取数据列表
	 */
	private void loadPage() {
		// Incremented before the request, so after a reset to 0 the first call asks for page 1;
		// parseResponse undoes this when the reply is empty.
		pageid++;
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("pagesize", String.valueOf(15));
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		HttpUtil utils = new HttpUtil();
		utils.send(HttpMethod.GET, AppConfig.URL_COLLECT_LIST, params,
				new MasterCollectedHttpListener(this));
	}
	/**处理返回的列表数据
	 * @param result*/
	final void parseResponse(String result) {
		// An empty reply steps pageid back so the next load asks for the same page again; for
		// example, a failed page 3 leaves pageid at 2.
		if (!StringUtils.isEmpty(result)) {
			LogUtils.d(result);
			try {
				JSONObject rootObject = new JSONObject(result);
				if (rootObject.getString("success").equals("true")) {
					if (pageid == 1) {
						masterList.clear();
					}
					List<MasterServiceInfo> infoList = JSON.parseArray(
							rootObject.getString("data"), MasterServiceInfo.class);
					if (infoList != null) {
						masterList.addAll(infoList);
					} else {
						// A null data list keeps what is already loaded and only shows the
						// all-loaded toast.
						showToast(R.string.toast_allloaded);
					}
					adapter.setData(masterList);
					// A short page means nothing more to load: at pageid 2 with 22 items, 22 < 30
					// turns loading more off.
					if (adapter.getCount() < 15 * pageid){
						listView.setCanLoadMore(false);
					}
					if (adapter.getCount() == 0) {
						//暂时没有数据
						loadingLayout.setErrorType(6);
					}
				} else {
					showToast(rootObject.getString("messages"));
					loadingLayout.setErrorType(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			pageid--;
		}
	}

	/**
	 * Ends both the refresh and the load-more indicators, whichever one was active.
	 */
	final void finishLoading() {
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();

	}

	@Override
	protected void initView() {
		TextView title = (TextView) getViewById(R.id.btn_back);
		Button compleButton = (Button) getViewById(R.id.btn_complete);
		compleButton.setVisibility(View.GONE);
		title.setText("我收藏的达人");

		listView = (RefreshListView) getViewById(R.id.lv_services);
		listView.setAutoLoadMore(true);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		loadingLayout = (LoadingStateLayout) getViewByIdToClick(R.id.loadingStateLayout);
		loadingLayout.setErrorType(2);

		// Starts with no data; parseResponse fills it.
		adapter = new MasterServiceAdapter (this, null);
		listView.setAdapter(adapter);
		//注册广播
		receiver = new ReceiveBroadCast();
		// The receiver is registered for this action only, and onReceive checks the action again.
		IntentFilter filter = new IntentFilter("com.ixvera.studyabroad.fav_master");
		this.registerReceiver(receiver, filter);
		// The first page is requested once the adapter and receiver are in place.
		loadPage();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadingStateLayout:
			// Retrying from the loading-state view requires a network; when one is available,
			// loading starts over from page 1.
			if (!isNetworkConnected()) {
				showToast(R.string.toast_network_fail);
				return;
			}
			loadingLayout.setErrorType(2);
			pageid = 0;
			loadPage();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_list);
		initView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//反注册
		if (receiver != null){
			// A receiver added with registerReceiver must be unregistered before the activity goes
			// away, or Android reports it as leaked.
			unregisterReceiver(receiver);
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
		umengEvent("a_11");
		Bundle bundle = new Bundle();
		// The clicked position is one ahead of masterList, so position 1 opens masterList[0]; that
		// master's user id is passed to MasterIntroduce as "id".
		bundle.putString("id", masterList.get(position -1).getUser().getId());
		openActivity(MasterIntroduce.class,bundle);
	}

	@Override
	public void onLoadMore() {
		// Without a network the indicators are stopped and pageid is left unchanged, so the next
		// attempt asks for the same page.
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

	/**收藏广播
	*/
	public class ReceiveBroadCast extends BroadcastReceiver {
		
		/**
		 * Finds the first master whose user id equals the broadcast "id" and sets its favourite
		 * flag to "isfav", which is true when absent. An unchanged flag returns without touching
		 * the adapter, and the loop ends after the first match.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent == null || !intent.getAction().equals("com.ixvera.studyabroad.fav_master")){
				return;
			}
			boolean isFav = intent.getBooleanExtra("isfav", true);
			String scholarId = intent.getStringExtra("id");
			for (int i = 0; i < masterList.size(); i++){
				MasterServiceInfo tutorInfo = masterList.get(i);
				if (scholarId.equals(tutorInfo.getUser().getId())){
					UserInfo user = tutorInfo.getUser();
					if ((isFav && user.isIfaved())  || (!isFav && !user.isIfaved())){
						//收藏状态没发生改变，直接退出
						return;
					}
					user.setIfaved(isFav);
					tutorInfo.setUser(user);
					masterList.set(i, tutorInfo);
					adapter.setData(masterList);
					return;
				}
			}
		}
		
	}
}
