/*
 * Shows a circle's posts as a paged, pull-to-refresh list and lets the user follow or unfollow the
 * circle, publish a post, or open one. onCreate reads the CircleInfo extra before initView, which
 * needs it for the title and button text, and then asks for the first page. Each request goes
 * through HttpUtil with a listener object built around this activity. Responses come back to
 * parseResponse for posts and handleFollowResult for follow changes. Paging state lives in pageid,
 * loaded posts in postList, and the follow state in circleInfo.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.PostListAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.CircleInfo;
import com.ixvera.yangyu.bean.PostInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.RefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 吧话题列表
 *
 */
public class PostListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RefreshListView.OnLoadMoreListener, RefreshListView.OnRefreshListener {

    private RefreshListView listView;
    private Button followButton;
    private PostListAdapter adapter;
    private List<PostInfo> postList = new ArrayList<PostInfo>();
    private CircleInfo circleInfo;
    private View loadingView;
    private View reloadButton;
    private View emptyView;
    /**
     * -1 means the follow state was not changed here; handleFollowResult sets 0 after a follow and
     * 1 after an unfollow.
     */
    private int focusState = -1;

    private void toggleFollow() {
        YyRequestParams params = new YyRequestParams();
        params.addQueryStringParameter("id", circleInfo.getId()
                + "");
        HttpUtil client = new HttpUtil();
        // The endpoint is picked from the current state: a followed circle sends the unfollow
        // request and an unfollowed one the follow request, both with only the circle id.
        String url =
                circleInfo.isFocus() ? AppConfig.URL_UNFOCUS
                        : AppConfig.URL_FOCUS;
        // Caching is turned off so each toggle reaches the server.
        client.cacheOnDisc(false);
        client.cacheInMemory(false);
        client.send(HttpRequest.HttpMethod.GET,
                url, params, new PostListHttpListener(this));
    }

