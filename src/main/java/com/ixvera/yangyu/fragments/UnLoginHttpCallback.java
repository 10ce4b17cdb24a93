/*
 * Handles the logout response for MyselfFragment. When the JSON body has success true, it opens
 * UnLogin and finishes the host activity; success false, malformed JSON or a network failure leave
 * the screen as it is.
 */
package com.ixvera.yangyu.fragments;

import com.ixvera.yangyu.activitys.UnLogin;
import com.ixvera.yangyu.util.OnHttpLoadListener;

import org.json.JSONException;
import org.json.JSONObject;

class UnLoginHttpCallback extends OnHttpLoadListener {

	final MyselfFragment fragment;

	UnLoginHttpCallback(MyselfFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject object = new JSONObject(response);
			boolean success = object.getBoolean("success");
			if (success){
				fragment.openActivity(UnLogin.class);
				fragment.getActivity().finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String error) {
	}
}
