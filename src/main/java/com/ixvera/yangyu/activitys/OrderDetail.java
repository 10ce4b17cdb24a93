/*
 * Shows one order's details. onCreate takes an OrderInfo from the "ORDERINFO" extra, builds the
 * views, then loadDetail requests the full order by that order's id. OrderDetailHttpListener is
 * handed this activity, and parseResponse turns a reply into a fresh orderInfo that showOrderInfo
 * draws. The state button opens the evaluation screen. A result code of 200 marks the order
 * evaluated locally. The retry button hides itself and repeats the request.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.OrderDetailSubServicesAdapter;
import com.ixvera.yangyu.adapter.OrderStateAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.OrderInfo;
import com.ixvera.yangyu.bean.SubServiceInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

public class OrderDetail extends BaseActivity implements View.OnClickListener {
	private ListView subServicesList;
	private OrderInfo orderInfo;
	private TextView orderTimeText;
	private TextView orderNumberText;
	private ImageView typeImage;
	private TextView typeText;
	private TextView priceText;
	private TextView servicesText;
	private Button stateButton;
	private ListView stateList;
	/**
	 * Hidden at start; parseResponse shows it when the reply is empty or cannot be handled, and
	 * clicking it starts the load again.
	 */
	private View loadAgainButton;
	View loadingView;

	/**
	 * orderInfo must already hold the intent's order, because its id is the only request
	 * parameter. Disc caching is turned off so each retry reaches the server.
	 */
	private void loadDetail() {
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("id", orderInfo.getId());
		HttpUtil util = new HttpUtil();
		util.cacheOnDisc(false);
		util.send(HttpRequest.HttpMethod.GET, AppConfig.URL_ORDERDETAIL, params,
				new OrderDetailHttpListener(this));
	}

	/**
	 * An empty reply, or any exception while parsing or drawing, shows the retry button. If
	 * "success" reads as the text "true", the "data" object replaces orderInfo and the screen is
	 * redrawn. Otherwise the "messages" text is toasted. getString throws for a missing key, so a
	 * reply without "success" also ends in the catch.
	 */
	final void parseResponse(String result) {
		if (StringUtils.isEmpty(result)) {
			loadAgainButton.setVisibility(View.VISIBLE);
		} else {
			LogUtils.d(result);
			JSONObject jo = null;
			try {
				jo = new JSONObject(result);
				String success = jo.getString("success");
				if (success.equals("true")) {
					orderInfo = JSON.parseObject(jo.getString("data"),
							OrderInfo.class);
					showOrderInfo();
				} else {
					showToast(jo.getString("messages"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				loadAgainButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Service type 1 hides the whole sub-service section. Any other type switches the icon and
	 * lists the sub-services, or hides the section when there are none. statusCn is split on '#',
	 * one row per step, so "a#b#c" gives three rows.
	 */
	private void showOrderInfo() {
		orderTimeText.setText(StringUtils.formatTime3(orderInfo.getCreateTime()));
		orderNumberText.setText(orderInfo.getSn());
		if (orderInfo.getServiceType().getType() == 1) {
			servicesText.setVisibility(View.GONE);
			subServicesList.setVisibility(View.GONE);
		} else {
			typeImage.setImageResource(R.drawable.icon_apply_service);
			List<SubServiceInfo> subServiceInfos = orderInfo.getSubServices();
			if (subServiceInfos != null && subServiceInfos.size() > 0) {
				subServicesList.setAdapter(new OrderDetailSubServicesAdapter(
						this, subServiceInfos));
				// Gives the list the full height of all its rows, so every sub-service shows at
				// once instead of scrolling inside the list.
				setListViewHeightBasedOnChildren(subServicesList);
			} else {
				servicesText.setVisibility(View.GONE);
				subServicesList.setVisibility(View.GONE);
			}
		}
		typeText.setText(orderInfo.getServiceType().getName());
		// Appending "" turns the price into a string before it is shown.
		priceText.setText(orderInfo.getPrice() + "");

		String[] states = null;
		if (orderInfo.getStatusCn() != null) {
			states = orderInfo.getStatusCn().split("#");
			OrderStateAdapter adapter = new OrderStateAdapter(this, states);
			stateList.setAdapter(adapter);
		} else {
			// With no status text yet, a single waiting message stands in as the only row.
			states = new String[] { "服务正在确认中，请耐心等待" };
			OrderStateAdapter adapter = new OrderStateAdapter(this, states);
			stateList.setAdapter(adapter);
		}
		// The button starts disabled, and only status 3 enables it. Statuses 1, 2 and 4 just
		// change its text, and any other value leaves both text and state unchanged.
		stateButton.setEnabled(false);
		switch (orderInfo.getStatus()) {
		case 1:
			stateButton.setText("服务确认中");
			break;
		case 2:
			stateButton.setText("服务中");
			break;
		case 3:
			stateButton.setText("评价服务");
			// Only in this state can a click reach the EvaluateCounselor branch of onClick.
			stateButton.setEnabled(true);
			break;
		case 4:
			stateButton.setText("已评价");
			break;
		}
	}


	@Override
	protected void initView() {
		TextView btnBack = getViewById(R.id.btn_back);
		btnBack.setText("订单详情");
		Button btnComplete = getViewById(R.id.btn_complete);
		btnComplete.setVisibility(View.GONE);

		loadingView = findViewById(R.id.view_loading);
		loadAgainButton = findViewById(R.id.btn_loadingAgain);
		loadAgainButton.setOnClickListener(this);
		// The retry button stays hidden until a load fails.
		loadAgainButton.setVisibility(View.GONE);

		orderTimeText = getViewById(R.id.tv_orderTime);
		orderNumberText = getViewById(R.id.tv_orderNumber);
		typeImage = getViewById(R.id.img_type);

		typeText = getViewById(R.id.tv_type);
		priceText = getViewById(R.id.tv_servicePrice);
		servicesText = getViewById(R.id.tv_services);
		
		getViewById(R.id.btn_chat).setOnClickListener(this);
		stateButton = getViewById(R.id.btn_orderState);
		stateButton.setOnClickListener(this);

		subServicesList = getViewById(R.id.listView_subservices);
		stateList = getViewById(R.id.listView);
	}

	/**
	 * A result code of 200 switches the button to the evaluated, disabled state without reloading
	 * the order.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==200){
			stateButton.setEnabled(false);
			stateButton.setText("已评价");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passes the order id as "orderid" to the evaluation screen. The button is only clickable
		// when status is 3.
		case R.id.btn_orderState:
			Bundle bundle = new Bundle();
			bundle.putString("orderid", orderInfo.getId());
			openActivity(EvaluateCounselor.class, bundle);
			break;
		case R.id.btn_loadingAgain:
			// Hidden before the request, so a second failure shows it again.
			loadAgainButton.setVisibility(View.GONE);
			loadDetail();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		// Before the load finishes, only this object's id is used. A successful reply replaces it
		// whole.
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("ORDERINFO");
		initView();
		loadDetail();

	}

	/**
	 * Sets the list's height to the sum of every row's measured height plus the dividers between
	 * rows. For example, 3 rows of 40px with a 2px divider give 120 + 2*2 = 124.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()
																		// 返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}
