/*
 * Applies bitmaps loaded by BitmapCache to grid cells, but only when the ImageView's tag still
 * matches the key the load was started with, so a reused cell never shows an image requested for
 * an earlier item.
 */
package com.ixvera.yangyu.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.BitmapCache;

class BitmapLoadCallback implements BitmapCache.ImageCallback {
    final ImageGridAdapter adapter;

    BitmapLoadCallback(ImageGridAdapter imageGridAdapter) {
        this.adapter = imageGridAdapter;
    }

    @Override // com.ixvera.yangyu.util.BitmapCache.ImageCallback
    public void imageLoad(ImageView imageView, Bitmap bitmap, Object... objects) {
        if (imageView == null || bitmap == null) {
            Log.e(this.adapter.logTag, "callback, bmp null");
            return;
        }
        String param = (String) objects[0];
        // Only show the bitmap if the view still expects this image
        if (param == null || !param.equals((String) imageView.getTag(R.id.glide_tag_id))) {
            Log.e(this.adapter.logTag, "callback, bmp not match");
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
