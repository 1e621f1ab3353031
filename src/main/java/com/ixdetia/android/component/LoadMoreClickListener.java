/*
 * Handles taps on the paging list's footer. Unless a load is already running, it marks the list as
 * loading, shows the loading hint and spinner, and asks the list's LoadMoreListener for the next
 * page. If no listener is set, it logs an error instead.
 */
package com.ixdetia.android.component;

import android.view.View;
import android.widget.TextView;

import com.ixdetia.android.util.TtLog;

/**
 * 单击加载更多button触发
 */
class LoadMoreClickListener implements View.OnClickListener {

        final MyPageListView listView;
        final TextView hintView;
        final View loadingView;


        LoadMoreClickListener(MyPageListView listView, TextView hintView, View loadingView) {
            this.listView = listView;
            this.hintView = hintView;
            this.loadingView = loadingView;
        }


        @Override
        public void onClick(View v) {
            // The loading flag is shared with PageScrollListener, so a tap during a running load
            // does nothing. Removing the footer's click listener blocks further taps until it is
            // attached again.
            if (!listView.loading) {
                listView.loading = true;
                //加载过程中不再响应点击
                listView.footerView.setOnClickListener(null);
                hintView.setText("正在拼命加载中!..");
                loadingView.setVisibility(View.VISIBLE);

                //回调分页加载函数
                if (listView.loadMoreListener != null) {
                    listView.loadMoreListener.onLoadMore();
                } else {
                    TtLog.logError("MyPageListView", "mOnLoadMoreListener should not null !!!");
                }
            }
        }

    }
