/*
 * Same reload as ConversationListLoader, but reached through a MessageFragment.MessageReceiver. It
 * replaces the receiver's fragment conversations with the RongIM list and signals refreshHandler
 * with message 0; exceptions are only printed.
 */
package com.ixvera.yangyu.fragments;

import io.rong.imkit.RongIM;

class MessageConversationLoader implements Runnable {

	final MessageFragment.MessageReceiver outer;

	MessageConversationLoader(MessageFragment.MessageReceiver messageReceiver){
		outer = messageReceiver;
	}

	@Override
	public void run() {
		try {
			outer.fragment.conversations = RongIM.getInstance().getConversationList();
			outer.fragment.refreshHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
