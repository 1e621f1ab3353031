/*
 * Calls setShowDialog(true) on the activity's request in flight when its dialog is cancelled; with
 * no current request it does nothing.
 */
package com.ixdetia.android.activity;

import android.content.DialogInterface;

class BaseCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    BaseCancelListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (activity.currentRequest != null) {
            activity.currentRequest.setShowDialog(true);
        }
    }
}
