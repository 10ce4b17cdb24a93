/*
 * Lets the buyer of a service rate its seller with stars and text, then posts the rating to the
 * server. onCreate inflates the layout and calls initView, which reads the ServiceBuyedInfo from
 * the "Service" intent extra and fills the header texts from its service's seller alias and title.
 * A click reaches onClick, which calls submitEvaluation to send a multipart POST of the purchase
 * id, the text and the star value, with MasterEvaluateHttpListener getting the reply.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.MasterServiceInfo;
import com.ixvera.yangyu.bean.ServiceBuyedInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.UnsupportedEncodingException;

public class MasterEvaluate extends BaseActivity {

	/**
	 * Read at submit time, so the rating sent is whatever the bar shows when the user clicks.
	 */
	private RatingBar ratingBar;
	MasterServiceInfo service;
	private ServiceBuyedInfo buyedInfo;

	@SuppressWarnings("deprecation")
	private void submitEvaluation() {
		umengEvent("a_47");
		// Blank content stops here with a toast, and no request is made.
		String content = getEtContent(R.id.et_content);
		if (StringUtils.isEmpty(content)) {
			showToast("请输入评价内容");
			return;
		}
		HttpUtil httpUtil = new HttpUtil();
		YyRequestParams params = new YyRequestParams();
		MultipartEntity mulBody = new MultipartEntity();
		try {
			mulBody.addPart("id", new StringBody(buyedInfo.getId() + ""));
			mulBody.addPart("evaluation", new StringBody(content));
			// getRating returns a float, so half stars go out as text such as "3.5" and a full
			// four stars as "4.0".
			mulBody.addPart("star", new StringBody(ratingBar.getRating() + ""));
			params.setBodyEntity(mulBody);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtil.send(HttpRequest.HttpMethod.POST, AppConfig.URL_SERVICE_EVALUATE, params, new MasterEvaluateHttpListener(this));
	}

	@Override
	protected void initView() {
		TextView btnBack = (TextView) getViewById(R.id.btn_back);
		getViewById(R.id.btn_complete).setVisibility(View.GONE);
		btnBack.setText("评价");

		ratingBar = (RatingBar) getViewById(R.id.ratingBar);
		getViewByIdToClick(R.id.btn_submit);

		// The "Service" extra must be set by the caller; buyedInfo supplies the display texts here
		// and the purchase id that submitEvaluation sends.
		buyedInfo = (ServiceBuyedInfo) getIntent().getSerializableExtra("Service");
		service = buyedInfo.getService();
		setText(R.id.tv_user, "您购买了" + service.getUser().getAlias() + "的服务");
		setText(R.id.tv_service_name, service.getTitle());
		setText(R.id.tv_pingjia, "您如何评价" + service.getUser().getAlias());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The view id is not checked, so every click this method receives starts a submission.
		submitEvaluation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_evaluate);
		initView();
	}
}
