/*
 * Landing screen for users who are not logged in, which cross-fades between two stacked ImageViews
 * on a timer and sends the user to Login in login or register mode. The handler drives the timer
 * with message 1, which onResume queues and onPause removes. switchImage picks which view fades in
 * by the parity of its index. currentIndex feeds the background index passed to Login.
 */
package com.ixvera.yangyu.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppManager;
import com.easyandroidanimations.library.FadeInAnimation;
import com.easyandroidanimations.library.FadeOutAnimation;

/**
 * 未登录的主界面
 */
public class UnLogin extends BaseActivity implements View.OnClickListener{

	ImageView fromImage;

	ImageView toImage;

	/**
	 * Background pool of four images; the index passed to Login is reduced modulo this length.
	 */
	int[] bgImages = new int[]{R.drawable.bg_unlogin1,R.drawable.bg_unlogin2,
			R.drawable.bg_unlogin3,R.drawable.bg_unlogin4};

	/**
	 * Starting at 2 makes the first index passed to Login (2-2)%4 = 0.
	 */
	int currentIndex = 2;

	Handler handler = new UnLoginTimerHandler(UnLogin.this);

	final void switchImage(int index){
		// Even indexes fade toImage in and fromImage out, and odd ones do the reverse, so the two
		// views take turns as the visible image. Each fade runs 2000 ms, and its listener receives
		// the index.
		if(index % 2 == 0){
			FadeInAnimation fadeIn1 = new FadeInAnimation(toImage);
			fadeIn1.setDuration(2000);
			fadeIn1.animate();
			FadeOutAnimation fadeOut1 = new FadeOutAnimation(fromImage);
			fadeOut1.setDuration(2000);
			fadeOut1.animate();
			fadeOut1.setListener(new UnLoginFirstImageListener(this, index));
		}else{
			FadeInAnimation fadeIn2 = new FadeInAnimation(fromImage);
			fadeIn2.setDuration(2000);
			fadeIn2.animate();
			FadeOutAnimation fadeOut2 = new FadeOutAnimation(toImage);
			fadeOut2.setDuration(2000);
			fadeOut2.animate();
			fadeOut2.setListener(new UnLoginSecondImageListener(this, index));
		}
	}


	
	private boolean isHomeIn;
	/**
	 * 初始化
	 */
	protected void initView() {
		fromImage = (ImageView)getViewById(R.id.iv_from);
		toImage = (ImageView)getViewById(R.id.iv_to);
		// Only fromImage is visible at first, which matches the even case of switchImage where
		// toImage fades in.
		toImage.setVisibility(View.INVISIBLE);
		getViewById(R.id.btn_login).setOnClickListener(this);
		getViewById(R.id.btn_register).setOnClickListener(this);
		getViewById(R.id.layout).startAnimation(
				AnimationUtils.loadAnimation(this,R.anim.bottom_in));
		isHomeIn = getIntent().getBooleanExtra("isHomeIn", false);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_login:
			intent.setClass(UnLogin.this, Login.class);
			intent.putExtra("imgIndex",(currentIndex-2)%bgImages.length);
			intent.putExtra("isRegister", false);
			UnLogin.this.startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.btn_register:
			intent.setClass(UnLogin.this, Login.class);
			intent.putExtra("imgIndex",(currentIndex-2)%bgImages.length);
			intent.putExtra("isRegister", true);
			UnLogin.this.startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlogin);
		initView();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		handler.removeMessages(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Arms the first switch 3000 ms after the screen resumes. onPause removes any pending
		// message 1, so no switch is queued while the screen is paused.
		handler.sendEmptyMessageDelayed(1, 3000);
		//释放activity
		AppManager.getAppManager().finishActivity(Guide.class);
		AppManager.getAppManager().finishActivity(Welcome.class);
		// With closeAllActivity set, Setting and HomeActivity are finished as well.
		if(getIntent().getBooleanExtra("closeAllActivity", false)){
			AppManager.getAppManager().finishActivity(Setting.class);
			AppManager.getAppManager().finishActivity(HomeActivity.class);
		}
	}
	
}
