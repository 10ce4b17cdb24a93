/*
 * Lists circles, each row showing a picture, name, state badge, follow marker, member count and
 * post count. A null list gives no rows, and setData swaps the list and redraws.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.CircleInfo;
import com.ixvera.yangyu.util.GlideUtil;
import com.ixvera.yangyu.util.StringUtils;

import java.util.List;

public class CircleListAdapter extends MyBaseAdapter {

    private Context context;
    private List<CircleInfo> circles;

    public CircleListAdapter(Context context, List<CircleInfo> circles) {
        this.context = context;
        this.circles = circles;
    }

    @Override
    public int getCount() {
        return circles != null ? circles.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.adapter_circlelist_item, null);
        }
        ImageView img_country = ViewHolder.get(convertView, R.id.img_country);
        TextView tv_circleName = ViewHolder.get(convertView, R.id.tv_circleName);
        View img_circleAttetion = ViewHolder.get(convertView, R.id.img_circleAttetion);
        ImageView img_circleState = ViewHolder.get(convertView, R.id.img_circleState);
        TextView tv_peopleCount = ViewHolder.get(convertView, R.id.tv_peopleCount);
        TextView tv_postCount = ViewHolder.get(convertView, R.id.tv_postCount);

        CircleInfo circle = circles.get(position);
        // An empty picture clears the image, so a recycled row does not keep the previous circle's
        // picture.
        if (!StringUtils.isEmpty(circle.getPic())) {
            GlideUtil.load(context, circle.getPic(), img_country);
        } else {
            img_country.setImageDrawable(null);
        }

        tv_circleName.setText(circle.getName());

        // Visibility is reset first because rmd 0 hides the badge and a recycled row may still be
        // hidden.
        img_circleState.setVisibility(View.VISIBLE);
        // rmd 0 hides the badge, and 2 shows the select-circle icon. Any other value shows
        // whatever image the layout or a previous bind left.
        switch (circle.getRmd()) {
            case 0:
                img_circleState.setVisibility(View.GONE);
                break;
            case 2:
                img_circleState.setImageResource(R.drawable.icon_select_circle);
                break;
            default:
                break;
        }

        // Visibility is set in both branches because rows are recycled.
        if (circle.isFocus()) {
            img_circleAttetion.setVisibility(View.VISIBLE);
        } else {
            img_circleAttetion.setVisibility(View.GONE);
        }

        // Counts go through String.valueOf because setText with an int would be read as a string
        // resource id.
        tv_peopleCount.setText(String.valueOf(circle.getUserCont()));
        tv_postCount.setText(String.valueOf(circle.getForumCont()));

        return convertView;
    }

    public void setData(List<CircleInfo> circles) {
        this.circles = circles;
        notifyDataSetChanged();
    }

}
