/*
 * Order screen for a teacher handed over as the "userinfo" extra, showing the teacher's avatar and
 * alias. The user picks a count in a gallery that sets the price, chooses QQ or phone as the
 * contact mode, and can tap a coupon row. The displayed price comes only from the gallery position
 * through onItemSelected. Switching the contact mode relabels the number field and clears it.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.SubjectAcountAdapter;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.MyInputFilter;
import com.ixvera.yangyu.views.CircleImageView;
import com.ixvera.yangyu.views.TxtAlpGallery;

public class TeacherSelected extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener{
	private UserInfo teacher;
	private CircleImageView teacherIcon;
	private TextView teacherName;
	private TextView teacherGoodAt;
	private TxtAlpGallery accountGallery;
	private TextView modeLabel;
	private EditText numberInput;
	private RadioGroup modeGroup;
	private CheckBox couponCheck;
	private TextView getCouponText;
	private int price = 0;
	private TextView priceText;
	private TextView totalText;
	private View couponLayout;
	
	protected void initView() {
		// The code requires this extra: teacher is dereferenced below for the icon and alias
		// without a null check.
		teacher = (UserInfo)getIntent().getSerializableExtra("userinfo");
		TextView txt_title = (TextView)getViewById(R.id.btn_back);
		Button btn_info = (Button)getViewById(R.id.btn_complete);
		txt_title.setText("选定老师");
		btn_info.setVisibility(View.GONE);
		accountGallery = (TxtAlpGallery)getViewById(R.id.gallery_acount);
		SubjectAcountAdapter subjectAcountAdapter = new SubjectAcountAdapter(this);
		accountGallery.setAdapter(subjectAcountAdapter);
		accountGallery.setOnItemSelectedListener(this);
		modeLabel = (TextView)getViewById(R.id.txt_teach_mode);
		numberInput = (EditText)getViewById(R.id.et_teach_num);
		// Input to the contact number field passes through MyInputFilter constructed with 11.
		numberInput.setFilters(new InputFilter[]{new MyInputFilter(11)});
		modeGroup = (RadioGroup)getViewById(R.id.rg_teach_mode);
		modeGroup.setOnCheckedChangeListener(this);
		couponCheck = (CheckBox)getViewById(R.id.cb_use_coupon);
		getCouponText = (TextView)getViewById(R.id.txt_get_coupon);
		couponLayout = getViewById(R.id.lyt_use_coupon);
		priceText = (TextView)getViewById(R.id.txt_order_price);
		totalText = (TextView)getViewById(R.id.txt_total_money);
		teacherIcon = (CircleImageView)getViewById(R.id.img_teacher_icon);
		teacherName = (TextView)getViewById(R.id.txt_teacher_name);
		teacherGoodAt = (TextView)getViewById(R.id.txt_teacher_goodat);
		GlideUtil.load_head(this, teacher.getIcon(), teacherIcon);//获取上一界面传来的头像并将其写入到指定ImageView控件中
		
		teacherName.setText(teacher.getAlias());//显示老师姓名
		teacherGoodAt.setText("擅长");//显示老师擅长
		couponLayout.setOnClickListener(this);
		getCouponText.setOnClickListener(this);
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than rb_qq is treated as phone. Clearing the text stops a QQ number
		// from staying under the phone label, and the reverse.
		if(checkedId == R.id.rb_qq){
			modeLabel.setText("QQ号:");
			numberInput.setHint("请输入可联系你的QQ号");
		}else{
			modeLabel.setText("电话:");
			numberInput.setHint("请输入可联系你的电话号码");
		}
		numberInput.setText("");
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyt_use_coupon:
			// A tap unchecks a checked box. An unchecked box stays unchecked and a toast says
			// there are no coupons, so this path only ever clears the box.
			if(couponCheck.isChecked()){
				couponCheck.toggle();
			}else{
				showToast("您还没有优惠券哦！");
				couponCheck.setChecked(false);
			}
			break;
		case R.id.txt_get_coupon:
			showToast("获取优惠券");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherselected);
		initView();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position p stands for p+1 units at 50 each. Position 2 gives 150, shown as "50 × 3 = ￥
		// 150" with a total of "￥150".
		price = 50 * (position+1) ;
		priceText.setText(50 + " × " +(position+1)+ " = ￥ "+ price);
		totalText.setText("￥" + price);
	}

	/**
	 * Leaving this empty keeps the last price and texts when the gallery loses its selection.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
