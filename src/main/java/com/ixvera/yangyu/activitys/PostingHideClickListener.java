/*
 * Clicking hides the posting screen's expression panel by setting it GONE, so it stops taking up
 * layout space.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;

class PostingHideClickListener implements View.OnClickListener{

	final Posting posting;

	PostingHideClickListener(Posting posting) {
		this.posting = posting;
	}
	@Override
	public void onClick(View arg0) {
		posting.faceContainer.setVisibility(View.GONE);
	}
}
