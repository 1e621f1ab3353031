/*
 * Smoothly scrolls the comment list to position 1 and toggles the soft keyboard for the comment
 * input, bringing the user to the comments with the input ready.
 */
package com.ixdetia.android.activity;

import com.ixdetia.android.util.AndroidUtil;

class StepDetailScrollRunnable implements Runnable {

    final StepDetailActivity activity;

    StepDetailScrollRunnable(StepDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.commentListView.smoothScrollToPosition(1);

        AndroidUtil.toggleSoftInput(activity, activity.commentInput);
    }
}
