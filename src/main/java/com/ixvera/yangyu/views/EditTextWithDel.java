package com.ixvera.yangyu.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon on the right while it holds text; tapping the icon empties it.
 */
public class EditTextWithDel extends EditText {
	private Drawable mDelDrawable;

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDelDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		int size = (int) (getTextSize() * 1.5f);
		mDelDrawable.setBounds(0, 0, size, size);
		updateDelDrawable();
	}

	private void updateDelDrawable() {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? mDelDrawable : null, drawables[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Also called from the super constructor, before mDelDrawable is set.
		if (mDelDrawable != null) {
			updateDelDrawable();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
