package com.ixdetia.android.activity;

import com.ixdetia.android.component.RefreshListener;
import com.ixdetia.android.request.UserShareListRequest;

/**
 * Cancel reloads page 0, refresh loads the page after currentPage; pageSize here is the uid that
 * ProfileFragment passes in.
 */
class ShareListRefreshListener2 implements RefreshListener {
    final ProfileFragment owner;
    final int pageSize;

    ShareListRefreshListener2(ProfileFragment owner, int pageSize) {
        this.owner = owner;
        this.pageSize = pageSize;
    }

    @Override
    public void onRefreshCancel() {
        owner.sendRequest(new UserShareListRequest(0, pageSize));
    }

    @Override
    public void onRefresh() {
        // currentPage only moves when a response arrives, so a repeated refresh asks for the same
        // next page again.
        owner.sendRequest(new UserShareListRequest(owner.currentPage + 1, pageSize));
    }
}
