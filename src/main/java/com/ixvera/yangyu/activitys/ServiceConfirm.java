/*
 * Collects what is needed to order one of two services, picked by the serviceId extra (1 for
 * school choice, 2 for document revision), and posts it as an order. initView reads prices from
 * getServices and wires the views. onCheckedChanged keeps countrySelected in step with at most two
 * country boxes. onClick changes document counts and applies or removes a coupon, and for service
 * 2 it recomputes servicePrice and the totals after every click. createOrder then checks the form
 * and sends a multipart POST built from that shared state.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.ServiceInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.MyInputFilter;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认
 */
public class ServiceConfirm extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private static final int SERVICE_SCHOOL = 1;
	private static final int SERVICE_DOC_REVISE = 2;

	int serviceId;

	private TextView serviceNameText, totalMoneyText;
	private ImageView iconImage;
	private TextView serviceDetailText, getCouponText;
	private View couponLayout;
	CheckBox useCouponCheck;
	private Button payButton;

	/**
	 * 以下是用户选中的国家配置
	 */
	private CheckBox usaCheck, ukCheck, canadaCheck, australiaCheck,
			singaporeCheck, hongkongCheck, othersCheck;
	// "美国", "英国", "加拿大", "澳洲", "新加坡", "中国香港", "其他"
	private boolean[] countrySelected = { false, false, false, false, false,
			false, false };
	/**
	 * Index i here, countrySelected[i] and the matching checkbox case in onCheckedChanged all
	 * refer to the same country; createOrder sends countryNames[i] for each true slot.
	 */
	private String[] countryNames = { "美国", "英国", "加拿大", "澳洲", "新加坡", "中国香港",
			"其他" };

	/*
	 * 使用优惠券后的价格布局
	 */
	private View salePriceLayout;
	private TextView totalPriceBefore, totalPriceAfter;

	private EditText nameEdit, qqEdit;
	private EditText phoneEdit;
	private View docServiceLayout;

	/**
	 * 以下是文书修改价格数量布局
	 */
	private TextView recommendationSubtract, recommendationAmount,
			recommendationPlus;
	private TextView docselfSubtract, docselfAmount, docselfPlus;
	private TextView resumeSubtract, resumeAmount, resumePlus;
	private TextView resumePrice, recommendationPrice, docselfPrice;
	/*
	 * 以上是文书修改价格数量布局
	 */

	private int schoolServicePrice; // 择校服务价格
	private int docselfUnitPrice, recommendationUnitPrice, resumeUnitPrice;

	/**
	 * Counts of the three document kinds, kept between 0 and 9 by onClick; each row shows count ×
	 * unit price, for example 3 at 200 shows 600.
	 */
	private int docselfCount_ = 0, recommendationCount = 0, resumeCount = 0;
	/**
	 * For service 1 this is the school price set once in initView; for service 2 it is the sum
	 * over the three counts, rebuilt at the end of each onClick. createOrder treats 0 as no
	 * service chosen.
	 */
	private int servicePrice = 0;
	/**
	 * Subtracted from servicePrice for display only while the coupon box is checked, and reset to
	 * 0 when the box is unchecked.
	 */
	private int discountAmount = 0;// 优惠的金额

	/**
	 * Validates countries, price, name, phone and QQ in that order, stopping with a toast at the
	 * first one that fails, then posts the form.
	 */
	private void createOrder() {
		if (!appContext.isLogin()) {
			showToast(getString(R.string.toast_unlogin));
			// 记录用户第一次登录
			AppConfig.isFirstLogin = true;
			Intent intent = new Intent(this, UnLogin.class);
			intent.putExtra("isHomeIn", true);
			startActivity(intent);
		}
		
		// Collects the selected country names in countryNames order; onCheckedChanged caps this at
		// two.
		List<String> countries = new ArrayList<String>();
		for (int i = 0; i < countrySelected.length; i++) {
			if (countrySelected[i]) {
				countries.add(countryNames[i]);
			}
		}
		if (countries.size() == 0) {
			showToast("您还没有选择国家");
			return;
		} else if (servicePrice == 0) {
			showToast("您还没有选择服务");
			return;
		} else if (StringUtils.isEmpty(nameEdit.getText().toString())) {
			showToast("您还没有填写您的名字噢");
			return;
		} else if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
			showToast("您还没有填写您的手机号码噢");
			return;
		} else if (StringUtils.isEmpty(qqEdit.getText().toString())) {
			showToast("您还没有填写您的QQ号码噢");
			return;
		}

		HttpUtil httpUtil = new HttpUtil();
		httpUtil.cacheOnDisc(false);// 不需要缓存
		YyRequestParams params = new YyRequestParams();
		MultipartEntity entity = new MultipartEntity();
		try {
			// protype carries serviceId itself, which is 1 or 2.
			entity.addPart("protype", new StringBody(String.valueOf(serviceId)));
			for (String country : countries) {
				// The country part is repeated once per selected country rather than joining the
				// names.
				entity.addPart("country", new StringBody(country));
			}
			// Subtypes and counts are sent as parallel repeated parts paired by position: 21 with
			// the docself amount, 22 with recommendations and 23 with resumes. These are the same
			// codes initView uses to read the unit prices.
			if (serviceId == 2) {
				entity.addPart("subtype",new StringBody(String.valueOf(21)));
				entity.addPart("subtype",new StringBody(String.valueOf(22)));
				entity.addPart("subtype",new StringBody(String.valueOf(23)));

				entity.addPart("subcount",new StringBody(docselfAmount.getText().toString()));
				entity.addPart("subcount",new StringBody(recommendationAmount.getText().toString()));
				entity.addPart("subcount",new StringBody(resumeAmount.getText().toString()));
			}
			entity.addPart("name",new StringBody(nameEdit.getText().toString()));
			entity.addPart("qq", new StringBody(qqEdit.getText().toString()));
			entity.addPart("mobile",new StringBody(phoneEdit.getText().toString()));
			// usdiscount is 1 when the coupon box is checked and 0 otherwise.
			entity.addPart("usdiscount", new StringBody(useCouponCheck.isChecked() ? "1" : "0"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params.setBodyEntity(entity);
		httpUtil.send(HttpRequest.HttpMethod.POST, AppConfig.URL_ORDERCREATE, params,
				new ServiceConfirmHttpListener(ServiceConfirm.this));
	}

	@Override
	protected void initView() {
		// Reads prices from the service list: type 1 gives the school price, and under type 2 the
		// subservices 21, 22 and 23 give the docself, recommendation and resume unit prices. A
		// type that is not found leaves its price at 0.
		List<ServiceInfo> allServices = this.getServices();
		for (int i = 0; allServices != null && i < allServices.size(); i++) {
			if (allServices.get(i).getType() == 1) {// 找到了
				schoolServicePrice = allServices.get(i).getPrice();
			} else if (allServices.get(i).getType() == 2) {
				List<ServiceInfo> subServices = allServices.get(i).getSubServices();
				for (int j = 0; j < subServices.size(); j++) {
					if (subServices.get(j).getType() == 21) {
						docselfUnitPrice = subServices.get(j).getPrice();
					} else if (subServices.get(j).getType() == 22) {
						recommendationUnitPrice = subServices.get(j).getPrice();
					} else if (subServices.get(j).getType() == 23) {
						resumeUnitPrice = subServices.get(j).getPrice();
					}
				}
			}
		}

		// Defaults to -1 when the extra is missing, which matches no case in the switch below, so
		// no service branch runs.
		serviceId = getIntent().getIntExtra("serviceId", -1);
		TextView titleText = (TextView) getViewById(R.id.btn_back);
		Button completeButton = (Button) getViewById(R.id.btn_complete);
		titleText.setText("确认服务");
		completeButton.setVisibility(View.GONE);

		/**
		 * 文书修改布局
		 */
		// 减少和增加文档数量
		docselfSubtract = (TextView) getViewById(R.id.txt_docself_subtract);
		recommendationSubtract = (TextView) getViewById(R.id.txt_recommendation_substract);
		resumeSubtract = (TextView) getViewById(R.id.txt_resume_substract);
		// 文档数量
		docselfAmount = (TextView) getViewById(R.id.txt_docself_amount);
		recommendationAmount = (TextView) getViewById(R.id.txt_recommendation_amount);
		resumeAmount = (TextView) getViewById(R.id.txt_resume_amount);
		docselfPlus = (TextView) getViewById(R.id.txt_docself_plus);
		recommendationPlus = (TextView) getViewById(R.id.txt_recommendation_plus);
		resumePlus = (TextView) getViewById(R.id.txt_resume_plus);

		docselfSubtract.setOnClickListener(this);
		docselfPlus.setOnClickListener(this);
		recommendationSubtract.setOnClickListener(this);
		recommendationPlus.setOnClickListener(this);
		resumeSubtract.setOnClickListener(this);
		resumePlus.setOnClickListener(this);

		iconImage = (ImageView) getViewById(R.id.img_service_icon);
		serviceDetailText = (TextView) getViewById(R.id.txt_service_detail);
		salePriceLayout = getViewById(R.id.lyt_sale_price);

		nameEdit = (EditText) getViewById(R.id.et_real_name);
		// MyInputFilter is given 20 for the name and 11 for the phone and QQ fields.
		nameEdit.setFilters(new InputFilter[] { new MyInputFilter(20) });
		phoneEdit = (EditText) getViewById(R.id.et_teach_phonenum);
		phoneEdit.setFilters(new InputFilter[] { new MyInputFilter(11) });
		qqEdit = (EditText) getViewById(R.id.et_teach_qqnum);
		qqEdit.setFilters(new InputFilter[] { new MyInputFilter(11) });

		getCouponText = (TextView) getViewById(R.id.txt_get_coupon);
		couponLayout = getViewById(R.id.lyt_use_coupon);
		useCouponCheck = (CheckBox) getViewById(R.id.cb_use_coupon);
		payButton = (Button) getViewById(R.id.btn_goto_pay);

		totalMoneyText = (TextView) getViewById(R.id.txt_total_money);
		serviceNameText = (TextView) getViewById(R.id.txt_which_service);

		// 以下是地点选择项目
		usaCheck = (CheckBox) getViewById(R.id.cb_USA);
		ukCheck = (CheckBox) getViewById(R.id.cb_UK);
		canadaCheck = (CheckBox) getViewById(R.id.cb_Canada);
		australiaCheck = (CheckBox) getViewById(R.id.cb_Australia);
		singaporeCheck = (CheckBox) getViewById(R.id.cb_Singapore);
		hongkongCheck = (CheckBox) getViewById(R.id.cb_Hongkong);
		othersCheck = (CheckBox) getViewById(R.id.cb_Others);
		
		usaCheck.setOnCheckedChangeListener(this);
		ukCheck.setOnCheckedChangeListener(this);
		canadaCheck.setOnCheckedChangeListener(this);
		australiaCheck.setOnCheckedChangeListener(this);
		singaporeCheck.setOnCheckedChangeListener(this);
		hongkongCheck.setOnCheckedChangeListener(this);
		othersCheck.setOnCheckedChangeListener(this);


		/**
		 * 文书价格布局
		 */
		docServiceLayout = getViewById(R.id.lyt_doc_service);
		docselfPrice = (TextView) getViewById(R.id.txt_docself_price);
		recommendationPrice = (TextView) getViewById(R.id.txt_recommendation_price);
		resumePrice = (TextView) getViewById(R.id.txt_resume_price);

		totalPriceBefore = (TextView) getViewById(R.id.txt_total_price_before);
		totalPriceAfter = (TextView) getViewById(R.id.txt_total_price_after);

		// Service 1 has a fixed price, so servicePrice and both totals are set here; service 2
		// starts at 0 and its price is built up in onClick as documents are added.
		switch (serviceId) {
		case SERVICE_SCHOOL:
			serviceNameText.setText("您已经选择了择校服务");
			serviceDetailText.setText("择校服务详情");
			iconImage.setImageResource(R.drawable.icon_exterior2);
			docServiceLayout.setVisibility(View.GONE);
			servicePrice = schoolServicePrice;
			totalPriceBefore.setText("￥ " + servicePrice);
			totalMoneyText.setText("￥ " + servicePrice);
			break;
		case SERVICE_DOC_REVISE:
			serviceNameText.setText("您已经选择了文书修改服务");
			serviceDetailText.setText("文书修改详情");
			iconImage.setImageResource(R.drawable.icon_pen2);
			totalPriceBefore.setText("￥ 0");
			docServiceLayout.setVisibility(View.VISIBLE);
			break;
		}

		couponLayout.setOnClickListener(this);
		getCouponText.setOnClickListener(this);
		serviceDetailText.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
		// Counts the boxes already recorded, before this change is applied.
		int checkedCount = 0;// 计算已经选中的个数
		for (int i = 0; i < countrySelected.length; i++) {
			if (countrySelected[i]) {
				checkedCount++;
			}
		}
		// A third check is undone. For example, with USA and UK recorded, checking Canada gives a
		// count of 2, so toggle() unchecks it; that calls this listener again with checked false,
		// which leaves countrySelected[2] false. Unchecking always passes this test.
		if (checkedCount >= 2 && checked) {
			showToast("您最多可以选择2个国家噢");
			checkbox.toggle();
			return;
		}
		// Each box writes only its own slot in countrySelected, from index 0 for USA to 6 for
		// others.
		switch (checkbox.getId()) {
		case R.id.cb_USA:
			if (checked) {
				countrySelected[0] = true;
			} else {
				countrySelected[0] = false;
			}
			break;
		case R.id.cb_UK:
			if (checked) {
				countrySelected[1] = true;
			} else {
				countrySelected[1] = false;
			}
			break;
		case R.id.cb_Canada:
			if (checked) {
				countrySelected[2] = true;
			} else {
				countrySelected[2] = false;
			}
			break;
		case R.id.cb_Australia:
			if (checked) {
				countrySelected[3] = true;
			} else {
				countrySelected[3] = false;
			}
			break;
		case R.id.cb_Singapore:
			if (checked) {
				countrySelected[4] = true;
			} else {
				countrySelected[4] = false;
			}
			break;
		case R.id.cb_Hongkong:
			if (checked) {
				countrySelected[5] = true;
			} else {
				countrySelected[5] = false;
			}
			break;
		case R.id.cb_Others:
			if (checked) {
				countrySelected[6] = true;
			} else {
				countrySelected[6] = false;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Shared by the branches that open another screen.
		Bundle data = new Bundle();

		switch (v.getId()) {
		case R.id.btn_goto_pay:
			// When not logged in, opens the login screen with isHomeIn set and
			// AppConfig.isFirstLogin raised, instead of ordering.
			if (!appContext.isLogin()) {
				AppConfig.isFirstLogin = true;
				Intent intent = new Intent(this, UnLogin.class);
				intent.putExtra("isHomeIn", true);
				startActivity(intent);
			} else {
				createOrder();
			}
			break;
		case R.id.txt_service_detail:
			data.putInt("serviceId", serviceId);
			data.putBoolean("isPayIn", true);
			openActivity(ServiceItemDetail.class, data);
			break;
		case R.id.txt_docself_subtract:
			// Each minus and plus case clamps its count to 0..9 and refreshes that row's amount
			// and subtotal; the totals are rebuilt after the switch.
			if (docselfCount_ > 0) {
				docselfCount_--;
			}
			docselfAmount.setText(String.valueOf(docselfCount_));
			docselfPrice.setText(String.valueOf(docselfCount_ * docselfUnitPrice));
			break;
		case R.id.txt_docself_plus:
			if (docselfCount_ < 9) {
				docselfCount_++;
			}
			docselfAmount.setText(String.valueOf(docselfCount_));
			docselfPrice.setText(String.valueOf(docselfCount_ * docselfUnitPrice));
			break;
		case R.id.txt_recommendation_substract:
			if (recommendationCount > 0) {
				recommendationCount--;
			}
			recommendationAmount.setText(String.valueOf(recommendationCount));
			recommendationPrice.setText(String.valueOf(recommendationCount * recommendationUnitPrice));
			break;
		case R.id.txt_recommendation_plus:
			if (recommendationCount < 9) {
				recommendationCount++;
			}
			recommendationAmount.setText(String.valueOf(recommendationCount));
			recommendationPrice.setText(String.valueOf(recommendationCount * recommendationUnitPrice));
			break;
		case R.id.txt_resume_substract:
			if (resumeCount > 0) {
				resumeCount--;
			}
			resumeAmount.setText(String.valueOf(resumeCount));
			resumePrice.setText(String.valueOf(resumeCount * resumeUnitPrice));
			break;
		case R.id.txt_resume_plus:
			if (resumeCount < 9) {
				resumeCount++;
			}
			resumeAmount.setText(String.valueOf(resumeCount));
			resumePrice.setText(String.valueOf(resumeCount * resumeUnitPrice));
			break;
		// Guards run in this order: login, a nonzero price, any coupons, then the coupon for this
		// service (index 0 for school choice, index 1 for document revision). Each failure
		// unchecks the box and returns, which skips the total update at the end. For service 2 the
		// price checked is the one computed on the previous click.
		case R.id.lyt_use_coupon:
			if (!appContext.isLogin()) {
				showToast("您还没有登录");
				useCouponCheck.setChecked(false);
				return;
			}
			if (servicePrice <= 0) {
				showToast("您还没有选择服务");
				useCouponCheck.setChecked(false);
				return;
			}
			if (userInfo.getDiscounts() == null) {
				showToast("您还没有优惠券");
				useCouponCheck.setChecked(false);
				return;
			} else if (serviceId == 1) {
				if (userInfo.getDiscounts().get(0).isValid() == false) {
					showToast("您的择校服务优惠券已经使用过了");
					useCouponCheck.setChecked(false);
					return;
				}
			} else {
				if (userInfo.getDiscounts().get(1).isValid() == false) {
					showToast("您的文书修改优惠券已经使用过了");
					useCouponCheck.setChecked(false);
					return;
				}
			}
			// A tap on the row flips the box itself, so each tap that passes the guards either
			// applies or removes the coupon.
			useCouponCheck.toggle();
			// 设置优惠的金额
			if (serviceId == 1) {
				discountAmount = servicePrice;
			} else {
				discountAmount = userInfo.getDiscounts().get(1).getMoney();
			}

			if (useCouponCheck.isChecked()) {// 使用了优惠券
				salePriceLayout.setVisibility(View.VISIBLE);
				// The paid total is clamped at 0: a price of 300 with a 500 coupon shows ￥ 0.
				if (servicePrice - discountAmount >= 0) {
					totalPriceAfter.setText("￥ " + (servicePrice - discountAmount));
					totalMoneyText.setText("￥ " + (servicePrice - discountAmount));
				} else {
					totalPriceAfter.setText("￥ 0");
					totalMoneyText.setText("￥ 0");
				}
			} else {
				salePriceLayout.setVisibility(View.GONE);
				// Only service 1 resets its texts here; for service 2 the block after the switch
				// rewrites them, now with discountAmount at 0.
				discountAmount = 0;
				// 取消了使用优惠券
				if (serviceId == 1) {
					totalPriceAfter.setText("￥ " + servicePrice );
					totalMoneyText.setText("￥ " + servicePrice);
				}
			}
			break;
		case R.id.txt_get_coupon:
			if (!appContext.isLogin()) {
				showToast("您还没有登录");
				useCouponCheck.setChecked(false);
				return;
			}
			data.putBoolean("isPayIn", true);
			openActivity(MyCoupon.class, data);
			break;
		}

		// Every click for service 2 that does not return early ends here. For example, 2 docself
		// at 100 plus 1 resume at 50 gives 250, and a 100 coupon shows 150. The same
		// discountAmount keeps applying when counts change after the coupon is on.
		if (serviceId == 2) { // 文书
			servicePrice = docselfCount_ * docselfUnitPrice + recommendationCount * recommendationUnitPrice + resumeCount * resumeUnitPrice;
			totalPriceBefore.setText(String.valueOf("￥ " + servicePrice));
			if (servicePrice - discountAmount > 0) {
				totalMoneyText.setText("￥ " + (servicePrice - discountAmount));
			} else {
				totalMoneyText.setText("￥ 0");
			}
			totalPriceAfter.setText(totalMoneyText.getText());
		}												
	}

	Handler handler = new ServiceConfirmPayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceconfirm);
		initView();
	}

}
