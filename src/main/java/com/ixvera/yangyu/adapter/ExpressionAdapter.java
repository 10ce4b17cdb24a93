/*
 * Grid adapter over emoticon names: each cell is a padded ImageView whose image is the drawable
 * resource looked up by the item's name each time the cell is drawn.
 */
package com.ixvera.yangyu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情格子：每格显示与名称同名的drawable
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is; only a newly created ImageView gets the 6dp padding,
		// which is 12px at density 2.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(getContext());
			int padding = (int) (6 * getContext().getResources().getDisplayMetrics().density);
			image.setPadding(padding, padding, padding, padding);
		}
		// getIdentifier returns 0 when no drawable has this name.
		image.setImageResource(getContext().getResources().getIdentifier(getItem(position),
				"drawable", getContext().getPackageName()));
		return image;
	}
}
