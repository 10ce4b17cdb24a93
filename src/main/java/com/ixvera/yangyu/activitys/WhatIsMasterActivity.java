/*
 * Intro screen for masters. It hides the complete button, sets the title and shows a blurred
 * bg_unlogin2 bitmap as the background.
 */
package com.ixvera.yangyu.activitys;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.Blur;

public class WhatIsMasterActivity extends BaseActivity {
	@Override
	protected void initView() {
		TextView backTextView = getViewById(R.id.btn_back);
		Button completeButton = getViewById(R.id.btn_complete);
		completeButton.setVisibility(View.GONE);
		backTextView.setText("达人介绍");
		ImageView imgBg = getViewById(R.id.img_bg);

		// The cast needs the drawable to be a BitmapDrawable; the blur is computed on the UI
		// thread while the screen is built.
		Bitmap blur = Blur.apply(this,
				((BitmapDrawable) getResources().getDrawable(R.drawable.bg_unlogin2)).getBitmap());
		imgBg.setImageBitmap(blur);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatis_master);
		// Called after setContentView so getViewById can find the views.
		initView();
	}
}
