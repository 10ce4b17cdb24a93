/*
 * Paged list of the user's orders. loadPage requests 15 orders per page using the inherited pageid
 * counter, and MyCounselorHttpListener passes the body to parseResponse, which appends each page
 * to orders and refreshes the adapter. Loading the next page comes from the list's auto load-more
 * callback, and the reload button resets paging to the first page. Tapping a row opens OrderDetail
 * for that order, and the title bar button and the recommend button both open ServiceSelect.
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
import com.ixvera.yangyu.adapter.MySchedulesAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.OrderInfo;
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
 * 我的咨询页面
 */
public class MyCounselor extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RefreshListView.OnLoadMoreListener {
    RefreshListView listView;
    private MySchedulesAdapter adapter;
    private List<OrderInfo> orders = new ArrayList<>();
    View loadingView;
    private View reloadButton;
    private View emptyView;

    private void loadPage() {
        // pageid is incremented before the request, so starting from 0 the first call asks for
        // page 1. parseResponse undoes the step when the body is empty, so the same page is asked
        // for next time.
        pageid++;
        //向服务器请求订单列表
        YyRequestParams params = new YyRequestParams();

        params.addQueryStringParameter("pagesize", String.valueOf(15));
        params.addQueryStringParameter("pageid", String.valueOf(pageid));
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_ORDERLIST, params, new MyCounselorHttpListener(this));
    }

    final void parseResponse(String result) {
        // The reload button appears only when nothing has been loaded yet. A failed later page
        // leaves the existing list on screen.
        if (StringUtils.isEmpty(result)) {
            pageid--;
            if (orders.size() == 0) {
                reloadButton.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtils.d(result);
            try {
                JSONObject json = new JSONObject(result);
                // The "success" field is compared as a string, so it must read exactly "true".
                if (json.getString("success").equals("true")) {
                    JSONObject data = json.getJSONObject("pageData");
                    List<OrderInfo> copyList;
                    copyList = JSON.parseArray(data.getString("data"), OrderInfo.class);
                    // A null parsed list is treated as the end of the data and shows the
                    // all-loaded toast. Otherwise the page is appended to what is already loaded.
                    if (copyList != null) {
                        orders.addAll(copyList);
                    }else{
                        showToast(R.string.toast_allloaded);
                    }
                } else{
                    showToast(json.getString("messages"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // These run even after a failed or malformed response, so an order list that is still
            // empty falls through to the empty layout.
            adapter.setData(orders);
            listView.setEmptyView(emptyView);
        }
    }


    @Override
    protected void initView() {
        TextView title = (TextView) getViewById(R.id.btn_back);
        Button complete = (Button) getViewById(R.id.btn_complete);
        title.setText("我的服务");
        complete.setText("购买服务");
        complete.setOnClickListener(this);
        listView = (RefreshListView) getViewById(R.id.listView);
        // Pull-to-refresh is off, and paging relies only on the automatic load-more callback.
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(false);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
        loadingView = findViewById(R.id.view_loading);
        reloadButton = findViewById(R.id.btn_loadingAgain);
        reloadButton.setOnClickListener(this);
        reloadButton.setVisibility(View.GONE);
        //设置空
        emptyView = findViewById(R.id.layout_empty);
        getViewById(R.id.btn_recommend).setOnClickListener(this);
        adapter = new MySchedulesAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loadingAgain:
                if (isNetworkConnected()) {
                    loadingView.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.GONE);
                    // Resets paging so loadPage requests page 1 again.
                    pageid = 0;
                    loadPage();
                } else {
                    showToast(R.string.toast_network_fail);
                }
                break;
            case R.id.btn_complete:
            case R.id.btn_recommend:
                openActivity(ServiceSelect.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycounselor);
        initView();
        loadPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list view adds a header row, so the adapter position is one more than the order
        // index. Position 3, for example, opens orders.get(2).
        if (position <= orders.size()) {
            Intent intent = new Intent(MyCounselor.this, OrderDetail.class);
            index = position - 1;//listView会默认加上一个head
            intent.putExtra("ORDERINFO", orders.get(index));
            startActivityForResult(intent, 200);
        }
    }


    @Override
    public void onLoadMore() {
        // Without a network, the load-more footer is closed and pageid is left unchanged, so the
        // next attempt asks for the same page.
        if (!isNetworkConnected()) {
            listView.onLoadMoreComplete();
            showToast(R.string.toast_network_fail);
        } else {
            loadPage();
        }
    }

}
