/*
 * Lets the user tick the services they are good at, or want advice on, from a fixed list of six
 * shown below a header in a ListView. The checked array is indexed in step with services, is
 * handed to ApplyCountryAdapter, and is toggled by list taps. When a "service" list arrives in the
 * intent, the screen edits that selection and returns it as a result. Otherwise it forwards the
 * picks, together with the received "country" list, to TeacherApplyConfirm.
 */
package com.ixvera.yangyu.activitys;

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

public class TeacherApplyService extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private ApplyCountryAdapter adapter;
	private Button nextButton;
	/**
	 * 已经选择的国家
	 */
	private ArrayList<String> countries;
	/**
	 * 用户已有的服务
	 */
	private ArrayList<String> otherService;
	/*
	 * 用户是否从咨询顾问进入页面
	 */
	private boolean isFromSelect;
	/**
	 * 服务复选框选择状态数组
	 */
	private boolean[] checked = new boolean[6];
	/**
	 * Index i here matches checked[i]. The names themselves are what gets sent onward and what
	 * incoming lists are matched against.
	 */
	private String[] services = new String[]{"择校","文书","签证","TOEFL/IELTS","SAT/A-LEVEL","GRE/GMAT"};
	private ImageView icon;
	private TextView tips;
	private ListView countryList;

	private View moreLayout;
	protected void initView() {
		nextButton = (Button)getViewById(R.id.btn_next_step);
		countries = getIntent().getStringArrayListExtra("country");
		otherService = getIntent().getStringArrayListExtra("service");
		isFromSelect = getIntent().getBooleanExtra("isSelect", false);
		// A non-null "service" extra means edit mode, so the button becomes a confirm and each
		// name found in services pre-checks its slot. For example, ["签证","GRE/GMAT"] sets
		// checked[2] and checked[5], and names not in services are ignored.
		if(otherService!=null){
			nextButton.setText("确定");
			for (int i=0;i<services.length;i++){
				for (int j=0;j<otherService.size();j++){
					if(services[i].equals(otherService.get(j)))
						checked[i]=true;
				}
			}
		}
		TextView txt_title = (TextView)getViewById(R.id.btn_back);
		Button btn_info = (Button)getViewById(R.id.btn_complete);
		txt_title.setText("申请成为顾问");
		btn_info.setVisibility(View.GONE);
		countryList = (ListView)getViewById(R.id.lst_countries);
		View head = View.inflate(this, R.layout.head_teacher_apply, null);
		icon = (ImageView)head.findViewById(R.id.img_icon);
		icon.setImageResource(R.drawable.icon_apply_service);
		tips = (TextView)head.findViewById(R.id.txt_tips);
		tips.setText("再请选择您擅长\n的服务");
		moreLayout = head.findViewById(R.id.lyt_service_more);
		moreLayout.setVisibility(View.GONE);
		countryList.addHeaderView(head);
		nextButton.setOnClickListener(this);
		// The adapter is handed this checked array and the names. onItemClick passes the array
		// again through setData after each toggle.
		adapter = new ApplyCountryAdapter(this, checked,services);
		countryList.setAdapter(adapter);
		countryList.setOnItemClickListener(this);

		if(isFromSelect){
			txt_title.setText("咨询顾问");
			tips.setText("再选择您需要了解的\n咨询服务");
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			ArrayList<String> otherServiceId = new ArrayList<String>();
			for (int i=0;i<checked.length;i++){
				if(checked[i]){
					otherServiceId.add(services[i]);
				}
			}
			// Names are collected in services order, not in tap order. With none checked, only a
			// toast is shown, and its wording depends on isFromSelect.
			if(otherServiceId.size()!=0){
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("service", otherServiceId);
				// Without an incoming service list this is the first pass, so the country list is
				// forwarded too. In edit mode only the services go back to the caller.
				if(otherService == null){
					bundle.putStringArrayList("country", countries);
					openActivity(TeacherApplyConfirm.class, bundle);
				}else{
					Intent intent = new Intent().putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}

			}else{
				if(isFromSelect)
					showToast("您还没有选择您所需要了解的服务噢");
				else
					showToast("请至少选择一个您擅长的服务");
			}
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
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第0项是列表头
		if(position!=0){
			// The header occupies position 0, so row p maps to checked[p-1]. Tapping position 3
			// flips checked[2] (签证).
			checked[position-1] = !(checked[position-1]);
			adapter.setData(checked);
		}
		
	}
}
