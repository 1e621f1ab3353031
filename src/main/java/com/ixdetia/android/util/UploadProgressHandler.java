/*
 * Progress callback for one file. While the dialog is showing, it posts a ProgressRunnable on the
 * UI thread to update the dialog and, if a listener exists, a ProgressNotifier to report the same
 * fraction.
 */
package com.ixdetia.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qiniu.android.storage.UpProgressHandler;
import com.ixdetia.android.AppConfig;

class UploadProgressHandler implements UpProgressHandler {
    final PhotoUploader owner;
    final Dialog dialog;
    final Activity activity;
    final ProgressBar progressBar;
    final TextView percentView;
    final UploadListener listener;
    final int index;

    UploadProgressHandler(PhotoUploader owner, Dialog dialog, Activity activity, ProgressBar progressBar, TextView percentView, UploadListener listener, int index) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.progressBar = progressBar;
        this.percentView = percentView;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void progress(String key, double percent) {
        // Updates that arrive after the dialog closes are dropped.
        if (dialog.isShowing()) {
            if (activity != null) {
                activity.runOnUiThread(new ProgressRunnable(this, percent));
            }
            // percent is a 0 to 1 fraction, so 0.42 is logged as 42; the debug log is written only
            // when AppConfig.printLog is set.
            if (AppConfig.printLog) {
                TtLog.logDebug("UploadPhotosUtil", "s:" + key + "========== 进度 :" + ((int) (percent * 100)));
            }
            if (listener != null) {
                if (activity != null) {
                    activity.runOnUiThread(new ProgressNotifier(this, percent));
                }
            }
        }
    }
}
