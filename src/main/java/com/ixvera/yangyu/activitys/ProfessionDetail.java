/*
 * Shows the detail rows of one profession, passed in the "profession" extra. initView titles the
 * header with its name, hides the complete button, binds an empty adapter, shows the loading view
 * and sends a GET with the profession id; parseResponse fills the adapter from the reply.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ProfessionDetailAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.ProfessionDetailInfo;
import com.ixvera.yangyu.bean.ProfessionInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfessionDetail extends BaseActivity {
	private ListView detailList;
	private List<ProfessionDetailInfo> details;
	private ProfessionDetailAdapter detailAdapter;
	private ProfessionInfo professionInfo;
	View loadingView;
	
	private void loadDetail() {
		HttpUtil http = new HttpUtil();
		YyRequestParams params = new YyRequestParams();
		params.addQueryStringParameter("id", professionInfo.getId());
		http.send(HttpRequest.HttpMethod.GET, AppConfig.URL_PROFESSION_DETAIL, params,
				new ProfessionDetailHttpListener(this));
	}
	
	/**
	 * Expects {"success":true,"data":{"details":[...]}}: data is read as a string and reparsed
	 * with fastjson to reach details. A null details list leaves the adapter untouched; a false
	 * success shows "messages", bad JSON is only logged and an empty reply is ignored.
	 */
	final void parseResponse(String data) {
		if (!StringUtils.isEmpty(data)) {

			LogUtils.d(data);
			try {
				JSONObject obj = new JSONObject(data);
				if (obj.getBoolean("success")) {
					String dataObj=obj.getString("data");
					String detailstr=JSON.parseObject(dataObj).getString("details");
					details = JSON.parseArray(detailstr, ProfessionDetailInfo.class);
					if (details != null) {
						detailAdapter.setData(details);
					}
				} else {
					showToast(obj.getString("messages"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initView() {
		// The extra must be present, since its name and id are read without a null check.
		professionInfo=(ProfessionInfo) getIntent().getSerializableExtra("profession");
		TextView backBtn = (TextView) getViewById(R.id.btn_back);
		Button addTopic = (Button) getViewById(R.id.btn_complete);
		backBtn.setText(professionInfo.getName());
		addTopic.setVisibility(View.GONE);
		
		detailList=(ListView)getViewById(R.id.lst_profession_detail);
		loadingView=getViewById(R.id.view_loading);
		detailAdapter=new ProfessionDetailAdapter(this);
		detailList.setAdapter(detailAdapter);
		
		loadingView.setVisibility(View.VISIBLE);
		loadDetail();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_professiondetail);
		initView();
	}

}
