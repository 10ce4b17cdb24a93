/*
 * Loads a list of circles over HTTP and shows it in a ListView, and patches single entries when an
 * update broadcast arrives. requestCircleList sends a GET with fixed paging, and the response body
 * reaches parseCircleList through a callback object that holds this fragment. parseCircleList
 * appends the parsed items to the shared circles list and pushes that list to the adapter. The
 * broadcast receiver replaces the item with the matching id in that same list. A reload button
 * appears only when a load fails while the list is still empty.
 */
package com.ixvera.yangyu.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.CircleListAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.CircleInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 留学圈
 * 
 */
public class LiuXueQuanFragment extends BaseFragment implements View.OnClickListener{
	private ListView listView;
	/**
	 * Shared by the adapter, parseCircleList and the receiver. Entries are appended and replaced
	 * in place, and the list is cleared only in onActivityCreated.
	 */
	List<CircleInfo> circles=new ArrayList<CircleInfo>();
	private CircleListAdapter adapter;
	private View reloadButton;
	View loadingView;
	private AdapterView.OnItemClickListener itemClickListener=new CircleItemClickListener(this);
	
	private void requestCircleList(){
		YyRequestParams params=new YyRequestParams();
		// Always asks for page 1 with 30 items, for both the pageid/pagesize pair and the
		// mypageid/mypagesize pair.
		params.addQueryStringParameter("pagesize", String.valueOf(30));
		params.addQueryStringParameter("pageid", String.valueOf(1));
		params.addQueryStringParameter("mypagesize", String.valueOf(30));
		params.addQueryStringParameter("mypageid", String.valueOf(1));
		HttpUtil http=new HttpUtil();
		// The request runs asynchronously; the callback receives this fragment so it can hand the
		// response back.
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_GETCIRCLELIST, params, new LiuXueQuanHttpCallback(LiuXueQuanFragment.this));
	}
	
	final void parseCircleList(String data){
		// An empty body shows the reload button only when nothing has been loaded yet, so entries
		// already on screen keep showing.
		if(StringUtils.isEmpty(data)){
			if(circles.size()==0){
				reloadButton.setVisibility(View.VISIBLE);
			}
	  	}else{
	  		LogUtils.d(data);
	  		JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(data);
				// A missing "success" or "dataAll" key makes getString throw, and the catch below
				// treats that like an empty response.
				if(jsonObject.getString("success").equals("true")){
		  			String circleListString=jsonObject.getString("dataAll");
		  			// fastjson builds CircleInfo objects from the array text; a null result adds
		  			// nothing but still refreshes the adapter.
		  			List<CircleInfo> newCircles=JSON.parseArray(circleListString, CircleInfo.class);
		  			if(newCircles!=null) {
						circles.addAll(newCircles);
						
					}
		  			
		  			adapter.setData(circles);
		  			
		  		}else{
		  			String errirString=jsonObject.getString("messages");
		  			showToast(errirString);
		  		}
			} catch (Exception e) {
				e.printStackTrace();
				if(circles.size()==0){
					reloadButton.setVisibility(View.VISIBLE);
				}
			}
	  	}
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		View footView = View.inflate(getActivity(),R.layout.layout_allcircle_head, null);
		View footView2 = View.inflate(getActivity(),R.layout.layout_allcircle_head, null);
		listView=(ListView) getViewById(R.id.lv_allCircle);
		listView.setOnItemClickListener(itemClickListener);
		// The header and footer use the same layout and are added as non-selectable, so item click
		// positions include the one header row.
		listView.addHeaderView(footView, null, false);
		listView.addFooterView(footView2, null, false);
		loadingView=getViewById(R.id.view_loading);
		reloadButton=getViewById(R.id.btn_loadingAgain);
		reloadButton.setOnClickListener(this);
		// Stays hidden until parseCircleList reports a failure on an empty list.
		reloadButton.setVisibility(View.GONE);
		
		adapter=new CircleListAdapter(getActivity(), circles);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cleared before the views are rebuilt so entries from an earlier view do not reappear.
		circles.clear();
		initView();
		requestCircleList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_loadingAgain:
			// When offline, only a toast is shown and the reload button stays visible.
			if(!isNetworkConnected()){
				showToast(R.string.toast_network_fail);
				break;
			}
			loadingView.setVisibility(View.VISIBLE);
			reloadButton.setVisibility(View.GONE);
			pageid=0;
			requestCircleList();
			break;

		default:
			break;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_liuxuequan, null);
	}
	
	
	private ReceiveBroadCast receiver;

	/**
	 * Expects a Serializable CircleInfo under the "CircleInfo" extra. It replaces the first entry
	 * with the same id, and if none matches, the list is left as it was before the adapter
	 * refresh.
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				Bundle extras=intent.getExtras();
				if(extras==null){
					return;
				}
				Serializable obj;
				try {
					// Reading a Serializable extra can throw at runtime when it cannot be
					// deserialized; the broadcast is then ignored.
					obj=extras.getSerializable("CircleInfo");
				} catch (RuntimeException e) {
					e.printStackTrace();
					return;
				}
				if(!(obj instanceof CircleInfo)){
					return;
				}
				CircleInfo info=(CircleInfo) obj;
				
				for(int i=0;i<circles.size();i++){
					if(info.getId()==circles.get(i).getId()){
						circles.set(i, info);
						break;
					}
				}
				adapter.setData(circles);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is set only in onResume, so this check covers a fragment destroyed before
		// its first resume.
		if(receiver!=null){
			getActivity().unregisterReceiver(receiver);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// drop the receiver registered by an earlier resume before registering a new one
		if(receiver!=null){
			getActivity().unregisterReceiver(receiver);
		}
		receiver = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixvera.studyabroad.circlestatechanged");
		getActivity().registerReceiver(receiver, filter);
	}
}
