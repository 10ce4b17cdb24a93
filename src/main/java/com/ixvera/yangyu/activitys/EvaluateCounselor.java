/*
 * Submits a star rating and a written evaluation for the order whose id arrives as the "orderid"
 * intent extra. The order id travels as a query parameter, while "evaluation" and "fraction" go in
 * a multipart body. The response is checked in parseResponse. On success the screen sets result
 * code 200 and closes; otherwise the server's "messages" text is shown.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateCounselor extends BaseActivity implements View.OnClickListener {

	private String orderId;
	private RatingBar ratingBar;
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluatecounselor);
		orderId = getIntent().getStringExtra("orderid");
		initView();
	}

	@Override
	protected void initView() {
		((TextView) getViewById(R.id.btn_back)).setText("评价课程");
		((Button) getViewById(R.id.btn_complete)).setVisibility(View.GONE);

		ImageView headImage = (ImageView) getViewById(R.id.img_head);

		ratingBar = (RatingBar) getViewById(R.id.ratingBar);
		contentEdit = (EditText) getViewById(R.id.et_toSay);
		getViewById(R.id.btn_evaluate).setOnClickListener(this);

		// The header shows the signed-in user's own icon, taken from the inherited userInfo.
		GlideUtil.load_head(EvaluateCounselor.this, userInfo.getIcon(), headImage);

	}

	@Override
	public void onClick(View v) {
		// The evaluate button is the only view with this listener, so every click submits.
		submitEvaluation();
	}

	private void submitEvaluation() {
		String content = contentEdit.getText().toString();
		// Empty text blocks the request; the rating alone is never sent.
		if (StringUtils.isEmpty(content)) {
			showToast("说点什么嘛，求你啦。。。");
		} else {
			MultipartEntity entity = new MultipartEntity();
			YyRequestParams params = new YyRequestParams();
			params.addQueryStringParameter("id", orderId);
			try {
				entity.addPart("evaluation", new StringBody(content));
				// The float rating is sent as its string form, so three and a half stars becomes
				// "3.5".
				entity.addPart("fraction", new StringBody(ratingBar.getRating() + ""));
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpUtil http = new HttpUtil();
			http.send(HttpRequest.HttpMethod.POST, AppConfig.URL_ORDEREVALUATE, params, new EvaluateCounselorLoadListener(this));
		}
	}

	/**
	 * Empty responses are skipped. The raw response is logged, unparsable JSON is only printed,
	 * and result code 200 tells the caller the evaluation was accepted.
	 */
	final void parseResponse(String response) {
		if (!StringUtils.isEmpty(response)) {
			LogUtils.d(response);
			try {
				JSONObject object = new JSONObject(response);
				if (object.getString("success").equals("true")) {
					showLongToast("评价成功,您的人品值+1");
					setResult(200);
					finish();
				} else {
					showToast(object.getString("messages"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
