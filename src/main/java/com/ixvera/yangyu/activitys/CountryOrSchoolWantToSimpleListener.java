/*
 * Logs the response to a CountryOrSchoolWantTo request and reads its success flag. A network
 * failure only shows the HTTP-failure toast.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CountryOrSchoolWantToSimpleListener extends OnHttpLoadListener {
	final CountryOrSchoolWantTo countryOrSchoolWantTo;

	CountryOrSchoolWantToSimpleListener(CountryOrSchoolWantTo countryOrSchoolWantTo) {
		this.countryOrSchoolWantTo = countryOrSchoolWantTo;
	}

	@Override
	public void onSuccess(String response) {
		LogUtils.d(response);
		// Malformed JSON or a missing success key throws JSONException, which is printed and
		// otherwise ignored.
		try {
			JSONObject obj = new JSONObject(response);
			obj.getBoolean("success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String response) {
		countryOrSchoolWantTo.showToast(R.string.toast_http_fail);
	}
}
