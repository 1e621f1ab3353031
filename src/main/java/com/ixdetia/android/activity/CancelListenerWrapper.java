/*
 * Wraps the progress dialog's cancel callback. It first flags the fragment's pending request with
 * setShowDialog(true) and then calls the caller's listener, if one was given.
 */
package com.ixdetia.android.activity;

import android.content.DialogInterface;

class CancelListenerWrapper implements DialogInterface.OnCancelListener {

    final BaseFragment fragment;
    final DialogInterface.OnCancelListener listener;

    CancelListenerWrapper(BaseFragment fragment, DialogInterface.OnCancelListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // No request may be pending when the user cancels, so the null check skips the flag in
        // that case.
        if (fragment.pendingRequest != null) {
            fragment.pendingRequest.setShowDialog(true);
        }
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }
}