    /**
     * Changes nothing unless the reply's "success" field equals "true", so a failed request leaves
     * the button and member count as they were.
     */
    final void handleFollowResult(String result) {
        if (StringUtils.isEmpty(result))
            return;
        LogUtils.d(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("success").equals("true")) {
                if (circleInfo.isFocus()) {
                    circleInfo.setFocus(false);
                    // The count moves with the new state, for example 20 becomes 19 on unfollow
                    // and 21 on follow.
                    circleInfo.setUserCont(circleInfo.getUserCont() - 1);
                    focusState = 1;
                    followButton.setText("关注");
                    showToast("已取消关注");
                } else {
                    circleInfo.setFocus(true);
                    circleInfo.setUserCont(circleInfo.getUserCont() + 1);
                    focusState = 0;
                    followButton.setText("取消关注");
                    showToast("关注成功");
                }
                // 发送广播通知关注状态发生改变
                Intent intent = new Intent();
                Bundle bundle1 = new Bundle();
                // The updated CircleInfo goes in the broadcast, so receivers get the new state and
                // count.
                bundle1.putSerializable("CircleInfo", circleInfo);
                intent.putExtras(bundle1);
                intent.setAction("com.ixvera.studyabroad.circlestatechanged");
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载下一页话题
    private void requestPostList() {
        // pageid goes up before the request; a refresh sets it to 0 first, so it asks for page 1,
        // while a load-more after page 1 asks for page 2.
        pageid++;
        YyRequestParams params = new YyRequestParams();
        params.addQueryStringParameter("id", circleInfo.getId()
                + "");
        params.addQueryStringParameter("pagesize",
                String.valueOf(15));
        params.addQueryStringParameter("pageid",
                String.valueOf(pageid));
        HttpUtil client = new HttpUtil();
        client.cacheOnDisc(false);
        client.cacheInMemory(false);
        client.send(HttpRequest.HttpMethod.GET,
                AppConfig.URL_GETCIRCLEPOSTLIST, params,
                new PostListRefreshListener(this));
    }

    /**
     * An empty reply rolls pageid back so the same page is asked for next time. The reload button
     * shows only when nothing is loaded yet.
     */
    final void parseResponse(String result) {
        if (StringUtils.isEmpty(result)) {
            pageid--;
            if (postList.size() == 0) {
                reloadButton.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtils.d(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("success").equals("true")) {
                    // Page 1 means a fresh load or refresh, so old posts are cleared; later pages
                    // are appended.
                    if (pageid == 1) {
                        postList.clear();
                    }

                    List<PostInfo> list = JSON.parseArray(
                            jsonObject.getString("data"), PostInfo.class);
                    if (list != null) {
                        postList.addAll(list);
                    } else {
                        showToast(R.string.toast_allloaded);
                    }
                    adapter.setData(postList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The empty view is attached only after a non-empty reply, so it does not show while
            // the first load is still running.
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * Hides the loading view, shows the list, and ends both the refresh and the load-more
     * indicators, since either can be running.
     */
    final void finishRefreshing() {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    @Override
    public void finish() {
        if (focusState != -1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CircleInfo", circleInfo);
            intent.putExtras(bundle);
        }
        super.finish();
    }

    @Override
    protected void initView() {
        TextView titleLabel = (TextView) getViewById(R.id.btn_back);
        followButton = (Button) getViewById(R.id.btn_complete);
        followButton.setOnClickListener(this);
        if (circleInfo.isFocus()) {
            followButton.setText("取消关注");
        } else {
            followButton.setText("关注");
        }

        titleLabel.setText(circleInfo.getName());

        listView = (RefreshListView) getViewById(R.id.listView);
        // With auto load-more, reaching the end of the list calls onLoadMore, which gets the next
        // page.
        listView.setAutoLoadMore(true);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);

        getViewById(R.id.btn_publish).setOnClickListener(this);
        loadingView = getViewById(R.id.view_loading);
        reloadButton = getViewById(R.id.btn_loadingAgain);
        reloadButton.setOnClickListener(this);
        // The reload button starts hidden; parseResponse shows it only when the first load gets no
        // data.
        reloadButton.setVisibility(View.GONE);
        emptyView = getViewById(R.id.layout_empty);

        adapter = new PostListAdapter(this, postList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This switches on resultCode, not requestCode: 10 puts the new post at the top, and 11
        // replaces the post at index, which onItemClick saved.
        switch (resultCode) {
            case 10: {// 发表话题成功时
                if (data != null) {
                    PostInfo post = (PostInfo) data
                            .getSerializableExtra("newpost");
                    // The current list is copied first, so the new post can go in front while
                    // postList stays the same object the adapter holds.
                    List<PostInfo> tempList = new ArrayList<PostInfo>();
                    tempList.addAll(postList);
                    postList.clear();
                    postList.add(post);
                    postList.addAll(tempList);
                    adapter.setData(postList);
                }
                break;
            }
            case 11: {// 话题更新时
                PostInfo post = (PostInfo) data
                        .getSerializableExtra("POSTINFO");
                // The bound check skips the update when the list has shrunk below the saved index,
                // for example after a refresh.
                if (index < postList.size()) {
                    postList.set(index, post);
                }
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete: {
                toggleFollow();
                break;
            }
            case R.id.btn_publish: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CircleInfo", circleInfo);
                Intent intent = new Intent(this, PostReplyActivity.class)
                        .putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
            }
            case R.id.btn_loadingAgain: {
                if (!isNetworkConnected()) {
                    showToast(R.string.toast_network_fail);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.GONE);
                    // A reload starts again from page 1, like a refresh.
                    pageid = 0;
                    requestPostList();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlist);
        circleInfo = (CircleInfo) getIntent().getSerializableExtra(
                "CircleInfo");
        initView();
        requestPostList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (!isNetworkConnected()) {
            showToast(R.string.toast_network_fail);
        } else {
            // List positions are taken as one more than the post index: position 1 opens
            // postList[0] and is saved in index as 0 for onActivityResult.
            if (position <= postList.size()) {
                index = position - 1;
                Intent intent = new Intent(this, PostDetailActivity.class);
                intent.putExtra("PostInfo", postList.get(position - 1));
                startActivityForResult(intent, 200);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!isNetworkConnected()) {
            // With no network, the indicators are still stopped so the list does not stay stuck
            // loading.
            finishRefreshing();
            showToast(R.string.toast_network_fail);
        } else {
            requestPostList();
        }
    }

    @Override
    public void onRefresh() {
        if (!isNetworkConnected()) {
            finishRefreshing();
            showToast(R.string.toast_network_fail);
        } else {
            // Setting pageid to 0 makes requestPostList ask for page 1, and parseResponse then
            // replaces the list instead of appending.
            pageid = 0;
            requestPostList();
        }
    }
}
