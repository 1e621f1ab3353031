/*
 * Posted by ProfileFragment after views are built; if the adapter still has no items it starts the
 * list's auto refresh, otherwise it only logs the count.
 */
package com.ixdetia.android.activity;

import com.ixdetia.android.util.TtLog;

class EmptyListCheckRunnable implements Runnable {
    final ProfileFragment owner;

    EmptyListCheckRunnable(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int dataCount = owner.listAdapter.getCount();
        // Only an empty list triggers the refresh, so data already shown is not reloaded.
        if (dataCount == 0) {
            owner.listView.startAutoRefresh();
        }
        else {
            TtLog.logDebug(owner.logTag, "dataCount : " + dataCount);
        }
    }
}
