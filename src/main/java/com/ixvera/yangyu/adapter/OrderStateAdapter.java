/*
 * Shows order states as a vertical sequence, choosing each row's connector icon by its place:
 * single, top, middle or bottom.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;

/**
 * 订单状态适配器
 */
public class OrderStateAdapter extends MyBaseAdapter {
	private Context context;
	private String[] stateTexts;
	
	public OrderStateAdapter(Context context, String[] stateTexts) {
		this.context = context;
		this.stateTexts = stateTexts;
	}

	@Override
	public int getCount() {
		return stateTexts!=null ? stateTexts.length : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = convertView==null ? View.inflate(context, R.layout.adapter_orderstate_item, null) : convertView;
		ImageView imgState = ViewHolder.get(convertView, R.id.img_state);
		TextView tvState = ViewHolder.get(convertView, R.id.tv_state);	
		// The colour is reset on every bind so a recycled row does not keep the highlight colour
		// of a former last row.
		tvState.setTextColor(context.getResources().getColor(R.color.color3));			
		// Only with three or more rows does the last row get the highlight colour; with two, the
		// bottom row keeps the default. For four states: row 0 top, rows 1 and 2 middle, row 3
		// bottom and highlighted.
		switch (getCount()) {
		case 1:
			imgState.setBackgroundResource(R.drawable.icon_orderstate_single);
			break;
		case 2:
			if(position==0){
				imgState.setBackgroundResource(R.drawable.icon_orderstate_top);
			}
			else {
				imgState.setBackgroundResource(R.drawable.icon_orderstate_bottom);
			}
			break;
		default:
			if(position==0){
				imgState.setBackgroundResource(R.drawable.icon_orderstate_top);
			}
			else if(position==getCount()-1){
				imgState.setBackgroundResource(R.drawable.icon_orderstate_bottom);
				tvState.setTextColor(context.getResources().getColor(R.color.color1));
			}
			else {
				imgState.setBackgroundResource(R.drawable.icon_orderstate_middle);
			}
			break;			
		}
		tvState.setText(stateTexts[position]);
		return convertView;
	}

}
