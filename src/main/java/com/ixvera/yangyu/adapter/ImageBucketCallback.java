/*
 * Receives bitmaps from BitmapCache and sets one on an ImageView only when the url passed as the
 * first extra param equals the url tagged on that view under glide_tag_id; otherwise it logs under
 * the adapter's logTag.
 */
package com.ixvera.yangyu.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.BitmapCache;

class ImageBucketCallback implements BitmapCache.ImageCallback {
    final ImageBucketAdapter adapter;

    ImageBucketCallback(ImageBucketAdapter imageBucketAdapter){
        adapter = imageBucketAdapter;
    }
    @Override
    public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
        if (imageView != null && bitmap != null) {
            // params must hold at least one element, and that element must be a String or null.
            String url = (String) params[0];
            // A mismatch means the view now carries another url, so the stale bitmap is not shown.
            if (url != null && url.equals((String) imageView.getTag(R.id.glide_tag_id))) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e(adapter.logTag, "callback, bmp not match");
            }
        } else {
            Log.e(adapter.logTag, "callback, bmp null");
        }
    }

}
