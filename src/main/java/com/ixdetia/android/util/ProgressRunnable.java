/*
 * Sets the dialog's bar and percent label from a 0 to 1 fraction, truncated, so 0.999 shows 99%.
 */
package com.ixdetia.android.util;

class ProgressRunnable implements Runnable {
    final UploadProgressHandler owner;
    final double progress;

    ProgressRunnable(UploadProgressHandler owner, double progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.progressBar.setProgress((int) (progress * 100));
        owner.percentView.setText(((int) (progress * 100)) + "%");
    }
}
