/*
 * Lists an order's sub-services, each row showing the service name with its quantity and a price
 * line.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.SubServiceInfo;

import java.util.List;

/**
 * 订单详情的孩子项目列表适配器
 */
public class OrderDetailSubServicesAdapter extends MyBaseAdapter {
	private Context context;
	private List<SubServiceInfo> subServices;
	
	public OrderDetailSubServicesAdapter(Context context,	List<SubServiceInfo> dataList) {
		this.context = context;
		this.subServices = dataList;
	}

	@Override
	public int getCount() {
		return subServices!=null ? subServices.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = convertView==null ? View.inflate(context, R.layout.adapter_orderdetail_subservices_item, null) : convertView;
		TextView tvServices = ViewHolder.get(convertView, R.id.tv_services);
		TextView tvservicesPrice = ViewHolder.get(convertView, R.id.tv_servicesPrice);
		SubServiceInfo subService = subServices.get(position);
		tvServices.setText(subService.getServiceType().getName()+" "+subService.getBuyCount()+"份");
		// Builds unit price x count = ￥total, e.g. priceItem 100, buyCount 2 and price 200 give
		// "100x2=￥200"; the total is read from getPrice, not computed here.
		tvservicesPrice.setText(subService.getPriceItem()+"x"+subService.getBuyCount()+"="+"￥"+subService.getPrice());
		return convertView;
	}

}
