/*
 * Places list position clickPosition + 1 at distance pixels from the top of the comment list,
 * using the offset that StepDetailScrollListener computed after the keyboard opened.
 */
package com.ixdetia.android.activity;

class ScrollToPositionRunnable implements Runnable {

    final int distance;

    final StepDetailScrollListener scrollListener;

    ScrollToPositionRunnable(StepDetailScrollListener listener, int distance) {

        this.scrollListener = listener;
        this.distance = distance;
    }

    @Override
    public void run() {

        scrollListener.activity.commentListView.setSelectionFromTop(scrollListener.activity.clickPosition + 1, distance);
    }
}
