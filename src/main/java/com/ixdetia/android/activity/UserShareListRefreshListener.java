package com.ixdetia.android.activity;

import com.ixdetia.android.component.RefreshListener;
import com.ixdetia.android.request.UserShareListRequest;

/**
 * Cancel reloads page 0, refresh loads the page after currentPage, both for the uid that
 * ProfileFragment passes in.
 */
class UserShareListRefreshListener implements RefreshListener {
    final ProfileFragment owner;
    final int uid;

    UserShareListRefreshListener(ProfileFragment owner, int uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void onRefreshCancel() {
        owner.sendRequest(new UserShareListRequest(0, uid));
    }

    @Override
    public void onRefresh() {
        // currentPage only moves when a response arrives, so a repeated refresh asks for the same
        // next page again.
        owner.sendRequest(new UserShareListRequest(owner.currentPage + 1, uid));
    }
}
