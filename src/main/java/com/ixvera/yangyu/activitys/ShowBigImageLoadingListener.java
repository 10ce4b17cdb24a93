/*
 * Image load callback for the big image pager adapter. When loading completes it hides the
 * PhotoView passed in at construction, not the view given as the callback's argument.
 */
package com.ixvera.yangyu.activitys;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.views.photoview.PhotoView;

class ShowBigImageLoadingListener implements GlideUtil.ImageLoadingListener {

    final ShowBigImageList.ImagePagerAdapter item;

    private final PhotoView photoView;

    ShowBigImageLoadingListener(ShowBigImageList.ImagePagerAdapter item,
                                PhotoView photoView) {
        this.item = item;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingComplete(String imageUri, ImageView view,
                                  Bitmap loadedImage) {
        photoView.setVisibility(View.GONE);
    }
}
