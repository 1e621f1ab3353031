/*
 * Delivers messages from the background service to its BaseActivity: the connect message starts
 * onInit, and every other message carries a finished BaseRequest that is passed to
 * onRequestResult.
 */
package com.ixdetia.android.activity;

import android.os.Message;

import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.service.ClientHandler;
import com.ixdetia.android.util.StringUtils;
import com.ixdetia.android.util.TtLog;

public class ServiceMessageHandler extends ClientHandler {
	private final BaseActivity activity;
	
	public ServiceMessageHandler(BaseActivity activity, String tag) {
		super();
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 9993: the service has been connected
		if (msg.what == 9993) {
            TtLog.logInfo(tag, "service connected");
            activity.onInit();
        } else {
            TtLog.logInfo(tag, "activity receive msg from service");
            // Every message other than the connect one is taken to hold a BaseRequest in msg.obj.
            BaseRequest baseRequest = (BaseRequest) msg.obj;
            // The request's tag is shown as a toast only for cacheable requests with a non-empty
            // tag.
            if (baseRequest.isCacheable() && !StringUtils.isEmpty(baseRequest.getTag())) {
                activity.showToast(baseRequest.getTag());
            }

            // Success is reported only when the request's apiVersion is 0.
            activity.onRequestResult(baseRequest.requestCode, baseRequest, baseRequest.getApiVersion() == 0);
            // Cleared after delivery, so the dialog cancel listeners have no request to update.
            activity.currentRequest = null;
        }
	}
}
