/*
 * Runnable that scrolls MyselfFragment's scrollView back to offset (0, 0) when run.
 */
package com.ixvera.yangyu.fragments;

class ScrollResetTask implements Runnable {

	final MyselfFragment fragment;

	ScrollResetTask(MyselfFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.scrollView.scrollTo(0, 0);
	}
}
