/*
 * Run from ProfileFragment's handler 500 ms after each loaded page, it makes the shared image
 * loader process its pending tasks.
 */
package com.ixdetia.android.activity;

import com.ixdetia.android.util.UImageLoader;

class ImageLoaderResumeRunnable implements Runnable {
    final ProfileFragment owner;

    ImageLoaderResumeRunnable(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UImageLoader.getInstance(owner.getActivity()).processPendingTasks();
    }
}
