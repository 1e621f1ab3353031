/*
 * Turns list refresh events into paged requests: kept shares for type 1, kept buy lists for type
 * 2. Any other type sends nothing.
 */
package com.ixdetia.android.activity;

import com.ixdetia.android.component.RefreshListener;
import com.ixdetia.android.request.UserKeepBuyListsRequest;
import com.ixdetia.android.request.UserKeepShareListRequest;

class CommListLoadListener implements RefreshListener {

    final int type;
    final CommListActivity activity;

    CommListLoadListener(CommListActivity activity, int type){
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onRefreshCancel() {
        // Cancelling a refresh reloads from page 0.
        if (type == 1) {
            activity.sendRequest(new UserKeepShareListRequest(0));
        } else if (type == 2) {
            activity.sendRequest(new UserKeepBuyListsRequest(0));
        }
    }

    @Override
    public void onRefresh() {
        if (type == 1) {
            // Requests the page after activity.currentPage, so a current page of 2 requests page
            // 3.
            activity.sendRequest(new UserKeepShareListRequest(activity.currentPage + 1));
        } else if (type == 2) {
            activity.sendRequest(new UserKeepBuyListsRequest(activity.currentPage + 1));
        }
    }
}
