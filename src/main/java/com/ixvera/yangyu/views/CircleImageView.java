/*
 * Clips the image to the largest circle centred in the view, then strokes a border circle on top
 * of it. The border's width and colour come from XML attributes or from the setters.
 */
package com.ixvera.yangyu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvera.yangyu.R;

/**
 * ImageView drawn as a centre-cropped circle with an optional border.
 */
public class CircleImageView extends ImageView {
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private int mBorderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		// Centre-crop makes the image fill the whole circle.
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setBorderWidth(int borderWidth) {
		mBorderWidth = borderWidth;
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		mBorderPaint.setColor(borderColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side: a 200x100 view gives centre (100, 50) and radius
		// 50.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
		mPath.reset();
		mPath.addCircle(cx, cy, radius, Path.Direction.CW);
		int saveCount = canvas.save();
		// Clipping sits between save and restore so the border drawn afterwards is not clipped.
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
		if (mBorderWidth > 0) {
			mBorderPaint.setStrokeWidth(mBorderWidth);
			// The stroke is centred on the path, so shrinking the radius by half the width keeps
			// the border inside the view: width 4 and radius 50 draw at 48, covering 46 to 50.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
