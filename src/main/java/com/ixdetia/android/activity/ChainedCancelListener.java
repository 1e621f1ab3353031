/*
 * On dialog cancel, calls setShowDialog(true) on the activity's current request if there is one,
 * then passes the cancel to a wrapped listener, so callers can add their own cancel handling.
 */
package com.ixdetia.android.activity;

import android.content.DialogInterface;

class ChainedCancelListener implements DialogInterface.OnCancelListener {
    final DialogInterface.OnCancelListener listener;
    final BaseActivity activity;

    ChainedCancelListener(BaseActivity baseActivity, DialogInterface.OnCancelListener onCancelListener) {
        this.activity = baseActivity;
        this.listener = onCancelListener;
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (activity.currentRequest != null) {
            activity.currentRequest.setShowDialog(true);
        }
        // The wrapped listener is optional; a null one leaves only the request handling above.
        if (listener != null) {
            listener.onCancel(d);
        }
    }
}
