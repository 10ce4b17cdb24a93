/*
 * Lets the user pick one service from a radio group and go on to ServiceConfirm with its id,
 * showing a toast instead until a choice is made. The "isFristPage" extra (default true) decides
 * whether a link to ServiceDetail is shown, and ServiceDetail passes false when it opens this
 * screen.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class ServiceSelect extends BaseActivity implements OnClickListener,OnCheckedChangeListener{
	
	private RadioGroup serviceRadioGroup;
	private Button nextStepButton;
	private TextView consultOnlineText;
	private TextView serviceDetailText;
	private View consultOnlineLayout;
	
	/**
	 * -1 means nothing is chosen yet; onCheckedChanged sets it to 1 or 2, and onClick checks it
	 * before moving on.
	 */
	private int selectedServiceId = -1;
	private boolean isFirstPage = true;
	
	@Override
	protected void initView() {
		isFirstPage = getIntent().getBooleanExtra("isFristPage", true);
		TextView backTxt = getViewById(R.id.btn_back);
		Button completeTxt = getViewById(R.id.btn_complete);
		backTxt.setText("选择服务");
		completeTxt.setVisibility(View.GONE);
		
		serviceDetailText = getViewById(R.id.txt_service_detail);
		if(isFirstPage){
			serviceDetailText.setVisibility(View.VISIBLE);
			// The listener is attached only when the link is visible.
			serviceDetailText.setOnClickListener(this);
		}else{
			serviceDetailText.setVisibility(View.GONE);
		}
		
		serviceRadioGroup = getViewById(R.id.rg_services);
		consultOnlineText = getViewById(R.id.txt_consult_online);
		consultOnlineText.setOnClickListener(this);
		consultOnlineLayout = getViewById(R.id.lyt_consult_online);
		consultOnlineLayout.setOnClickListener(this);
		nextStepButton = getViewById(R.id.btn_next_step);
		nextStepButton.setOnClickListener(this);
		
		serviceRadioGroup.setOnCheckedChangeListener(this);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A checked id other than these two leaves the previous selection unchanged.
		switch(checkedId){
			case R.id.rb_choose_school :
				selectedServiceId = 1;
				break;
			case R.id.rb_doc_modify :
				selectedServiceId = 2;
				break;
		}
	}
	
	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		switch(view.getId()){
	    	case R.id.btn_next_step:
	    		 if(selectedServiceId == -1){
	    			 showToast("您还没有选择所需要的服务呢") ;
	    		 }else{
	    			 bundle.putInt("serviceId", selectedServiceId);
	    			 openActivity(ServiceConfirm.class,bundle);
	    		 }
	    		break;
	    	case R.id.txt_service_detail:
	    		 // Opens ServiceDetail in read-only mode, which hides its next-step button.
	    		 bundle.putBoolean("onlyshow", true);
	    		 openActivity(ServiceDetail.class,bundle);
	    		break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceselect);
		initView();
	}
}
