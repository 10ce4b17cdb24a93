/*
 * Collects the hourly fee and a free-first-lesson choice for the advisor application. A "price"
 * extra of zero or more marks edit mode: the field is prefilled, and the next button returns the
 * price and the free flag with setResult. Without that extra, the price, the flag and the
 * forwarded country and service lists open TeacherApplyConfirm. The other clicks toggle the
 * checkbox from its label, show a tip, or raise the keyboard for the price field.
 */
package com.ixvera.yangyu.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.MyInputFilter;

import java.util.ArrayList;

/**
 * 申请顾问的课时费填写
 */
public class TeacherApplyPrice extends BaseActivity implements View.OnClickListener {

	private Button nextButton;

	private EditText priceEdit;

	private ArrayList<String> country, service;

	/**
	 * This is -1 when no price was passed in, which sends onClick down the forward path.
	 */
	private int price0; // 用于判断是返回结果还是跳转下一步

	private TextView txt_free_frist_about;

	private CheckBox cb_free_frist;

	private TextView txt_free_frist;

	private View lyt_edit_price;

	@Override
	protected void initView() {
		priceEdit = (EditText) getViewById(R.id.et_price);
		priceEdit.setFilters(new InputFilter[] { new MyInputFilter(6) });
		nextButton = (Button) getViewById(R.id.btn_next_step);
		country = getIntent().getStringArrayListExtra("country");
		service = getIntent().getStringArrayListExtra("service");
		price0 = getIntent().getIntExtra("price", -1);
		if (price0 >= 0) {
			priceEdit.setText(String.valueOf(price0));
			nextButton.setText("确定");
		}
		TextView titleTextView = (TextView) getViewById(R.id.btn_back);
		Button btn_complete = (Button) getViewById(R.id.btn_complete);
		titleTextView.setText("申请成为顾问");
		btn_complete.setVisibility(View.GONE);

		cb_free_frist = (CheckBox) getViewById(R.id.cb_free_first);
		txt_free_frist_about = (TextView) getViewById(R.id.txt_free_frist_about);
		txt_free_frist = (TextView) getViewById(R.id.txt_free_first);
		lyt_edit_price = getViewById(R.id.lyt_edit_price);

		nextButton.setOnClickListener(this);
		txt_free_frist_about.setOnClickListener(this);
		txt_free_frist.setOnClickListener(this);
		lyt_edit_price.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			// An empty field counts as 0, so the user can go on without typing a price.
			int price = 0;
			if (!TextUtils.isEmpty(priceEdit.getText())
					&& !priceEdit.getText().toString().equals("")) {
				price = Integer.parseInt(priceEdit.getText().toString());
			} else {
				price = 0;
			}

			if (price < 0) {
				showToast("请您输入一个正确的价格");
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("price", price);
				bundle.putBoolean("free", cb_free_frist.isChecked());

				// Uses the same non-negative test as initView, so a page opened for editing always
				// returns instead of moving forward.
				if (price0 >= 0) {
					Intent mIntent = new Intent();
					mIntent.putExtras(bundle);
					// 设置结果，并进行传送 
					this.setResult(Activity.RESULT_OK, mIntent);
					this.finish();
				} else {
					bundle.putStringArrayList("country", country);
					bundle.putStringArrayList("service", service);
					openActivity(TeacherApplyConfirm.class, bundle);
				}
			}
			break;

		case R.id.txt_free_frist_about:
			showToast("参加免费授教的优势");
			break;

		case R.id.txt_free_first:
			// Lets the text next to the checkbox toggle it as well.
			cb_free_frist.toggle();
			break;
			
		case R.id.lyt_edit_price:
			// Tapping anywhere in the price area asks for the soft keyboard on the price field.
			InputMethodManager inputManager =
			   (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(priceEdit, 0);
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_price);
		initView();
	}
}
