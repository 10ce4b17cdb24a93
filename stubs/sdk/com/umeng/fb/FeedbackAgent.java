// Stand-in for Umeng feedback (com.umeng.fb.FeedbackAgent): no feedback screen, nothing synced.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
    }
}
