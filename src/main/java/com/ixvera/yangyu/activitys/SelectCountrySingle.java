/*
 * Single-choice country step of the school-matching flow. initView reads "abroadcountry" as a
 * plain string to preselect a radio button, onCheckedChanged keeps selectedCountry in step with
 * the checked button, and onClick sends the choice on. In edit mode ("isEdit") it returns the
 * choice as an RESULT_OK result; otherwise it opens SelectSchoolDegree. Either way the choice is
 * sent as a one-element string list under "abroadcountry".
 */
package com.ixvera.yangyu.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import com.ixvera.yangyu.R;

/**
 * 描述：准备出国 - 选国家
 */
public class SelectCountrySingle extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	private RadioGroup countryGroup;
	private TextView tipsText;
	private TextView serviceMoreText;
	private Button nextStepButton;
	
	private RadioButton usaRadio;
	private RadioButton ukRadio;
	private RadioButton canadaRadio;
	private RadioButton australiaRadio;
	private RadioButton hongkongRadio;
	private RadioButton singaporeRadio;
	
	/**
	 * True when the screen was opened to change a choice that already exists; the button then
	 * reads "完成" and the screen returns a result instead of moving to the next step.
	 */
	private boolean isEdit;
	/**
	 * Null until a country is preselected or checked, and the next-step button refuses to continue
	 * while it stays null.
	 */
	private String selectedCountry;
	@Override
	protected void initView() {
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		selectedCountry = getIntent().getStringExtra("abroadcountry");

		TextView title = (TextView)getViewById(R.id.btn_back);
		Button rightBtn = (Button) getViewById(R.id.btn_complete);
		title.setText("最适合我的国家");
		rightBtn.setVisibility(android.view.View.GONE);
		
		serviceMoreText = (TextView) getViewById(R.id.txt_service_more);
		tipsText = (TextView) getViewById(R.id.txt_tips);
		tipsText.setText("首先，请选择您希望的\n留学国家?");
		countryGroup = (RadioGroup) getViewById(R.id.rg_countries);
		nextStepButton = (Button) getViewById(R.id.btn_next_step);
		
		usaRadio = (RadioButton) getViewById(R.id.rb_USA);
		ukRadio = (RadioButton) getViewById(R.id.rb_UK);
		canadaRadio = (RadioButton) getViewById(R.id.rb_Canada);
		australiaRadio = (RadioButton) getViewById(R.id.rb_Australia);
		hongkongRadio = (RadioButton) getViewById(R.id.rb_Hongkong);
		singaporeRadio = (RadioButton) getViewById(R.id.rb_Singapore);
		
		// The incoming value is matched exactly, and any text other than these names leaves every
		// button unchecked. Both "澳洲" and "澳大利亚" select Australia.
		if(selectedCountry !=null){
			if(TextUtils.equals(selectedCountry, "美国")){
				usaRadio.setChecked(true);
			}else if(TextUtils.equals(selectedCountry, "英国")){
				ukRadio.setChecked(true);
			}else if(TextUtils.equals(selectedCountry, "加拿大")){
				canadaRadio.setChecked(true);
			}else if(TextUtils.equals(selectedCountry, "澳洲") || TextUtils.equals(selectedCountry, "澳大利亚")){
				australiaRadio.setChecked(true);
			}else if(TextUtils.equals(selectedCountry, "新加坡")){
				singaporeRadio.setChecked(true);
			}else if(TextUtils.equals(selectedCountry, "中国香港")){
				hongkongRadio.setChecked(true);
			}
		}
		
		
		
		if(isEdit){nextStepButton.setText("完成");}
		
		nextStepButton.setOnClickListener(this);
		serviceMoreText.setOnClickListener(this);
		countryGroup.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Australia is always stored as "澳大利亚", whichever spelling was passed in, and an unknown
		// id keeps the previous selection.
		switch (checkedId) {
		case R.id.rb_USA:
			selectedCountry ="美国";
			break;
		case R.id.rb_UK:
			selectedCountry ="英国";
			break;
		case R.id.rb_Canada:
			selectedCountry ="加拿大";
			break;
		case R.id.rb_Australia:
			selectedCountry ="澳大利亚";
			break;
		case R.id.rb_Singapore:
			selectedCountry ="新加坡";
			break;
		case R.id.rb_Hongkong:
			selectedCountry ="中国香港";
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// One bundle is used for every branch, so each branch puts in only its own keys.
		Bundle bundle =new Bundle();
		switch (v.getId()) {
		case R.id.btn_next_step:
			if(selectedCountry == null){
				showToast("您还没有选择留学地噢");
				return;
			}
			// Wraps the single name in an ArrayList because later steps read "abroadcountry" as a
			// list, for example "美国" becomes ["美国"].
			bundle.putStringArrayList("abroadcountry", new ArrayList<String>(Arrays.asList(selectedCountry)));
			if(isEdit){
				setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
				finish();
			}else{
				this.openActivity(SelectSchoolDegree.class,bundle);
			}
			break;
		case R.id.txt_service_more:
			// "onlyshow" opens the service detail in display-only mode.
			bundle.putBoolean("onlyshow", true);
			this.openActivity(ServiceDetail.class,bundle);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_country1);
		initView();
	}

}
