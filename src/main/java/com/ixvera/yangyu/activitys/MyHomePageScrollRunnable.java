/*
 * Scrolls MyHomePage's scroll view back to its top-left corner when run.
 */
package com.ixvera.yangyu.activitys;

class MyHomePageScrollRunnable implements Runnable {
    final MyHomePage page;

    MyHomePageScrollRunnable(MyHomePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.scrollView.scrollTo(0, 0);
    }
}
