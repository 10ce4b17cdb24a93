/*
 * Click listener that calls the owning InstructionFragment's goToUnLogin on every tap of the view
 * it is attached to.
 */
package com.ixvera.yangyu.fragments;

import android.view.View;

class InstructionClickListener implements View.OnClickListener {

	final InstructionFragment fragment;

	InstructionClickListener(InstructionFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goToUnLogin();
	}
}
