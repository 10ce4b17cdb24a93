/*
 * Shows service options with title and price. It highlights at most one row, the one whose
 * position matches the stored selection, with a blue background and text colour. CommonAdapter
 * supplies inflation and item lookup.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.MasterServiceInfo;

import java.util.List;

public class ChooseServiceAdapter extends CommonAdapter<MasterServiceInfo> {

    /**
     * -1 matches no row, so nothing is highlighted until setSelectedItem is called.
     */
    private int selectedPosition = -1;

    public ChooseServiceAdapter(Context context, List<MasterServiceInfo> list) {
        super(context, R.layout.adapter_choose_service, list);
    }

    @Override
    public void convert(ViewHolder holder, MasterServiceInfo serviceBean, int position) {
        LinearLayout mLlContainer = holder.getView(R.id.ll_container);
        TextView mTvServiceName = holder.getView(R.id.tv_service_name);
        TextView mTvServicePrice = holder.getView(R.id.tv_service_price);

        mTvServiceName.setText(serviceBean.getTitle());
        mTvServicePrice.setText("￥" + serviceBean.getPrice());

        if (position == selectedPosition) {
            mLlContainer.setBackgroundResource(R.drawable.bg_oval_blue);
            mTvServiceName.setTextColor(getColor(R.color.color1));
        } else {
            mLlContainer.setBackgroundResource(R.drawable.bg_oval_gray);
            mTvServiceName.setTextColor(getColor(R.color.color2));
        }
    }

    /**
     * Redraws all rows so the old highlight is cleared and the new one drawn; passing -1 clears
     * it.
     */
    public void setSelectedItem(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

}
