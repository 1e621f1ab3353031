/*
 * Scroll listener for MyListView that starts load-more near the end of the list and runs the image
 * loader's pending tasks when scrolling stops.
 */
package com.ixdetia.android.component;

import android.view.View;
import android.widget.AbsListView;

import com.ixdetia.android.util.TtLog;
import com.ixdetia.android.util.UImageLoader;

class ListScrollListener implements AbsListView.OnScrollListener {
    final MyListView listView;

    ListScrollListener(MyListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when fewer than 10 rows remain past the first visible one (first 21 of 30 total
        // qualifies), not at the top, not already loading, and with footer and progress both
        // visible, which the end and retry footers prevent.
        if ((firstVisibleItem + 10) > totalItemCount
                && !listView.loading && firstVisibleItem != 0
                && listView.footerView.getVisibility() == View.VISIBLE
                && listView.footerLoading.getVisibility() == View.VISIBLE) {

            if (listView.refreshListener != null) {
                TtLog.logInfo("MyListView", "onScroll() loading more");
                // State 3 restores the loading footer before the new request.
                if (listView.loadState == 3) {
                    listView.showLoadingFooter();
                }
                listView.loading = true;
                listView.loadState = 2;
                listView.refreshListener.onRefresh();
            } else {
                TtLog.logError("MyListView", "OnRefreshListener should not null !!!");
            }
        } else {
            TtLog.logVerbose("MyListView", "unNeed load more");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            UImageLoader.getInstance(listView.getContext().getApplicationContext()).processPendingTasks();
        }
    }
}
