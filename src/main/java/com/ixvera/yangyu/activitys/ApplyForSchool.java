/*
 * Shows how to apply to the SchoolInfo passed as the "SCHOOLINFO" extra: its names, first picture
 * and per-degree deadlines. Picking in the degree gallery (position 0 undergraduate, 1
 * postgraduate) replaces the deadlines list, fills the year wheel with each deadline's years and
 * shows the first deadline. Turning the wheel shows the deadline at the new index. The postal and
 * online apply rows open a dialog with the school's site address, and for a non-empty online
 * address a button opens WebDisplay. The consultant button, attached as the footer of a
 * quick-return scroll listener, sends users who are not logged in to UnLogin.
 */
package com.ixvera.yangyu.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.adapter.DegreeAdapter;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.Deadline;
import com.ixvera.yangyu.bean.ProfessionInfo;
import com.ixvera.yangyu.bean.SchoolInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.views.NotifyingScrollView;
import com.ixvera.yangyu.views.QuickReturnType;
import com.ixvera.yangyu.views.SpeedyQuickReturnScrollViewOnScrollChangedListener;
import com.ixvera.yangyu.views.TxtAlpGallery;
import com.ixvera.yangyu.views.wheelview.ArrayWheelAdapter;
import com.ixvera.yangyu.views.wheelview.OnWheelChangedListener;
import com.ixvera.yangyu.views.wheelview.WheelView;

import java.util.List;

