/*
 * Footer click handler for MyListView that starts a load through its RefreshListener. It marks the
 * list loading, detaches the footer's click listener, shows the hint and spinner, sets loadState
 * to 2 and calls onRefresh.
 */
package com.ixdetia.android.component;

import android.view.View;
import android.widget.TextView;

import com.ixdetia.android.util.TtLog;

class RefreshClickListener implements View.OnClickListener {

    final MyListView listView;
    final TextView hintView;
    final View loadingView;


    RefreshClickListener(MyListView listView, TextView hintView, View loadingView) {
        this.listView = listView;
        this.hintView = hintView;
        this.loadingView = loadingView;
    }


    @Override
    public void onClick(View v) {
        // The listener is checked before the loading flag. With no listener, no state changes and
        // only an error is logged.
        if (listView.refreshListener != null) {
            if (!listView.loading) {
                listView.loading = true;
                listView.footerView.setOnClickListener(null);
                hintView.setText("正在拼命加载中!..");
                loadingView.setVisibility(View.VISIBLE);
                listView.loadState = 2;
                //刷新事件回调
                listView.refreshListener.onRefresh();
            }
        } else {
            TtLog.logError("MyListView", "OnRefreshListener should not null !!!");
        }
    }
}
