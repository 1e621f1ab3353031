/*
 * Runs on the UI thread to report one file's result: success defaults to false and fileName to an
 * empty string when the response lacks them.
 */
package com.ixdetia.android.util;

import org.json.JSONObject;

class CompletionRunnable implements Runnable {
    final UploadCompletionHandler owner;
    final JSONObject result;

    CompletionRunnable(UploadCompletionHandler owner, JSONObject result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.listener.onComplete(owner.index, result.optBoolean("success", false), result.optString("fileName"));
    }
}
