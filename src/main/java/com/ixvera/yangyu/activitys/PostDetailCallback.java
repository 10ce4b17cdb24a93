/*
 * Handles paged responses for a post detail screen. While postInfo is null the response fills in
 * the post under a blocking dialog. Later pages only refresh the reply count. Every successful
 * page appends its replies to the shared replies list and gives that list to the adapter.
 */
package com.ixvera.yangyu.activitys;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.PostInfo;
import com.ixvera.yangyu.bean.PostReplyInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONObject;

class PostDetailCallback extends RequestCallBack<String> {

    final PostDetailActivity activity;

    PostDetailCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.showToast(R.string.toast_http_fail);
        activity.closeLoadingDialog();
        // Stepping pageid back makes the next request ask for the failed page again instead of
        // skipping it.
        activity.pageid--;
        if (activity.postInfo != null) {
            activity.showLoadEnd();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A later page shows the footer spinner only while loadingMore is set, and the first load
        // uses a dialog instead.
        if (activity.postInfo != null) {
            if (activity.loadingMore) {
                activity.showFooterLoading();
            }
        } else {
            activity.showLoadingDialog(true);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.d(responseInfo.result);
        activity.closeLoadingDialog();
        if (activity.postInfo != null) {
            activity.showLoadEnd();
        }
        JSONObject mainObj;
        try {
            mainObj = new JSONObject(responseInfo.result);
            // Any value other than the string true leaves the screen unchanged, with no toast.
            if (mainObj.getString("success").equals("true")) {

                if (activity.postInfo == null) {
                    String postInfoStr = mainObj.getString("data");
                    activity.postInfo = JSON.parseObject(postInfoStr, PostInfo.class);
                    activity.showPostInfo();
                } else {
                    JSONObject dataObj = mainObj.getJSONObject("data");
                    int countResponse = dataObj.getInt("countResponse");
                    activity.postInfo.setCountResponse(countResponse);
                    activity.replyCountText.setText(new StringBuilder()
                            .append(activity.postInfo.getCountResponse())
                            .append("回复").toString());
                }

                // Replies are read on both paths, so the first page's replies are added right
                // after the post is shown.
                String dataStr = mainObj.getJSONObject("data").getString(
                        "replys");
                List<PostReplyInfo> replyList = JSON.parseArray(dataStr,
                        PostReplyInfo.class);
                // A null list is treated as the end of the replies and shown as an all-loaded
                // toast, and the adapter is still given the list.
                if (replyList != null) {
                    activity.replies.addAll(replyList);
                } else {
                    activity.showToast(R.string.toast_allloaded);
                }
                activity.replyAdapter.setData(activity.replies);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