public class ApplyForSchool extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
		OnWheelChangedListener {

	/**
	 * Rebuilt on each degree selection so that index i holds the years of deadlines index i, which
	 * onChanged relies on.
	 */
	String[] years = null;
	private Dialog dialog;
	private SchoolInfo schoolInfo;
	private ProfessionInfo professionInfo;
	private TextView deadlineText;
	private WheelView yearWheel;
	private TxtAlpGallery degreeGallery;
	private View postApplyLayout;
	private View onlineApplyLayout;
	/**
	 * Null until the gallery reports a selection. It then holds the selected degree's list, which
	 * onChanged indexes with the wheel position.
	 */
	private List<Deadline> deadlines = null;
	private int selectedPosition = 0;

	/**
	 * The dialog is kept in a field so the enter-web click in onClick can dismiss it. The
	 * enter-web button is made visible and given this activity as its listener only when the
	 * online address is non-empty.
	 */
	private void showApplyDialog(int flag) {// flag为1，表示邮寄申请，为2，则是网上申请
		dialog = new Dialog(this, R.style.MyDialog2);
		View applyDialog = View.inflate(this, R.layout.view_post_dialog, null);
		TextView applyTitle = (TextView) applyDialog.findViewById(R.id.txt_title);
		TextView applyMsg = (TextView) applyDialog.findViewById(R.id.txt_post_msg);
		Button btn_enterWeb = (Button) applyDialog.findViewById(R.id.btn_enter_web);
		if (flag == 1) {
			applyTitle.setText("材料邮寄地址");
			if (StringUtils.isEmpty(schoolInfo.getSite().getFilesPost()))
				applyMsg.setText("对不起，暂时没有该学校的邮寄地址");
			else
				applyMsg.setText(schoolInfo.getSite().getFilesPost());
		} else {
			applyTitle.setText("网上申请地址");
			if (StringUtils.isEmpty(schoolInfo.getSite().getNetApply()))
				applyMsg.setText("对不起，暂时没有该学校的网申地址");
			else {
				applyMsg.setText(schoolInfo.getSite().getNetApply());
				btn_enterWeb.setVisibility(View.VISIBLE);
				btn_enterWeb.setOnClickListener(this);
			}

		}
		dialog.setContentView(applyDialog);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and is
		// as tall as its content.
		dialog.getWindow().setLayout(-1, -2);
		dialog.show();
	}

	//===========================================================
	//======================= init start	 ========================
	//===========================================================
	@Override
	protected void initView() {

		TextView startConsultant = getViewById(R.id.btn_back);
		startConsultant.setText("申请该校");
		Button btnSure = getViewById(R.id.btn_complete);
		btnSure.setVisibility(View.GONE);

		ImageView schoolLogo = (ImageView) getViewById(R.id.img);
		TextView tvCountry = (TextView) getViewById(R.id.tv_countryName_en);
		TextView tvCountryCn = (TextView) getViewById(R.id.tv_countryName_zh);
		deadlineText = (TextView) getViewById(R.id.tv_deadline);
		degreeGallery = (TxtAlpGallery) getViewById(R.id.gallery_degree);
		degreeGallery.setAdapter(new DegreeAdapter(this));
		degreeGallery.setOnItemSelectedListener(this);
		yearWheel = (WheelView) getViewById(R.id.wheelView);
		yearWheel.setVisibleItems(3);
		yearWheel.addChangingListener(this);
		View consultant = getViewById(R.id.btn_consultant);
		consultant.setOnClickListener(this);
		NotifyingScrollView scrollView = (NotifyingScrollView) getViewById(R.id.scrollView);
		scrollView
				.setOnScrollChangedListener(new SpeedyQuickReturnScrollViewOnScrollChangedListener(this, QuickReturnType.FOOTER, null, consultant));
		scrollView.setOverScrollEnabled(false);
		postApplyLayout = getViewById(R.id.ll_applyPost);
		onlineApplyLayout = getViewById(R.id.ll_applyOnline);
		postApplyLayout.setOnClickListener(this);
		onlineApplyLayout.setOnClickListener(this);
		tvCountry.setText(schoolInfo.getNameEn());
		tvCountryCn.setText(schoolInfo.getNameCn());
		if (schoolInfo.getPics() != null && schoolInfo.getPics().size() > 0) {
			GlideUtil.load_head(this, schoolInfo.getPics().get(0), schoolLogo);
		}
	}

	//===========================================================
	//======================= init end ==========================
	//===========================================================
	//======================= listeners =========================
	//===========================================================	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The wheel adapter is built from years, which has the same length as deadlines, so
		// newValue is a valid index into deadlines.
		deadlineText.setText(deadlines.get(newValue).getDeadline());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.btn_consultant:
				//如果还未登录，提示并跳转到登录界面
				if (!appContext.isLogin()) {
					showToast("您需要先登录噢");
					// The first-login flag and the isHomeIn extra are set before UnLogin starts. A
					// logged-in user reaches the later break with no action taken here.
					AppConfig.isFirstLogin = true;
					Intent intent = new Intent(this, UnLogin.class);
					intent.putExtra("isHomeIn", true);
					this.startActivity(intent);
					break;
				}
				break;
			case R.id.ll_applyPost:
				showApplyDialog(1);
				break;
			case R.id.ll_applyOnline:
				showApplyDialog(2);
				break;
			// This button exists only in the dialog and gets its listener only when the online
			// address is non-empty. The dialog is dismissed after WebDisplay is opened.
			case R.id.btn_enter_web:
				Bundle args = new Bundle();
				args.putString("title", "网上申请");
				args.putString("url", schoolInfo.getSite().getNetApply());
				openActivity(WebDisplay.class, args);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
		}
	}

	//===========================================================
	//===================== lifecycle ===========================
	//===========================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acctivity_applyforschool);
		// schoolInfo must be read before initView, which reads its names and pictures.
		schoolInfo = (SchoolInfo) getIntent().getSerializableExtra("SCHOOLINFO");
		initView();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
		// Showing index 0 requires the chosen degree's deadline list to be non-empty. Any other
		// position keeps the previous list in deadlines, so the wheel is refilled from it.
		switch (position) {
			case 0:
				deadlines = schoolInfo.getUndergraduate().getDeadline();
				deadlineText.setText(schoolInfo.getUndergraduate().getDeadline().get(0).getDeadline());
				break;
			case 1:
				deadlines = schoolInfo.getPostgraduate().getDeadline();
				deadlineText.setText(schoolInfo.getPostgraduate().getDeadline().get(0).getDeadline());
				break;
			default:
				break;
		}
		if (deadlines != null) {
			years = null;
			years = new String[deadlines.size()];
			for (int i = 0; i < deadlines.size(); i++) {
				years[i] = deadlines.get(i).getYears();
			}
			yearWheel.setAdapter(new ArrayWheelAdapter<String>(years));
			// Resets the wheel to the first year, which matches the deadline already shown from
			// index 0.
			yearWheel.setCurrentItem(0);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
