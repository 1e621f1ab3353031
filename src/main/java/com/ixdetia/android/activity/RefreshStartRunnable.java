/*
 * Starts ShareListFragment's first refresh by requesting page 0 of share type 0. If refreshLayout
 * has not been assigned yet, it reposts itself every 200 ms until it has been.
 */
package com.ixdetia.android.activity;

import com.ixdetia.android.request.ShareListByTypeRequest;
import com.ixdetia.android.util.TtLog;

class RefreshStartRunnable implements Runnable {

    final ShareListFragment fragment;

    RefreshStartRunnable(ShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(true);
            // Setting loading keeps ShareListScrollListener from starting a load-more request
            // while this one is in flight.
            fragment.loading = true;
            fragment.sendRequest(new ShareListByTypeRequest(0, 0));
            TtLog.logInfo(fragment.logTag, "set refreshing.");
        } else {
            fragment.mainHandler.postDelayed(this, 200);
        }
    }
}
