/*
 * Connects refresh events to message paging: onRefreshCancel requests page 0 and onRefresh
 * requests the page after activity.page, so that field decides what loads next.
 */
package com.ixdetia.android.activity;

import com.ixdetia.android.component.RefreshListener;
import com.ixdetia.android.request.PushMsgListRequest;

class MessageLoadListener implements RefreshListener {

	final MessageActivity activity;

	MessageLoadListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefreshCancel() {
		activity.sendRequest(new PushMsgListRequest(0));
	}

	@Override
	public void onRefresh() {
		activity.sendRequest(new PushMsgListRequest(activity.page + 1));
	}

}
