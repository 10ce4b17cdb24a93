/*
 * Runnable that copies the RongIM conversation list into the fragment's shared conversations
 * field, then sends empty message 0 to refreshHandler so the fragment can apply it.
 */
package com.ixvera.yangyu.fragments;

import io.rong.imkit.RongIM;

class ConversationListLoader implements Runnable {

	final MessageFragment fragment;

	ConversationListLoader(MessageFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			fragment.conversations = RongIM.getInstance().getConversationList();
			fragment.refreshHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			// If the IM call throws, conversations keeps its old value and no refresh message is
			// sent.
			e.printStackTrace();
		}
	}
}
