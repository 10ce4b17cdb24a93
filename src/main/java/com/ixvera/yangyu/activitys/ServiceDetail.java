/*
 * Shows a service overview whose two entries each open ServiceItemDetail with a serviceId of 1 or
 * 2, and whose next-step button goes on to ServiceSelect. An "onlyshow" extra hides that button,
 * and ServiceSelect sets it when it opens this screen as a read-only view.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class ServiceDetail extends BaseActivity implements OnClickListener {

	private Button nextStepButton;
	private View chooseSchoolLayout;
	private View docModifyLayout;
	
	private boolean onlyShow;
	
	@Override
	protected void initView() {
		onlyShow = this.getIntent().getBooleanExtra("onlyshow", false);
		TextView backTxt = getViewById(R.id.btn_back);
		Button completeTxt = getViewById(R.id.btn_complete);
		backTxt.setText("查看服务");
		completeTxt.setVisibility(View.GONE);
		
		chooseSchoolLayout = getViewById(R.id.lyt_chooseschool_detail);
		docModifyLayout = getViewById(R.id.lyt_docmodify_detail);
		nextStepButton = getViewById(R.id.btn_next_step);
		
		chooseSchoolLayout.setOnClickListener(this);
		docModifyLayout.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);
		
		if(onlyShow){
			nextStepButton.setVisibility(View.GONE);
		}
		
		// System data is fetched only when getServices() returns null, so a service list that is
		// already loaded is reused.
		if(getServices() == null){
			getSysData();
		}
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		switch(view.getId()){
	    	case R.id.btn_next_step:
	    		 // Passing false makes ServiceSelect hide its own link back to this screen.
	    		 bundle.putBoolean("isFristPage", false);
	    		 openActivity(ServiceSelect.class,bundle);
	    		break;
	    	case R.id.lyt_chooseschool_detail:
	    		 bundle.putInt("serviceId", 1);
	    		 openActivity(ServiceItemDetail.class,bundle);
	    		break;
	    	case R.id.lyt_docmodify_detail:
	    		 bundle.putInt("serviceId", 2);
	    		 openActivity(ServiceItemDetail.class,bundle);
	    		break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servicedetail);
		initView();
	}
}
