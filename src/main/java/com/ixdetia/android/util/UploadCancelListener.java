/*
 * Does nothing on cancel; the cancel itself closes the dialog, which the upload handlers treat as
 * a stop.
 */
package com.ixdetia.android.util;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnCancelListener {
    final PhotoUploader owner;

    UploadCancelListener(PhotoUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
