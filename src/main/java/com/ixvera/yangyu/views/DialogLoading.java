/*
 * A loading view that inflates the dialog_loading layout into itself, finds its four image slots,
 * and queues message 0 on a DialogLoadingHandler 500 ms after construction. flipViews gives a
 * card-flip effect: one view turns edge-on while a second view, placed over it, turns from the far
 * edge to face the viewer.
 */
package com.ixvera.yangyu.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvera.yangyu.R;

public class DialogLoading extends LinearLayout {
	private View loadingView;

	public DialogLoading(Context context) {
		this(context, null, 0);
	}

	public DialogLoading(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DialogLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {

		loadingView = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading, null);
		addView(loadingView);
		loadingImage1 = (ImageView) loadingView.findViewById(R.id.loading01);
		loadingImage2 = (ImageView) loadingView.findViewById(R.id.loading02);
		loadingImage3 = (ImageView) loadingView.findViewById(R.id.loading03);
		loadingImage4 = (ImageView) loadingView.findViewById(R.id.loading04);

		// The handler field already exists here even though it is declared further down, because
		// field initializers run right after super() and before this constructor body calls
		// initViews.
		handler.sendEmptyMessageDelayed(0, 500);
	}

	int frameIndex = 0;
	int frameCount = 4;
	ImageView loadingImage1;
	ImageView loadingImage2;
	ImageView loadingImage3;
	ImageView loadingImage4;
	Handler handler = new DialogLoadingHandler(this);

	@SuppressLint("NewApi")
	final void flipViews(final View view1, final View view2) {
		// getWidth() / 2 is integer division before the float conversion, so a width of 75 gives a
		// pivot of 37, not 37.5.
		float centerX = (view1.getWidth()) / 2;
		float centerY = (view1.getHeight()) / 2;

		// 动画集合
		AnimatorSet mSet = new AnimatorSet();

		view1.setPivotX(centerX);
		view1.setPivotY(centerY);

		// Copying layout params, left and top places view2 exactly over view1, so the second half
		// of the flip appears in the same spot.
		view2.setLayoutParams(view1.getLayoutParams());
		view2.setLeft(view1.getLeft());
		view2.setTop(view1.getTop());
		view2.setPivotX(centerX);
		view2.setPivotY(centerY);
		view2.setVisibility(View.VISIBLE);

		// -270 is the same edge-on angle as +90, so view2 starts invisible edge-on and turns to
		// -360, which is facing front.
		view2.setRotationY(-270);

		ObjectAnimator headerAnimOut = ObjectAnimator.ofFloat(view1,
				View.ROTATION_Y, new float[] { 0, -90 });
		ObjectAnimator headerAnimIn = ObjectAnimator.ofFloat(view2,
				View.ROTATION_Y, new float[] { -270, -360 });
		mSet.playSequentially(headerAnimOut, headerAnimIn); // 播放顺序，有先后

		mSet.setInterpolator(new AccelerateDecelerateInterpolator());
		// AnimatorSet.setDuration applies to each child, so the two sequential halves take about
		// 800 ms together.
		mSet.setDuration(400);// 旋转周期
		mSet.start();

	}
}
