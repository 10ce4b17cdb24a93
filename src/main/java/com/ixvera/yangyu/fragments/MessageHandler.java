/*
 * Handler that ignores the message content and pushes fragment.conversations into the adapter, so
 * that field must be set before any message is sent.
 */
package com.ixvera.yangyu.fragments;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final MessageFragment fragment;

	MessageHandler(MessageFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.adapter.setData(fragment.conversations);
	}
}
