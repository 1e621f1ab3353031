/*
 * Completion callback for one file of PhotoUploader's chain. If the dialog is still showing, it
 * logs the key and response, posts a CompletionRunnable to the UI thread for the listener, then
 * calls uploadPhoto with the next index and the same saved arguments.
 */
package com.ixdetia.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Handles the end of one file and starts the next with the same upload token.
 */
class UploadCompletionHandler implements UpCompletionHandler {
    final PhotoUploader owner;
    final Dialog dialog;
    final UploadListener listener;
    final Activity activity;
    final int index;
    /**
     * The same list is passed on unchanged, so every index refers to the list startUpload was
     * given.
     */
    final ArrayList list;
    final String token;
    final ProgressBar progressBar;
    final TextView counterView;
    final TextView percentView;

    UploadCompletionHandler(PhotoUploader owner, Dialog dialog, UploadListener listener, Activity activity, int index, ArrayList list, String token, ProgressBar progressBar, TextView counterView, TextView percentView) {
        this.owner = owner;
        this.dialog = dialog;
        this.listener = listener;
        this.activity = activity;
        this.index = index;
        this.list = list;
        this.token = token;
        this.progressBar = progressBar;
        this.counterView = counterView;
        this.percentView = percentView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void complete(final String key, ResponseInfo info, JSONObject response) {
        // A closed dialog means cancelled or finished: nothing is reported and no further upload
        // starts.
        if (dialog.isShowing()) {
            TtLog.logInfo("UploadPhotosUtil", "key:" + key);
            TtLog.logInfo("UploadPhotosUtil", "ResponseInfo:" + (info != null ? info.toString() : "null"));
            TtLog.logInfo("UploadPhotosUtil", "response:" + (response != null ? response.toString() : "null"));
            // A null response, as on a failed request, is reported as a failed upload, and the
            // next file still uploads.
            if (listener != null) {
                // Without a listener or an activity the result goes unreported, but the chain
                // still moves on.
                if (activity != null) {
                    activity.runOnUiThread(new CompletionRunnable(this, response != null ? response : new JSONObject()));
                }
            }

            // Runs whatever the outcome; past the last index uploadPhoto ends the chain and
            // dismisses the dialog.
            owner.uploadPhoto(list, index + 1, token, listener, progressBar, counterView, percentView, dialog, activity);
        }
    }
}
