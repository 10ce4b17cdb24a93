/*
 * Shows a paged list of master services with pull-to-refresh and load-more. loadPage bumps pageid
 * and sends a GET for that page, and the reply is handled by parseResponse, which merges rows into
 * masters and sets the load-more and empty states; finishRefresh then restores the list view.
 * Refresh and the reload button reset pageid to 0, so the next reply replaces the list. A
 * broadcast receiver patches rows in place after payments and favourite changes. onActivityCreated
 * runs initView before loadPage because parsing touches those views.
 */
package com.ixvera.yangyu.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.HomeActivity;
import com.ixvera.yangyu.activitys.MasterIntroduce;
import com.ixvera.yangyu.adapter.MasterServiceAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.MasterServiceInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.RefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DongTaiFragment extends BaseFragment implements View.OnClickListener, RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {

	private RefreshListView refreshListView;
	private View loadingLayout;
	private View loadAgainButton;
	private View emptyLayout;
	private MasterServiceAdapter adapter;
	private ReceiveBroadCast receiver;
	/**
	 * Backing list for the adapter; list row i+1 corresponds to masters[i] in onItemClick.
	 */
	private List<MasterServiceInfo> masters = new ArrayList<MasterServiceInfo>();

	/**
	 * The counter is bumped before the request, so after a reset to 0 the query asks for pageid=1,
	 * which parseResponse treats as a fresh first page.
	 */
	private void loadPage() {
		pageid++;
		
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("pagesize", String.valueOf(pagesize));
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		
		HttpUtil http = new HttpUtil();
		http.cacheInMemory(false);
		// The callback receives this fragment; parseResponse and finishRefresh are package-visible
		// so code in this package can call back into it.
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_SERVICE_LIST, params, new DongTaiHttpCallback(this));
	}
	
	/**
	 * An empty reply or a success flag other than "true" rolls pageid back, so the next load-more
	 * asks for the same page again. An empty reply shows the reload button only when nothing has
	 * been loaded yet. Exceptions from malformed JSON are printed, and the list is left as it was.
	 */
	final void parseResponse(String response) {
		if (StringUtils.isEmpty(response)) {
			pageid--;
			if (masters.size() == 0) {
				loadAgainButton.setVisibility(View.VISIBLE);
			}
		}
		else {
			LogUtils.d(response);
			
			try {
				JSONObject json = new JSONObject(response);
				String result = json.getString("success");
				if (result.equals("true")) {
					// Page 1 means a first load or a refresh: old rows are dropped and load-more
					// is switched back on, because an earlier short page may have turned it off.
					if (pageid == 1) {
						masters.clear();
						refreshListView.setCanLoadMore(true);
					}
					
					String data = json.getString("data");
					List<MasterServiceInfo> service = JSON.parseArray(data, MasterServiceInfo.class);
					if (service != null) {
						masters.addAll(service);
					}
					else {
						showToast(R.string.toast_allloaded);
					}
					
					// For the check below, on page 3 the threshold is 15 * 3 = 45. If only 40 rows
					// are loaded, the last page was short, so load-more is turned off.
					adapter.setData(masters);
					
					/** 结果数量小于每页个数，关闭上拉加载 */
					if (adapter.getCount() < pagesize * pageid) {
						refreshListView.setCanLoadMore(false);
					}
					
					if (adapter.getCount() == 0) {
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}
				else {
					pageid--;
					String message = json.getString("messages");
					showToast(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Hides the loading layout and ends both the pull-to-refresh and the load-more indicators.
	 * onRefresh also calls it directly when it gives up for lack of network.
	 */
	final void finishRefresh() {
		loadingLayout.setVisibility(View.GONE);
		refreshListView.setVisibility(View.VISIBLE);
		refreshListView.onRefreshComplete();
		refreshListView.onLoadMoreComplete();
	}
	
	@Override
	protected void initView() {
		super.initView();
		getViewById(R.id.btn_menu_dongtai).setOnClickListener(this);
		
		refreshListView = getViewById(R.id.listView_dongtai);
		refreshListView.setAutoLoadMore(true);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnLoadListener(this);
		refreshListView.setOnItemClickListener(this);
		
		loadingLayout = getViewById(R.id.layout_loading_dongtai);
		emptyLayout = getViewById(R.id.layout_empty_dongtai);
		
		loadAgainButton = getViewById(R.id.btn_loadingAgain_dongtai);
		loadAgainButton.setOnClickListener(this);
		loadAgainButton.setVisibility(View.GONE);
		
		// The adapter starts with no data; parseResponse gives it masters through setData.
		adapter = new MasterServiceAdapter(getActivity(), null);
		refreshListView.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		receiver = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixvera.studyabroad.paysuccess");
		filter.addAction("com.ixvera.studyabroad.fav_master");
		// The receiver is registered on the activity, so onDestroy unregisters it through
		// getActivity().
		getActivity().registerReceiver(receiver, filter);
		initView();
		loadPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu_dongtai:
			((HomeActivity) getActivity()).menuToggle();
			break;

		case R.id.btn_loadingAgain_dongtai:
			if (isNetworkConnected()) {
				loadingLayout.setVisibility(View.VISIBLE);
				loadAgainButton.setVisibility(View.GONE);
				// Starting again from 0 makes loadPage request page 1, which clears any partial
				// data when it parses.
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
		return inflater.inflate(R.layout.fragment_dongtai, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (!isNetworkConnected()) {
			showToast(R.string.toast_network_fail);
		}
		else {
			umengEvent("a_11");
			Bundle bundle = new Bundle();
			// Positions are offset by one from masters: tapping position 1 opens masters[0]. The
			// master's user id is passed to MasterIntroduce as the extra "id".
			bundle.putString("id", masters.get(position-1).getUser().getId());
			openActivity(MasterIntroduce.class, bundle);
		}
	}

	@Override
	public void onLoadMore() {
		if (isNetworkConnected()) {
			loadPage();
		}
		else {
			// Ends the load-more indicator, which would otherwise stay visible with no request
			// pending.
			refreshListView.onLoadMoreComplete();
			showToast(R.string.toast_network_fail);
		}
	}

	@Override
	public void onRefresh() {
		if (isNetworkConnected()) {
			pageid = 0;
			loadPage();
		}
		else {
			finishRefresh();
			showToast(R.string.toast_network_fail);
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * These alias the ViewPager scroll states; because they are compile-time constants, they
		 * can serve as case labels below.
		 */
		public static final int STATE_IDLE = ViewPager.SCROLL_STATE_IDLE;
		public static final int STATE_DRAGGING = ViewPager.SCROLL_STATE_DRAGGING;
		public static final int STATE_SETTLING = ViewPager.SCROLL_STATE_SETTLING;
		
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			/** 静止 */
			case STATE_IDLE:

				break;
			/** 拖动中 */
			case STATE_DRAGGING:

				break;
			/** 手指抬起后 */
			case STATE_SETTLING:
				
				break;

			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			
		}
		
	}
	
	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			// Payment success adds one to the sold count of every row whose user id matches, then
			// redraws.
			if (intent.getAction().equals("com.ixvera.studyabroad.paysuccess")) {
				String id = intent.getStringExtra("id");
				if (id == null) {
					return;
				}
				for (int i = 0; i < masters.size(); i++) {
					if (masters.get(i) != null && masters.get(i).getUser() != null) {
						if (id.equals(masters.get(i).getUser().getId())) {
							UserInfo data = masters.get(i).getUser();
							data.setCountSaled(data.getCountSaled() + 1);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
			else if (intent.getAction().equals("com.ixvera.studyabroad.fav_master")) {
				// isfav defaults to true when the extra is absent. Every row of that master is set;
				// rows already in the requested state are skipped.
				boolean isfav = intent.getBooleanExtra("isfav", true);
				String id = intent.getStringExtra("id");
				if (id == null) {
					return;
				}
				MasterServiceInfo info;
				UserInfo data;
				for (int i = 0; i < masters.size(); i++) {
					info = masters.get(i);
					if (id.equals(info.getUser().getId())) {
						data = info.getUser();
						if (isfav && data.isIfaved() || !isfav && !data.isIfaved()) {
							continue;
						}
						data.setIfaved(isfav);
						info.setUser(data);
						masters.set(i, info);
						adapter.setData(masters);
					}
				}
			}
		}
	}
}
