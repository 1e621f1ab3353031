package com.ixdetia.android.activity;

/**
 * Posted to rebuild the list footer on the main thread.
 */
class CommListRefreshRunnable implements Runnable {
    final CommListActivity activity;

    CommListRefreshRunnable(CommListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.initFooter();
    }
}
