/*
 * Supplies the two pages of the home side menu and routes their button taps to activities. Page 0
 * holds collect, help and my-counselor, and page 1 holds excellent counselor plus two
 * teacher-application buttons that are hidden when setTeacherMenu(true) has been called. Collect,
 * certification and my-counselor need a login: without one they show a toast and open UnLogin with
 * isHomeIn set. Certification picks its target from HomeActivity's user role.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.Collected;
import com.ixvera.yangyu.activitys.ExcellentTeacher;
import com.ixvera.yangyu.activitys.Help;
import com.ixvera.yangyu.activitys.HomeActivity;
import com.ixvera.yangyu.activitys.MyCounselor;
import com.ixvera.yangyu.activitys.TeacherApplyCountry;
import com.ixvera.yangyu.activitys.TeacherApplyFailure;
import com.ixvera.yangyu.activitys.TeacherValidating;
import com.ixvera.yangyu.activitys.UnLogin;
import com.ixvera.yangyu.activitys.WhyBeATeacher;
import com.ixvera.yangyu.app.AppContext;
import com.ixvera.yangyu.views.viewpager.PagerAdapter;

public class HomeMenuAdapter extends PagerAdapter implements OnClickListener {

	private Activity activity;
	/**
	 * Read only when page 1 is built, so changing it affects a page already on screen only after
	 * the pager rebuilds it.
	 */
	private boolean isTeacher = false;
	private AppContext appContext;

	public HomeMenuAdapter(Activity activity) {
		this.activity = activity;
		appContext = (AppContext) activity.getApplication();
	}

	@Override
	public int getCount() {
		// Only positions 0 and 1 reach instantiateItem.
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		switch (position) {
		case 0:
			view = View.inflate(activity, R.layout.layout_left_menu_top, null);
			view.findViewById(R.id.btn_collect).setOnClickListener(this);
			view.findViewById(R.id.btn_help).setOnClickListener(this);
			view.findViewById(R.id.btn_myCounselor).setOnClickListener(this);
			break;
		case 1:
			view = View.inflate(activity, R.layout.layout_left_menu_bottom,
					null);
			// In teacher mode the two application buttons are hidden and get no listener, so only
			// the excellent-counselor button stays active on this page.
			if (isTeacher) {
				view.findViewById(R.id.btn_whyBecomeConsultant).setVisibility(
						View.GONE);
				view.findViewById(R.id.btn_applyForCertification)
						.setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.btn_whyBecomeConsultant)
						.setOnClickListener(this);
				view.findViewById(R.id.btn_applyForCertification)
						.setOnClickListener(this);
			}
			view.findViewById(R.id.btn_excellentCounselor).setOnClickListener(
					this);
			break;
		default:
			break;
		}

		// The inflated page is both added to the container and returned as its key, which
		// destroyItem later removes.
		container.addView(view);

		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// 始终重建页面
		return -2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Only the flag is stored, and no redraw is triggered here.
	 */
	public void setTeacherMenu(boolean bool) {
		isTeacher = bool;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_collect:// 收藏
			// The same login check is used by all three gated buttons: show the toast, then send
			// the user to UnLogin with isHomeIn true instead of the target page.
			if (!appContext.isLogin()) {
				Toast.makeText(activity, activity.getString(R.string.toast_unlogin), Toast.LENGTH_SHORT).show();
				intent = new Intent(activity, UnLogin.class);
				intent.putExtra("isHomeIn", true);
			} else {
				intent = new Intent(activity, Collected.class);
				intent.putExtra("which", 2);
			}
			break;
		case R.id.btn_help:// 帮助页面
			intent = new Intent(activity, Help.class);
			break;
		case R.id.btn_whyBecomeConsultant:// 为什么要成为老师
			intent = new Intent(activity, WhyBeATeacher.class);
			break;
		case R.id.btn_applyForCertification:// 申请认证
			if (!appContext.isLogin()) {
				Toast.makeText(activity, activity.getString(R.string.toast_unlogin), Toast.LENGTH_SHORT).show();
				intent = new Intent(activity, UnLogin.class);
				intent.putExtra("isHomeIn", true);
			} else {
				// The cast requires the host to be HomeActivity. Role 2 opens the validating page,
				// role 3 opens the failure page, and any other role starts a new application.
				if (((HomeActivity) activity).getUserRole() == 2) {
					intent = new Intent(activity, TeacherValidating.class);
				} else if (((HomeActivity) activity).getUserRole() == 3) {
					intent = new Intent(activity, TeacherApplyFailure.class);
				} else {
					intent = new Intent(activity, TeacherApplyCountry.class);
				}
			}
			break;
		case R.id.btn_excellentCounselor:// 优秀辅导员
			intent = new Intent(activity, ExcellentTeacher.class);
			break;
		case R.id.btn_myCounselor:// 我的辅导员
			if (!appContext.isLogin()) {
				Toast.makeText(activity, activity.getString(R.string.toast_unlogin), Toast.LENGTH_SHORT).show();
				intent = new Intent(activity, UnLogin.class);
				intent.putExtra("isHomeIn", true);
			} else {
				intent = new Intent(activity, MyCounselor.class);
			}
			break;
		}
		// The intent stays null for a view id not matched above, and then nothing is started.
		if(intent != null)
			activity.startActivity(intent);
	}
}
