/*
 * Sets MyPurse's loading state to error type 1 for every message, whatever its what code.
 */
package com.ixvera.yangyu.activitys;

import android.os.Handler;
import android.os.Message;

class MyPurseHandler extends Handler {
    final MyPurse purse;

    MyPurseHandler(MyPurse purse) {
        this.purse = purse;
    }

    @Override
    public void handleMessage(Message msg) {
        purse.loadingState.setErrorType(1);
    }
}
