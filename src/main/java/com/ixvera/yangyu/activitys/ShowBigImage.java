/*
 * Shows one image full screen in a PhotoView loaded from the "IMGURL" extra, growing out of and
 * shrinking back toward the thumbnail area described by the other extras. initView derives a pivot
 * from the start scale and source coordinates, and both animations use the same pivot so the exit
 * mirrors the enter. The back key and a tap both run the exit animation, which hands off to
 * ShowBigImageAnimListener when it ends.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.views.photoview.PhotoView;
import com.ixvera.yangyu.views.photoview.PhotoViewAttacher;

public class ShowBigImage extends BaseActivity implements PhotoViewAttacher.OnViewTapListener{
	private int sourceX = 0;
	private int sourceY = 0;
	
	//放大比例
	private float zoomFactor;
	//Y轴偏移量
	private float offsetY;
	//宽高比
	private float whScale;
	//起始缩放比例
	private float scale;
	PhotoView photoView;
	
	private void playEnterAnimation() {
		// The pivot is (sourceX * zoomFactor, -offsetY * zoomFactor); scaling from scale to 1
		// around it keeps the thumbnail corner in place as the image grows.
		ScaleAnimation scale1 = new ScaleAnimation(scale, 1, scale, 1,
				  sourceX * zoomFactor, -offsetY * zoomFactor);
		scale1.setInterpolator(new DecelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(scale1);
		animationSet.setDuration(300);
		photoView.startAnimation(animationSet);
	}

	private void playExitAnimation(){
		ScaleAnimation scale1 = new ScaleAnimation(1, scale, 1, scale,
				  sourceX*zoomFactor, -offsetY*zoomFactor);
		scale1.setInterpolator(new AccelerateInterpolator());
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(scale1);
		animationSet.setDuration(300);
		animationSet.setAnimationListener(new ShowBigImageAnimListener(this));
		photoView.startAnimation(animationSet);
	}
	
	@Override
	protected void initView() {
		photoView = (PhotoView) getViewById(R.id.img_photo);
		photoView.setOnViewTapListener(this);
		String url = this.getIntent().getStringExtra("IMGURL");
		GlideUtil.load(this, url,photoView);
		
		sourceX = this.getIntent().getIntExtra("xSource", 0);
		sourceY = this.getIntent().getIntExtra("ySource", 0);
		scale = this.getIntent().getFloatExtra("scal", 0.5f);
		whScale = this.getIntent().getFloatExtra("whScal", 1f);
		
		// A scale s around pivot p maps 0 to p(1-s), so p = sourceX/(1-s) starts the image at
		// sourceX; with the default scale 0.5, zoomFactor is 2 and sourceX 100 gives pivot x 200.
		zoomFactor = 1 / (1 - scale );
		// Example: scale 0.5, a 1080x1920 screen, whScale 1 and sourceY 300 give (0.5 * 840) / 2 -
		// 300 = -90, so the pivot y is 90 * 2 = 180.
		offsetY = (scale * (mScreenHeight - mScreenWidth / whScale)) / 2 - sourceY;
		
		playEnterAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageview);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				playExitAnimation();
				break;
			}
		// Every key is consumed, so back does not finish the activity directly; only the exit
		// animation runs.
		return true;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		playExitAnimation();
	}
}
