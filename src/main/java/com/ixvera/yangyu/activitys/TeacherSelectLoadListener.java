package com.ixvera.yangyu.activitys;

import android.view.View;

import com.ixvera.yangyu.util.OnHttpLoadListener;

/**
 * Success and failure both pass the response to parseResponse, so it must accept failure text too;
 * the loading view hides once the request finishes.
 */
class TeacherSelectLoadListener extends OnHttpLoadListener {
	final TeacherSelect teacherSelect;

	TeacherSelectLoadListener(TeacherSelect teacherSelect) {
		this.teacherSelect = teacherSelect;
	}

	@Override
	public void onFailure(String response) {
		teacherSelect.parseResponse(response);
	}

	@Override
	public void onSuccess(String response) {
		teacherSelect.parseResponse(response);
	}

	@Override
	public void onFinished() {
		super.onFinished();
		teacherSelect.loadingView.setVisibility(View.GONE);
	}
}
