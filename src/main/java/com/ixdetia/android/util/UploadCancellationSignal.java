/*
 * Tells the upload library to cancel once the dialog is no longer showing, whether cancelled by
 * back or dismissed after the last file.
 */
package com.ixdetia.android.util;

import android.app.Dialog;

import com.qiniu.android.storage.UpCancellationSignal;

class UploadCancellationSignal implements UpCancellationSignal {
    final PhotoUploader owner;
    final Dialog dialog;

    UploadCancellationSignal(PhotoUploader owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public boolean isCancelled() {
        return !dialog.isShowing();
    }
}
