/*
 * Supplies a fixed list of 50 rows labelled 1 to 50, reusing a recycled TextView when one is
 * given; position 0 shows 1 and position 49 shows 50.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.yangyu.R;

public class SubjectAcountAdapter extends MyBaseAdapter {
	private Context	context;
	public SubjectAcountAdapter(Context context){
		super();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return 50;
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires the root of adapter_degree_item, and therefore any recycled row, to be
		// a TextView.
		TextView tvDegree = (TextView)convertView;
		if (tvDegree == null) {
			tvDegree = (TextView)View.inflate(context, R.layout.adapter_degree_item, null);
		}
		tvDegree.setText((position + 1) + "");
		return tvDegree;
	}

}
