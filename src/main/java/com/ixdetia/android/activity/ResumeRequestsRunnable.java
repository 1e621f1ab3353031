/*
 * Runs the image loader's queued tasks. ShareListFragment posts this 500 ms after a page arrives,
 * so the covers that ShareGridAdapter enqueued start loading.
 */
package com.ixdetia.android.activity;

import com.ixdetia.android.util.UImageLoader;

class ResumeRequestsRunnable implements Runnable {

    final ShareListFragment fragment;

    ResumeRequestsRunnable(ShareListFragment fragment){

        this.fragment = fragment;
    }
    @Override
    public void run() {
        UImageLoader.getInstance(fragment.getActivity()).processPendingTasks();
    }
}
