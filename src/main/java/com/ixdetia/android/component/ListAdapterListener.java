/*
 * Connects an AutoBaseAdapter to MyListView's footer: a last page switches it to end text, and
 * data changes reveal it.
 */
package com.ixdetia.android.component;

import android.view.View;

import com.ixdetia.android.util.TtLog;

class ListAdapterListener implements AdapterChangeListener {
    final MyListView listView;

    ListAdapterListener(MyListView listView) {
        this.listView = listView;
    }

    @Override
    public void onLastPage() {
        TtLog.logInfo("MyListView", "onLastPage()");
        listView.showEndFooter();
    }

    @Override
    public void onDataChanged(final int itemCount) {
        TtLog.logInfo("MyListView", "onChanged()");
        // Shown only once the count reaches 20, so a first page of 12 keeps it hidden.
        if (listView.footerView != null && listView.footerView.getVisibility() != View.VISIBLE && itemCount >= 20) {
            listView.footerView.setVisibility(View.VISIBLE);
        }
    }
}
