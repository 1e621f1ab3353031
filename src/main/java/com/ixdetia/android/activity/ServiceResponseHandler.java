/*
 * Receives the service's replies for one BaseFragment. A message whose what is 9993 goes to
 * onSyncComplete. Any other message carries a finished BaseRequest in obj, which is reported
 * through onDataLoaded before the fragment's pendingRequest is cleared.
 */
package com.ixdetia.android.activity;

import android.os.Message;

import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.service.ClientHandler;
import com.ixdetia.android.util.StringUtils;

public class ServiceResponseHandler extends ClientHandler {

	private final BaseFragment fragment;

	public ServiceResponseHandler(BaseFragment fragment, String tag) {
		this.fragment = fragment;
		// The tag field comes from ClientHandler; BaseFragment passes its logTag here.
		this.tag = tag;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 9993) {
			fragment.onSyncComplete();
		} else {
			BaseRequest<?> response = (BaseRequest<?>) msg.obj;
			// A cacheable response with a non-empty tag shows that tag as a toast.
			if (response.isCacheable() && !StringUtils.isEmpty(response.getTag())) {
				fragment.showToast(response.getTag());
			}
			// success is true exactly when the response's api version is 0.
			fragment.onDataLoaded(response.requestCode, response, response.getApiVersion() == 0);
			// Cleared only after onDataLoaded returns, so during that callback pendingRequest
			// still refers to the request.
			fragment.pendingRequest = null;
		}

	}

}
