/*
 * Carries the index of the item being deleted in EditInfo, so handleDeleteResult receives it along
 * with the response. This happens on success, and on failure after a toast.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class EditInfoIndexedListener extends OnHttpLoadListener {
	final EditInfo editInfo;
	private final int index;

	EditInfoIndexedListener(EditInfo editInfo, int index) {
		this.editInfo = editInfo;
		this.index = index;
	}

	@Override
	public void onSuccess(String response) {
		editInfo.handleDeleteResult(index, response);
	}

	@Override
	public void onFailure(String response) {
		editInfo.showToast(R.string.toast_http_fail);
		editInfo.handleDeleteResult(index, response);
	}
}
