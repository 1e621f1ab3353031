/*
 * Handles a pull-to-refresh by setting loading and requesting page 0 of share type 0; onDataLoaded
 * then replaces the grid items and stops the spinner.
 */
package com.ixdetia.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixdetia.android.request.ShareListByTypeRequest;
import com.ixdetia.android.util.TtLog;

class ShareListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ShareListFragment fragment;

    ShareListRefreshListener(ShareListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        TtLog.logInfo(fragment.logTag, "onRefresh()");
        fragment.loading = true;
        fragment.sendRequest(new ShareListByTypeRequest(0, 0));
    }
}
