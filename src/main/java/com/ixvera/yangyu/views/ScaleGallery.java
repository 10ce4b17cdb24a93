package com.ixvera.yangyu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery that shrinks each item by its distance from the centre, so the centred item stands out.
 */
public class ScaleGallery extends Gallery {

	public ScaleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		super.getChildStaticTransformation(child, t);
		float distance = Math.abs(getWidth() / 2f - (child.getLeft() + child.getWidth() / 2f)) / Math.max(getWidth(), 1);
		float scale = 1f - Math.min(distance, 1f) * 0.3f;
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
