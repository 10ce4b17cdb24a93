/*
 * Lists orders, each row showing creation time, a service-type icon, name, description and a
 * status label. The order list stays null until setData is called, so getCount reports zero until
 * then; setData swaps the list and refreshes.
 */
package com.ixvera.yangyu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.OrderInfo;
import com.ixvera.yangyu.util.StringUtils;

import java.util.List;

/**
 * 行程订单适配器
 */
public class MySchedulesAdapter extends MyBaseAdapter {
	private List<OrderInfo> orderList;
	private Activity activity;
	
	public MySchedulesAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return orderList!=null ? orderList.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so every field below is set on each bind to overwrite the
		// previous order's values.
		convertView = convertView==null ? View.inflate(activity, R.layout.adapter_myscheduls_item, null) : convertView;
		TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
		ImageView imgType = ViewHolder.get(convertView, R.id.img_type);
		TextView tvType = ViewHolder.get(convertView, R.id.tv_type);
		TextView tvDes = ViewHolder.get(convertView, R.id.tv_des);
		TextView tvState = ViewHolder.get(convertView, R.id.tv_state);
		
		// getView is only called for positions below getCount, so the list is non-null here.
		OrderInfo order = orderList.get(position);
		tvTime.setText(StringUtils.formatTime3(order.getCreateTime()));
		// Service type 1 gets the applypost icon; every other type gets the service icon.
		if(order.getServiceType().getType()==1){
			imgType.setImageResource(R.drawable.icon_applypost);
		}
		else {
			imgType.setImageResource(R.drawable.icon_apply_service);
		}
		tvType.setText(order.getServiceType().getName());
		tvDes.setText(order.getServiceType().getDescription());
		// Statuses outside 1 to 4 clear tvState, so a recycled row does not keep the text of the
		// order it showed before.
		switch (order.getStatus()) {
		case 1:
			tvState.setText("服务确认中");
			break;
		case 2:
			tvState.setText("服务中");
			break;
		case 3:
			tvState.setText("服务已完成");
			break;
		case 4:
			tvState.setText("已评价");
			break;
		default:
			tvState.setText("");
			break;
		}
		
		return convertView;
	}	
	
	public void setData(List<OrderInfo> orderList) {
		this.orderList = orderList;
		notifyDataSetChanged();
	}
}
