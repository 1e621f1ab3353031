/*
 * Handles the swipe gesture for MyListView. A gesture during any load is dropped at once by
 * stopping the spinner. Otherwise it marks a pull refresh as loadState 1, shows the loading footer
 * and calls the RefreshListener's onRefreshCancel.
 */
package com.ixdetia.android.component;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixdetia.android.util.TtLog;

class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyListView listView;

    ListRefreshListener(MyListView listView) {
        this.listView = listView;
    }

    @Override
    public void onRefresh() {
        if (listView.refreshListener != null) {
            if (listView.loading) {
                listView.setRefreshing(false);
            } else {
                TtLog.logInfo("MyListView", "onStartRefresh.");

                listView.loading = true;
                listView.showLoadingFooter();
                listView.loadState = 1;
                listView.refreshListener.onRefreshCancel();
            }
        } else {
            TtLog.logError("MyListView", "OnRefreshListener should not null !!!");
        }
    }
}
