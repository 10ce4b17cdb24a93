/*
 * Shows three full-width buttons in a dialog with no title at the bottom of the window. The first
 * two open the posting screen with a flag; the third only closes the dialog.
 */
package com.ixvera.yangyu.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvera.yangyu.activitys.Posting;

/**
 * Bottom dialog that asks which kind of post to write ("找伙伴" or "求帮助") and opens Posting
 * for it.
 */
public class PostDialog extends Dialog implements View.OnClickListener {
	private final Activity activity;

	public PostDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		String[] labels = { "找伙伴", "求帮助", "取消" };
		for (int i = 0; i < labels.length; i++) {
			Button button = new Button(activity);
			button.setText(labels[i]);
			// The tag holds the button's index, which onClick reads back.
			button.setTag(i);
			button.setOnClickListener(this);
			layout.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		setContentView(layout);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		int which = (Integer) v.getTag();
		// Indexes 0 and 1 start Posting; index 2, the cancel button, only dismisses.
		if (which < 2) {
			Intent intent = new Intent(activity, Posting.class);
			// The flag is true for the first button and false for the second.
			intent.putExtra("isLookingforpartner", which == 0);
			activity.startActivity(intent);
		}
	}
}
