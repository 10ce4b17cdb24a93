/*
 * Handles the result of submitting a teacher application from EditInfo. On a true success flag it
 * toasts a confirmation, sets the local user's role to 2 and closes the loading dialog. It then
 * finishes the four TeacherApply screens and EditInfo itself.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppManager;
import com.ixvera.yangyu.util.OnHttpLoadListener;

import org.json.JSONException;
import org.json.JSONObject;

class TeacherApplyResultListener extends OnHttpLoadListener {
	final EditInfo editInfo;

	TeacherApplyResultListener(EditInfo editInfo) {
		this.editInfo = editInfo;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			boolean success = obj.getBoolean("success");
			if (success) {
				editInfo.showToast("提交审核成功，请耐心等待！");
				editInfo.userInfo.setRole(2);
				editInfo.closeLoadingDialog();
				AppManager.getAppManager().finishActivity(TeacherApplyConfirm.class);
				AppManager.getAppManager().finishActivity(TeacherApplyCountry.class);
				AppManager.getAppManager().finishActivity(TeacherApplyService.class);
				AppManager.getAppManager().finishActivity(TeacherApplyFailure.class);
				editInfo.finish();
			} else {
				// A false success flag only closes the dialog and shows no message.
				editInfo.closeLoadingDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String response) {
		editInfo.closeLoadingDialog();
		editInfo.showToast(R.string.toast_http_fail);
	}

	@Override
	public void onStart() {
		super.onStart();
		editInfo.showLoadingDialog(false);
	}
}
