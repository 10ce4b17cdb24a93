/*
 * Fills a grid with head pictures from a list of image URLs. Each cell is sized as a square a
 * quarter of the screen width after 29 dp is taken off. A null list gives no cells.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.BaseActivity;
import com.ixvera.yangyu.util.DimenUtils;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.SystemParams;

import java.util.List;

public class CenterHeadAdapter extends MyBaseAdapter {
    private Context context;
    private List<String> pics;
    private SystemParams systemParams;

    public CenterHeadAdapter(Context context, List<String> pics) {
        this.context = context;
        this.pics = pics;
        // The context is cast to BaseActivity, so this adapter can only be built from such an
        // activity.
        systemParams = SystemParams.getInstance((BaseActivity) context);
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_grid_pic_item,
                    null);
            // Size is set only when a cell is first inflated; recycled cells keep it. If 29 dp
            // comes to 87 px, a 1080 px screen gives (1080 - 87) / 4 = 248 px per side after
            // integer division.
            convertView
                    .setLayoutParams(new AbsListView.LayoutParams(
                            (systemParams.screenWidth - DimenUtils.dip2px(
                                    context, 29)) / 4,
                            (systemParams.screenWidth - DimenUtils.dip2px(
                                    context, 29)) / 4));
        }

        ImageView img_pic = ViewHolder.get(convertView, R.id.img_pic);
        String pic = pics.get(position);
        GlideUtil.load_head(context, pic, img_pic);
        return convertView;
    }
}
