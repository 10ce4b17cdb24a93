/*
 * Lists one user's forum posts, 15 per page, with pull-to-refresh, automatic load-more and a retry
 * button. loadPage advances pageid and sends the request to SomeOnePostListHttpListener. The
 * package-visible parseResponse and finishLoading merge the returned data and end the list's
 * loading states. Page 1 replaces the list, later pages append to it, and an empty response rolls
 * pageid back. Opening a post stores its list position in index, so a result with code 11 can put
 * the updated post back in place.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.PostListAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.PostInfo;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.RefreshListView;
import com.ixvera.yangyu.views.RefreshListView.OnLoadMoreListener;
import com.ixvera.yangyu.views.RefreshListView.OnRefreshListener;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 某人帖子列表
 */
public class SomeOnePostListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnLoadMoreListener,OnRefreshListener { 
	private RefreshListView listView;// 帖子列表
	private PostListAdapter adapter;
	private View loadingView;// 正在加载视图
	private View emptyView;// 空视图
	private View reloadView;// 失败
	private List<PostInfo> postList = new ArrayList<PostInfo>();// 帖子列表

	/**
	 * Set from the "userInfo" extra in onCreate before initView and loadPage read its id.
	 */
	private UserInfo targetUser = null;

	/** 请求下一页数据 */
	private void loadPage() {
		// pageid goes up before the request, so setting it to 0 makes the next call fetch page 1.
		pageid++;// 下一页
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("id", targetUser.getId());
		params.addQueryStringParameter("pagesize", String.valueOf(15));
		params.addQueryStringParameter("pageid", String.valueOf(pageid));
		HttpUtil http = new HttpUtil();
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_FORUMLISTBYUSER, params,new SomeOnePostListHttpListener(this));
	}

	/**
	 * 处理帖子列表返回数据
	 */
	final void parseResponse(String result) {
		// 判断是否信息为空
		if (StringUtils.isEmpty(result)) {// 无返回数据
			// Undoing the increment from loadPage makes the next call ask for the same page again;
			// the retry button appears only while no posts are loaded.
			pageid--;
			if (postList.size() == 0) {// 帖子为空
				reloadView.setVisibility(View.VISIBLE);
			}
			return;
		}
		
		LogUtils.d(result);
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("success").equals("true")) {
				// Clearing only when page 1 arrives means a refresh keeps the old posts on screen
				// until new data replaces them.
				if (pageid == 1) {// 第一页
					postList.clear(); }
				List<PostInfo> list = JSON.parseArray(json.getString("data"),PostInfo.class);
				// A null array is taken as the end of the list; posts already shown stay.
				if (list != null)
					postList.addAll(list);
				else
					showToast(R.string.toast_allloaded);

				adapter.setData(postList);
			} else{
				showToast(json.getString("messages"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The empty view is attached only after a response, so it is not shown while the first
		// page is still loading.
		listView.setEmptyView(emptyView);
	}

	/** 结束加载状态，隐藏进度条并显示列表 */
	final void finishLoading() {
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.onRefreshComplete();// 刷新结束
		listView.onLoadMoreComplete();// 加载完成
	}

	@Override
	protected void initView() {
		TextView backTxt = getViewById(R.id.btn_back);
		View revealTxt = getViewById(R.id.btn_complete);
		revealTxt.setOnClickListener(this);

		// Comparing ids with the logged-in user picks the own-posts title or one built from the
		// target's alias.
		if (!targetUser.getId().equals(userInfo.getId())) {
			backTxt.setText(targetUser.getAlias() + "的帖子");
		}else{
			backTxt.setText("我的帖子");
		}
		
		revealTxt.setVisibility(View.GONE);
		listView = getViewById(R.id.listView);
		listView.setAutoLoadMore(true);// 自动加载
		listView.setOnRefreshListener((OnRefreshListener) this);// 刷新
		listView.setOnLoadListener(this);// 加载
		listView.setOnItemClickListener(this);
		getViewById(R.id.btn_publish).setVisibility(View.GONE);

		loadingView = getViewById(R.id.view_loading);
		reloadView = getViewById(R.id.btn_loadingAgain);
		reloadView.setOnClickListener(this);
		reloadView.setVisibility(View.GONE);
		
		emptyView = getViewById(R.id.layout_empty);

		adapter = new PostListAdapter(this, postList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 11:// 更新点赞和评论信息
			PostInfo info = (PostInfo) data.getSerializableExtra("POSTINFO");
			// index was set in onItemClick; the bound check skips the replacement if the list has
			// since shrunk, for example after a refresh.
			if (index < postList.size()) {
				postList.set(index, info);
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_loadingAgain:
			if (!isNetworkConnected()) {
				showToast(R.string.toast_network_fail);
				return;
			}
			loadingView.setVisibility(View.VISIBLE);
			reloadView.setVisibility(View.GONE);
			// Reset to 0 so loadPage requests page 1, which clears the old list when it
			// arrives.
			pageid = 0;
			loadPage();
			break;
		case R.id.btn_complete:// 跳转动态
			openActivity(DongTaiMsgHistory.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_someone_postlist);
		targetUser = (UserInfo) getIntent().getSerializableExtra("userInfo");
		initView();
		loadPage();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!isNetworkConnected()) {
			showToast(R.string.toast_network_fail);
			return;
		}

		if (position <= postList.size()) {
			// List positions are one ahead of postList, as position - 1 shows; index keeps the
			// postList index for onActivityResult.
			index = position - 1;
			Intent intent = new Intent(this, PostDetailActivity.class);
			intent.putExtra("PostInfo", postList.get(position - 1));
			startActivityForResult(intent, 200);
		}
	}

	@Override
	public void onLoadMore() {// 加载
		if (!isNetworkConnected()) {
			// Without a network, finishLoading still clears the refresh and load-more states the
			// list has started.
			finishLoading();
			showToast(R.string.toast_network_fail);
			return;
		} else {
			loadPage();
		}
	}

	@Override
	public void onRefresh() {// 刷新
		if (!isNetworkConnected()) {
			finishLoading();
			showToast(R.string.toast_network_fail);
			return;
		} else {
			// Same reset as the retry button: loadPage then requests page 1, which replaces the
			// list.
			pageid = 0;
			loadPage();
		}
	}

}
