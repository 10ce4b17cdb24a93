/*
 * Binds cash records into rows through CommonAdapter's convert with a fixed layout: description,
 * optional buyer mobile, formatted time and a signed amount with an in or out icon.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.bean.CashInfo;
import com.ixvera.yangyu.util.StringUtils;

import java.util.List;

/**
 * 现金明细的适配器
 */
public class PayDetailAdapter extends CommonAdapter<CashInfo> {

	public PayDetailAdapter(Context context, List<CashInfo> list) {
		super(context, R.layout.adapter_paydetail_item, list);
	}

	@Override
	public void convert(ViewHolder holder, CashInfo cashInfo, int position) {
		ImageView imgIcon = holder.getView(R.id.iv_detail_icon);
		holder.setText(R.id.txt_description, cashInfo.getUsing());
		// The mobile line is shown only when the record has a target mobile.
		if(!StringUtils.isEmpty(cashInfo.getTargetMobile())){
			holder.setViewVisiable(R.id.txt_mobile, View.VISIBLE);
			holder.setText(R.id.txt_mobile, "买家手机号："+cashInfo.getTargetMobile());
		}
		else {
			holder.setViewVisiable(R.id.txt_mobile, View.GONE);
		}
		holder.setText(R.id.txt_description_add, StringUtils.formatTime3(cashInfo.getCtime()));
		TextView txtValue = holder.getView(R.id.txt_value);
		// Negative amounts hide the mobile line even when one was set, use the outgoing icon and
		// pink, and show their own minus sign; zero counts as incoming and gets a plus prefix.
		if(cashInfo.getCash()<0){
			holder.setViewVisiable(R.id.txt_mobile, View.GONE);
			imgIcon.setImageResource(R.drawable.ic_purse_out);
			txtValue.setTextColor(holder.getColor(R.color.pink));
			txtValue.setText(""+cashInfo.getCash());
		}
		else {
			imgIcon.setImageResource(R.drawable.ic_purse_in);
			txtValue.setTextColor(holder.getColor(R.color.color1));
			txtValue.setText("+"+cashInfo.getCash());
		}
	}	
}
