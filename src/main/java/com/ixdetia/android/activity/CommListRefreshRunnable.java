/*
 * Wraps the list view's auto-refresh in a Runnable so it can be posted and run later.
 */
package com.ixdetia.android.activity;

/**
 * Starts the first page load.
 */
class CommListRefreshRunnable implements Runnable {
    final CommListActivity activity;

    CommListRefreshRunnable(CommListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.startAutoRefresh();
    }
}
