/*
 * Loads the professions to choose from. On failure it replaces the loading view with the reload
 * view and shows a toast. On success it parses data.professions into ProfessionData, adds one
 * false selection flag per profession, and gives both lists to the adapter.
 */
package com.ixvera.yangyu.activitys;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.ProfessionData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

class ProfessionSelectHttpCallback extends RequestCallBack<String> {

    final ProfessionSelect select;

    ProfessionSelectHttpCallback(ProfessionSelect select) {
        this.select = select;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        select.loadingView.setVisibility(View.GONE);
        select.reloadView.setVisibility(View.VISIBLE);
        select.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        select.loadingView.setVisibility(View.GONE);
        JSONObject obj = JSON.parseObject(responseInfo.result);
        // getBooleanValue gives false when success is absent, so such a response only hides the
        // loading view.
        boolean isSuccess = obj.getBooleanValue("success");
        if (isSuccess) {
            String dataStr = JSON.parseObject(responseInfo.result)
                    .getString("data");
            String professionsStr = JSON.parseObject(dataStr).getString("professions");
            select.professions = JSON.parseArray(professionsStr,
                    ProfessionData.class);
            // Flags are appended, not reset. For example, 5 professions add 5 false entries, which
            // matches the list only if selectedFlags started empty.
            for (int i = 0; i < select.professions.size(); i++) {
                select.selectedFlags.add(false);
            }
            select.adapter.setData(select.professions, select.selectedFlags);
        }
    }

}
