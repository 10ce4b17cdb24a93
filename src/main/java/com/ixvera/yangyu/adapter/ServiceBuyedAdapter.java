/*
 * Shows a user's bought services through CommonAdapter: each row gets the service's first picture,
 * title, price, purchase time and a review button. The button carries its row position under
 * glide_tag_id and uses this adapter as its click listener. Tapping it opens MasterEvaluate with
 * the whole ServiceBuyedInfo for that row.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.activitys.MasterEvaluate;
import com.ixvera.yangyu.bean.ServiceBuyedInfo;
import com.ixvera.yangyu.util.StringUtils;

import java.util.List;

public class ServiceBuyedAdapter extends CommonAdapter<ServiceBuyedInfo> {

    public ServiceBuyedAdapter(Context context, List<ServiceBuyedInfo> mList) {
        super(context, R.layout.adapter_service_buyed, mList);
    }

    @Override
    public void convert(ViewHolder holder, ServiceBuyedInfo item, int position) {

        // Only the first picture is used; a null or empty list skips the image load.
        if(item.getService().getPics() != null&&item.getService().getPics().size()>0) {
            holder.setImageUrl(R.id.img, item.getService().getPics().get(0));
        }
        holder.setText(R.id.tv_title, item.getService().getTitle());
        holder.setText(R.id.tv_price, "金额：￥"+item.getService().getPrice());
        holder.setText(R.id.tv_time, StringUtils.formatTime3(item.getCreateTime()));
        TextView tv_comment_state = (TextView) holder.getView(R.id.tv_comment_state);
        tv_comment_state.setOnClickListener(this);
        // The position is re-tagged on every bind so a recycled button reports its current row.
        tv_comment_state.setTag(R.id.glide_tag_id, position);
        // Both branches set enabled state, text, color and background, so none of these carries
        // over from a recycled row; an evaluated item disables the button and drops its pink
        // styling.
        if(item.isEvaluated()){
            tv_comment_state.setEnabled(false);
            tv_comment_state.setText("已评价");
            tv_comment_state.setTextColor(holder.getColor(R.color.color1));
            tv_comment_state.setBackgroundResource(R.drawable.trans);
        }else{
            tv_comment_state.setEnabled(true);
            tv_comment_state.setText("去评价");
            tv_comment_state.setTextColor(mContext.getResources().getColorStateList(R.drawable.sl_txt_pink_white));
            tv_comment_state.setBackgroundResource(R.drawable.sl_trans_pink_stroke_pink);

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The Integer cast assumes every clicked view was tagged with its position in convert.
        int position = (Integer) view.getTag(R.id.glide_tag_id);
        switch (view.getId()) {
            case R.id.tv_comment_state:

                Intent intent = new Intent(mContext, MasterEvaluate.class);
                intent.putExtra("Service", mList.get(position));
                mContext.startActivity(intent);
                break;

            default:
                break;
        }
    }

}
