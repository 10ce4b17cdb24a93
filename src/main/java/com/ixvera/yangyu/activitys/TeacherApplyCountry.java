/*
 * Lets the user tick one or more study destinations from a fixed list of six and passes the ticked
 * names on. The boolean array countryBln, indexed like countrys, holds the selection: initView
 * seeds it from the "country" extra, onItemClick flips entries, and the adapter redraws from it.
 * If the caller sent a "country" list, the page acts as an editor and returns the selection with
 * setResult; otherwise it opens TeacherApplyService. The isSelect extra only changes the title,
 * the tip and the empty-selection message, and it is forwarded.
 */
package com.ixvera.yangyu.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.ApplyCountryAdapter;

import java.util.ArrayList;

/**
 * 申请顾问的国家选择
 */
public class TeacherApplyCountry extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button nextButton;

	private ListView countryListView;

	private ApplyCountryAdapter adapter;

	/**
	 * This is non-null only when an existing selection was passed in, and that is what makes the
	 * next button return a result instead of moving forward.
	 */
	private ArrayList<String> countryList; // 进入这个页面时已选中的国家

	/**
	 * Must stay the same length as countrys, since both are walked with the same index.
	 */
	private boolean[] countryBln = new boolean[6];

	private String[] countrys = {"美国", "英国", "加拿大", "澳洲", "新加坡", "中国香港"};

	private boolean isSelect; // 标识是不是从咨询顾问进入的

	private ImageView img_icon;

	private TextView txt_tips;

	private View lyt_service_more;

	private TextView txt_service_more;

	@Override
	protected void initView() {
		nextButton = (Button) getViewById(R.id.btn_next_step);
		countryList = getIntent().getStringArrayListExtra("country");
		isSelect = getIntent().getBooleanExtra("isSelect", false);
		if (null != countryList) {
			nextButton.setText("确定");
			// Names in the incoming list that are not among the six are ignored, and a duplicate
			// just sets the same flag again.
			for (int i = 0; i < countrys.length; i++) {
				for (int j = 0; j < countryList.size(); j++) {
					if (countrys[i].equals(countryList.get(j))) {
						countryBln[i] = true;
					}
				}
			}
		}
		TextView titleTextView = (TextView) getViewById(R.id.btn_back);
		Button btn_complete = (Button) getViewById(R.id.btn_complete);
		titleTextView.setText("申请成为顾问");
		btn_complete.setVisibility(View.GONE);

		countryListView = (ListView) getViewById(R.id.lst_countries);
		View header = View.inflate(this, R.layout.head_teacher_apply, null);
		img_icon = (ImageView)header.findViewById(R.id.img_icon);
		txt_tips = (TextView)header.findViewById(R.id.txt_tips);
		lyt_service_more = header.findViewById(R.id.lyt_service_more);
		txt_service_more = (TextView)header.findViewById(R.id.txt_service_more);

		// The header becomes list position 0, so every country row sits one position after its
		// array index.
		countryListView.addHeaderView(header);

		txt_service_more.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		adapter = new ApplyCountryAdapter(this, countryBln, countrys);
		countryListView.setAdapter(adapter);
		countryListView.setOnItemClickListener(this);
		
		if (isSelect) {
			titleTextView.setText("咨询顾问");
			txt_tips.setText("首先，请选择您的\n留学地");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			ArrayList<String> conuntry = new ArrayList<String>();
			// Rebuilt from the flags on each click, so the order follows countrys rather than the
			// order in which rows were tapped.
			for (int i = 0; i < countryBln.length; i++) {
				if (countryBln[i]) {
					conuntry.add(countrys[i]);
				}
			}
			if (conuntry.size() == 0) {
				if (isSelect) {
					showToast("您还没有选择留学地");
				} else {
					showToast("请您至少选择一个您熟悉的留学地");
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("country", conuntry);
				bundle.putBoolean("isSelect", isSelect);
				if (null == countryList) {
					// 去申请成为顾问下一步
					openActivity(TeacherApplyService.class, bundle);
				} else {
					// 编辑页面跳转回去,执行返回
					Intent mIntent = new Intent();
					mIntent.putExtras(bundle);
					// 设置结果，并进行传送 
	                this.setResult(Activity.RESULT_OK, mIntent);
	                this.finish();
				}
			}
			break;
			
		case R.id.txt_service_more:
			Bundle bundle = new Bundle();
			bundle.putBoolean("onlyshow", true);
			openActivity(ServiceDetail.class, bundle);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_country);
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header. For example, tapping position 3 flips countryBln[2], the third
		// country.
		if(0 == position){
			return;
		}
		
		countryBln[position-1] = !countryBln[position-1];
		adapter.setData(countryBln);
	}
}
