/*
 * Toggles one grid image's selection on click and keeps the adapter's shared state in step: the
 * item's flag, the cell's check icon and title background, the count lastIndex, the map of
 * selected paths, and the optional count listener. Below AppConfig.IMAGE_NUM_LEFT any item can be
 * toggled. At or above the limit only deselection works, and a new selection sends message 0 to
 * the adapter's handler instead.
 */
package com.ixvera.yangyu.adapter;

import android.os.Message;
import android.view.View;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.ImageItem;

class ImageSelectListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    private final ImageGridAdapter.GridViewHolder holder;
    private final ImageItem item;
    private final int position;

    ImageSelectListener(ImageGridAdapter imageGridAdapter, int i, ImageItem imageItem, ImageGridAdapter.GridViewHolder gridViewHolder) {
        this.adapter = imageGridAdapter;
        this.position = i;
        this.item = imageItem;
        this.holder = gridViewHolder;
    }

    @Override
    public void onClick(View v) {
        // The path is both key and value in map, so selecting the same path twice leaves one
        // entry.
        String sourcePath = this.adapter.imageItems.get(this.position).getSourcePath();
        if (this.adapter.lastIndex < AppConfig.IMAGE_NUM_LEFT) {
            this.item.setSelected(!this.item.isSelected());
            if (this.item.isSelected()) {
                this.holder.selectedIcon.setVisibility(View.VISIBLE);
                this.holder.titleText.setBackgroundResource(R.drawable.bgd_relatly_line);
                ImageGridAdapter imageGridAdapter = this.adapter;
                // The count rises before the listener is called, so it receives the new total. For
                // example, with a limit of 9 and 8 selected, this makes 9 and later selections are
                // refused.
                imageGridAdapter.lastIndex = imageGridAdapter.lastIndex + 1;
                if (this.adapter.textcallback != null) {
                    this.adapter.textcallback.onListen(this.adapter.lastIndex);
                }
                this.adapter.map.put(sourcePath, sourcePath);
            } else if (!this.item.isSelected()) {
                this.holder.selectedIcon.setVisibility(View.GONE);
                this.holder.titleText.setBackgroundColor(0);
                ImageGridAdapter imageGridAdapter2 = this.adapter;
                imageGridAdapter2.lastIndex = imageGridAdapter2.lastIndex - 1;
                if (this.adapter.textcallback != null) {
                    this.adapter.textcallback.onListen(this.adapter.lastIndex);
                }
                this.adapter.map.remove(sourcePath);
            }
        } else if (this.adapter.lastIndex >= AppConfig.IMAGE_NUM_LEFT) {
            // At the limit, a click on an already selected item still deselects it, bringing the
            // count back under the limit.
            if (this.item.isSelected()) {
                this.item.setSelected(!this.item.isSelected());
                this.holder.selectedIcon.setVisibility(View.GONE);
                this.holder.titleText.setBackgroundColor(0);
                ImageGridAdapter imageGridAdapter3 = this.adapter;
                imageGridAdapter3.lastIndex = imageGridAdapter3.lastIndex - 1;
                if (this.adapter.textcallback != null) {
                    this.adapter.textcallback.onListen(this.adapter.lastIndex);
                }
                this.adapter.map.remove(sourcePath);
                return;
            }
            // Selection limit reached
            Message.obtain(this.adapter.handler, 0).sendToTarget();
        }
    }
}
