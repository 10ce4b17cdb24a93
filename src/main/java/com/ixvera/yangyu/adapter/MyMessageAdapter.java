/*
 * Shows ten rows of the message item layout with no data bound, returning recycled views
 * unchanged.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvera.yangyu.R;

/**
 * 留言适配器
 */
public class MyMessageAdapter extends MyBaseAdapter {
	private Context context;
	
	public MyMessageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = convertView==null ? View.inflate(context, R.layout.adapter_mymessage_item, null) 
				: convertView;		
		return convertView;
	}

}
