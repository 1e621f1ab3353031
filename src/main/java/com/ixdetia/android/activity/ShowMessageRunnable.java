/*
 * Shows the message as a toast through the activity's application context when run, so it can be
 * posted to a handler.
 */
package com.ixdetia.android.activity;

import com.ixdetia.android.util.AndroidUtil;

class ShowMessageRunnable implements Runnable {
    final BaseActivity activity;
    final String message;

    ShowMessageRunnable(BaseActivity baseActivity, String message) {
        this.activity = baseActivity;
        this.message = message;
    }

    @Override
    public void run() {
        AndroidUtil.showToast(activity.getApplicationContext(), message);
    }
}
