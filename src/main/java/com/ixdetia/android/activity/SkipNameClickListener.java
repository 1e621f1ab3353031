package com.ixdetia.android.activity;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the name and avatar step without saving; the login itself has already succeeded.
 */
class SkipNameClickListener implements View.OnClickListener {

    final SetUserNameActivity activity;

    SkipNameClickListener(SetUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
