/*
 * Starts the next page load when the user scrolls near the end of the list, and runs pending image
 * loads once scrolling stops. It shares the list's loading flag with the footer click handler, so
 * neither starts a load while one is running.
 */
package com.ixdetia.android.component;

import android.view.View;
import android.widget.AbsListView;

import com.ixdetia.android.util.TtLog;
import com.ixdetia.android.util.UImageLoader;

/**
 * 滚动监听器
 */
class PageScrollListener implements AbsListView.OnScrollListener{

        final MyPageListView listView;


        PageScrollListener(MyPageListView listView) {
            this.listView = listView;
        }


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when fewer than ten items remain past the first visible one. For example,
            // first 95 of 100 gives 105 > 100, which triggers, while first 80 gives 90, which does
            // not.
            if (firstVisibleItem + 10 > totalItemCount) {
                if (!listView.loading) {
                    // Needs a scrolled list and a visible footer and spinner. Unlike the click
                    // handler, it leaves the hint text and the footer's click listener unchanged.
                    if (firstVisibleItem != 0 && listView.footerView.getVisibility() == View.VISIBLE
                            && listView.loadingView.getVisibility() == View.VISIBLE) {
                        //回调分页加载函数
                        if (listView.loadMoreListener != null) {
                            listView.loading = true;
                            listView.loadMoreListener.onLoadMore();
                        } else {
                            TtLog.logError("MyPageListView", "mOnLoadMoreListener is null !!");
                        }
                    }
                }
            }
        }


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Pending image tasks run only when the list is idle, through the application context.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                UImageLoader.getInstance(listView.getContext().getApplicationContext()).processPendingTasks();
            }
        }
    }
