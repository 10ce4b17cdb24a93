/*
 * Hides the soft keyboard whenever the search result list is touched, using the activity's
 * inputMethodManager and the search box's window token.
 */
package com.ixvera.yangyu.views.cityselect;

import android.view.MotionEvent;
import android.view.View;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final SelectCtiyActivity activity;

    TouchHideKeyboardListener(SelectCtiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputMethodManager
                .hideSoftInputFromWindow(
                        activity.searchEdit.getWindowToken(), 0);
        // Returns false so the event is not consumed and the list still scrolls and takes clicks.
        return false;
    }
}
