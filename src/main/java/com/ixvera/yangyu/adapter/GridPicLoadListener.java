/*
 * Acts as the image-load callback for grid pictures: when an image finishes loading, it sets the
 * given view's background to a transparent drawable and hides the progress bar.
 */
package com.ixvera.yangyu.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.GlideUtil;

class GridPicLoadListener implements GlideUtil.ImageLoadingListener {
    final GridPicAdapter adapter;
    private final View background;
    private final ProgressBar progress;

    GridPicLoadListener(GridPicAdapter gridPicAdapter, View view, ProgressBar progressBar){
        adapter = gridPicAdapter;
        background = view;
        progress = progressBar;
        }

    /**
     * Neither imageUri nor loadedImage is read; only the two views passed to the constructor
     * change.
     */
    @Override
    public void onLoadingComplete(String imageUri, ImageView view,
                                  Bitmap loadedImage) {
        background.setBackgroundResource(R.drawable.trans);
        progress.setVisibility(View.GONE);
    }

}
