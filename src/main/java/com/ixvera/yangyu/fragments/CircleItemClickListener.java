/*
 * Opens the post list for a tapped circle. It records the chosen index on the owning fragment,
 * then passes that circle to PostListActivity through the fragment's openActivity, as a
 * serializable extra named CircleInfo.
 */
package com.ixvera.yangyu.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvera.yangyu.activitys.PostListActivity;

import java.io.Serializable;

class CircleItemClickListener implements AdapterView.OnItemClickListener {

	final LiuXueQuanFragment fragment;

	CircleItemClickListener(LiuXueQuanFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The adapter position is shifted down by one before indexing circles, so a tap at
		// position 3 stores index 2 and sends circles.get(2).
		fragment.index = position - 1;
		bundle.putSerializable("CircleInfo", (Serializable) fragment.circles.get(position - 1));
		fragment.openActivity(PostListActivity.class, bundle);
	}
}
