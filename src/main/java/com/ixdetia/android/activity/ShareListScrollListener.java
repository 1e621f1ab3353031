/*
 * Drives paging and image loading for the share grid. onScroll requests the next page when the
 * first visible item comes within 10 of the total count. onScrollStateChanged runs the queued
 * image loads once scrolling stops.
 */
package com.ixdetia.android.activity;

import android.widget.AbsListView;

import com.ixdetia.android.request.ShareListByTypeRequest;
import com.ixdetia.android.util.TtLog;
import com.ixdetia.android.util.UImageLoader;

class ShareListScrollListener implements AbsListView.OnScrollListener {

    final ShareListFragment fragment;

    ShareListScrollListener(ShareListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // With 40 items, a first visible index of 31 passes (41 > 40) and 30 does not. Index 0 is
        // excluded so a list seen from its top starts no load, and loading prevents duplicate
        // requests.
        if ((firstVisibleItem + 10) > (totalItemCount) &&
                !fragment.loading && firstVisibleItem != 0) {
            // Enter the load.
            if (fragment.footerState != ShareListFragment.NO_MORE) {
                // Only NO_MORE blocks this branch, so after a LOAD_ERROR further scrolling still
                // starts a new load.
                TtLog.logInfo(fragment.logTag, "onScroll() loading more");
                fragment.loading = true;
                fragment.showLoadingFooter();
                fragment.sendRequest(new ShareListByTypeRequest(fragment.currentPage + 1, 0));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        TtLog.logInfo(fragment.logTag, "scrollState : " + scrollState);

        if (scrollState == SCROLL_STATE_IDLE) {
            UImageLoader.getInstance(fragment.getActivity()).processPendingTasks();
        }
    }
}
