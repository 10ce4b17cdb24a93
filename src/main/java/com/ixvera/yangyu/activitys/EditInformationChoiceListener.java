/*
 * Acts on a dialog choice in EditInformation. Item 0 opens the album, item 1 opens the camera, and
 * any other index does nothing.
 */
package com.ixvera.yangyu.activitys;

import android.content.DialogInterface;

class EditInformationChoiceListener implements DialogInterface.OnClickListener {
	final EditInformation editInformation;
	/**
	 * Passed unchanged to openAlbum or openCamera.
	 */
	private final boolean forceRefresh;

	EditInformationChoiceListener(EditInformation editInformation, boolean forceRefresh) {
		this.editInformation = editInformation;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			editInformation.openAlbum(forceRefresh);
		} else if (which == 1) {
			editInformation.openCamera(forceRefresh);
		}
	}
}
