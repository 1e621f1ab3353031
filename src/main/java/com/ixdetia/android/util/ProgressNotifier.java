/*
 * Reports a 0 to 1 fraction to the listener as a truncated percent, so 0.456 becomes 45.
 */
package com.ixdetia.android.util;

class ProgressNotifier implements Runnable {
    final UploadProgressHandler owner;
    final double progress;

    ProgressNotifier(UploadProgressHandler owner, double progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.listener.onProgress(owner.index, (int) (progress * 100));
    }
}
