/*
 * Stores system data fetched over HTTP. On success, a non-empty JSON response whose success flag
 * is true has its data field saved as the sysdata preference. Failures are ignored.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.util.OnHttpLoadListener;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BaseActivitySysDataListener extends OnHttpLoadListener {
	final BaseActivity baseActivity;

	BaseActivitySysDataListener(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	@Override
	public void onSuccess(String response) {
		if (!StringUtils.isEmpty(response)) {
			LogUtils.d(response);
			try {
				JSONObject obj = new JSONObject(response);
				// A missing success or data key throws JSONException, which is only printed, so
				// the stored sysdata is left unchanged.
				if (obj.getBoolean("success")) {
					String data = obj.getString("data");
					PreferenceUtils.setPrefString(baseActivity, "sysdata", data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String response) {
	}
}
