/*
 * Handles taps on banner images by reading the link stored on the tapped view under the
 * glide_tag_id key and opening a matching screen through the adapter's context. Web links open
 * WebViewActivity with the link as URL, and yangyu links whose host is dongtai open
 * PostDetailActivity with the dongtaiId query value as postId.
 */
package com.ixvera.yangyu.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.PostDetailActivity;
import com.ixvera.yangyu.activitys.WebViewActivity;
import com.ixvera.yangyu.util.StringUtils;

class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;

    BannerClickListener(BannerAdapter bannerAdapter){
        adapter = bannerAdapter;
    }
    @Override
    public void onClick(View view) {
        String url = (String) view.getTag(R.id.glide_tag_id);
        if (!StringUtils.isEmpty(url)) {
            Intent intent = null;
            if (url.startsWith("http") || url.startsWith("https")) {
                intent = new Intent(adapter.context, WebViewActivity.class);
                intent.putExtra("URL", url);
            }else if (url.startsWith("yangyu")) {
                Uri uri = Uri.parse(url);
                if (uri.getHost().equals("dongtai")) {
                    intent = new Intent(adapter.context, PostDetailActivity.class);
                    intent.putExtra("postId", uri.getQueryParameter("dongtaiId"));
                }
            }

            // Any other scheme, a yangyu link with another host, or an empty tag leaves intent
            // null, so the tap does nothing.
            if (intent != null) {
                adapter.context.startActivity(intent);
            }
        }
    }
}
