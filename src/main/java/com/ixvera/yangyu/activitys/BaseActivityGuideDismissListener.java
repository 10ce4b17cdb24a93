/*
 * Hides the activity's guide overlay by setting mGuideView to GONE whenever the view this listener
 * is attached to is clicked.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;

class BaseActivityGuideDismissListener implements View.OnClickListener {
	final BaseActivity baseActivity;

	BaseActivityGuideDismissListener(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	@Override
	public void onClick(View v) {
		baseActivity.mGuideView.setVisibility(View.GONE);
	}
}
