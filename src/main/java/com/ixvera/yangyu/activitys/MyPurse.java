/*
 * Shows the wallet: a balance in a list header above a list of cash entries fetched from the
 * wallet endpoint. loadWallet sends the request with caching off. parseResponse fills in the
 * balance, animating whole amounts upward, and gives the entries to the adapter. onResume applies
 * a withdrawal that AppConfig marks as finished by subtracting it locally and prepending an entry,
 * without fetching again.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.PayDetailAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.CashInfo;
import com.ixvera.yangyu.util.Arith;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.LoadingStateLayout;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的钱包
 * 
 * 
 */
public class MyPurse extends BaseActivity implements OnClickListener,
		OnItemClickListener {
	TextView totalMoneyText;
	Button withdrawButton;
	  private ListView detailList;
		private View headerView;
		private TextView purseDetailText;
		private List<CashInfo> cashList;
		private PayDetailAdapter payDetailAdapter;
		LoadingStateLayout loadingState;
		/**
		 * Last known balance; the withdraw button checks it and passes it to ExtractCash.
		 */
		private float totalMoney = 0.00f;
		
		 private Handler refreshHandler = new MyPurseHandler(this);
		/**
		 * Larger sums animate longer, up to a cap: 5 gives 50 ms, 50 gives 800 ms, 200 gives 1500
		 * ms, and 0 or less gives 0.
		 */
		private int calcAnimDuration(int sum) {

			int duration = 0;

			if (sum > 100) {
				duration = 1500;
			} else if (sum > 10) {
				duration = 800;
			} else if (sum > 0) {
				duration = sum * 10;
			}

			return duration;
		}
		private void loadWallet() {
			// Sets error type 2 before sending; parseResponse sets type 1 when the reply is empty.
			loadingState.setErrorType(2);
			HttpUtil httpUtil = new HttpUtil();
			httpUtil.cacheOnDisc(false);
			httpUtil.cacheInMemory(false);
	    	YyRequestParams params = new YyRequestParams();
			httpUtil.send(HttpMethod.GET, AppConfig.URL_WALLET, params,
					new MyPurseHttpListener(this));
		}
		/**
		 * Any failure while reading the reply, including a number that will not parse, is caught
		 * by the broad catch and printed.
		 */
		void parseResponse(String result) {
			if(StringUtils.isEmpty(result)){
				loadingState.setErrorType(1);
			}else{
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getBoolean("success")) {
						withdrawButton.setVisibility(View.VISIBLE);
						totalMoney = (float) jsonObject
								.getDouble("total");
						totalMoneyText.setText(String.valueOf(totalMoney));
						cashList = JSON.parseArray(jsonObject.getString("data"),
								CashInfo.class);
						// Whole amounts are animated: 120.0f prints as "120.0", the part after the
						// point parses to 0, and the animator counts from 0 to 120 over 1500 ms.
						// 12.5 has decimal 5 and is shown as plain text.
						String sum = String.valueOf(totalMoney);
						int decimal = Integer.parseInt(sum.subSequence(sum.indexOf(".") + 1, sum.length()).toString());
						if (decimal == 0) {
							int total = Integer.parseInt(sum.subSequence(0, sum.indexOf(".")).toString());
							
							ValueAnimator animator = ValueAnimator.ofInt(0,
									total);
							animator.addUpdateListener(new MyPurseAnimatorUpdateListener(this));
							animator.setDuration(calcAnimDuration(total));
							animator.start();
						}else {
							totalMoneyText.setText(sum);
						}
						// A null list hides the detail caption in the header, and the adapter
						// keeps its previous data.
						if (cashList == null) {
							purseDetailText.setVisibility(View.GONE);
						} else {
							payDetailAdapter.setData(cashList);
						}
					} else {
						showToast(jsonObject.getString("messages"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}

		@Override
		protected void initView() {
			TextView titleText = (TextView) getViewById(R.id.btn_back);
			withdrawButton = (Button) getViewById(R.id.btn_complete);
			titleText.setText("我的钱包");
			withdrawButton.setText("提现");
			withdrawButton.setOnClickListener(this);
			withdrawButton.setVisibility(View.GONE);
			loadingState = (LoadingStateLayout) getViewByIdToClick(R.id.layout_loadingState);
			detailList = (ListView) getViewById(R.id.lst_pay_detail);
			detailList.setOnItemClickListener(this);
			headerView = View.inflate(MyPurse.this, R.layout.head_my_purse, null);
			totalMoneyText = (TextView) headerView.findViewById(R.id.txt_total_money);
			purseDetailText = (TextView) headerView.findViewById(R.id.txt_purse_detail);
			Typeface font = Typeface.createFromAsset(this.getAssets(), "font/Roboto-Thin.ttf");    
			totalMoneyText.setTypeface(font);
			detailList.addHeaderView(headerView);
			payDetailAdapter = new PayDetailAdapter(this, cashList);
			detailList.setAdapter(payDetailAdapter);
			loadWallet();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping the loading layout retries only when the network is connected.
			case R.id.layout_loadingState:
				if (!isNetworkConnected()) {
					showToast(R.string.toast_network_fail);
				} else {
					loadWallet();
				}
				break;
			case R.id.btn_complete:
				// A zero or negative balance blocks the withdrawal screen.
				if (totalMoney <= 0) {
					showToast("抱歉，您没有可提现的余额");
				}else {
					Bundle bundle = new Bundle();
					bundle.putFloat("money", totalMoney);
					openActivity(ExtractCash.class, bundle);
				}
				break;
			default:
				break;
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_mypurse);
			initView();		
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			super.onItemClick(parent, view, position, id);
			// Position 0 is the header, so entry i sits at position i + 1. Negative entries, such
			// as the withdrawal rows that onResume adds, open nothing; any other entry opens
			// MyHomePage with flag 2 and only an id, which makes that page fetch the user.
			if (position > 0) {
				if (cashList.get(position - 1).getCash() < 0) {
					return;
				}
				Intent intent = new Intent(this, MyHomePage.class);
				intent.putExtra("flag", 2);
				intent.putExtra("id", cashList.get(position - 1).getTargetUserId());
				startActivity(intent);
			}
		
		}

		@Override
		protected void onResume() {
			super.onResume();
			// With a balance of 100 and 30 withdrawn, the total becomes 70 and a -30 "提现" row is
			// placed ahead of the old rows held in cashList2. The flag is reset so the withdrawal
			// is applied only once.
			if (AppConfig.isWithdrawSuccess) {
				totalMoney = Arith.FloatRound(totalMoney - AppConfig.LAST_WITHDRAW_MONEY);
				totalMoneyText.setText(String.valueOf(totalMoney));
				if (cashList == null) {
					cashList = new ArrayList<CashInfo>();
				}
				List<CashInfo> cashList2 = new ArrayList<CashInfo>();
				cashList2.addAll(cashList);
				cashList.clear();
				CashInfo cashInfo = new CashInfo();
				cashInfo.setCash(-AppConfig.LAST_WITHDRAW_MONEY);
				cashInfo.setUsing("提现");
				cashInfo.setCtime(AppConfig.LAST_WITHDRAW_TIME);
				cashList.add(cashInfo);
				cashList.addAll(cashList2);
				payDetailAdapter.setData(cashList);
				AppConfig.isWithdrawSuccess = false;
			}
		}


	}
