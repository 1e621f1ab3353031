/*
 * Finishes StepDetailActivity when a dialog using this listener is cancelled, for example with the
 * back key.
 */
package com.ixdetia.android.activity;

import android.content.DialogInterface;

class StepDetailCancelListener implements DialogInterface.OnCancelListener {

    final StepDetailActivity activity;

    StepDetailCancelListener(StepDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        activity.finish();
    }
}
