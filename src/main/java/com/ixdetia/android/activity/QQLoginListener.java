/*
 * Receives the QQ login result as a JSON object. When ret is 0, it turns the token, openid and
 * expiry into an OtherRegisterRequest with otherType 1 and sends it through the login activity.
 * Cancel is ignored and errors are only logged.
 */
package com.ixdetia.android.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.ixdetia.android.request.OtherRegisterRequest;
import com.ixdetia.android.util.TtLog;

import org.json.JSONObject;

class QQLoginListener implements IUiListener {

	final LoginActivity activity;

	QQLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		TtLog.logInfo(activity.pageId, "qq login json data received.");
		try {
			int ret = jsonObject.getInt("ret");
			// A nonzero ret skips the request without a message.
			if (ret == 0) {
				String qq_token = jsonObject.getString("access_token");
				String expires_in = jsonObject.getString("expires_in");
				String qq_openid = jsonObject.getString("openid");
				// 计算过期时间
				long expires_time = System.currentTimeMillis() + (Long.parseLong(expires_in) * 1000);
				// The expiry above is expires_in seconds times 1000 added to now; for example,
				// 7776000 seconds becomes now plus 7776000000 ms, sent as a decimal string.
				activity.showLoading();
				OtherRegisterRequest registerRequest = new OtherRegisterRequest();
				registerRequest.otherType = 1;
				registerRequest.expiresTime = String.valueOf(expires_time);
				registerRequest.openId = qq_openid;
				registerRequest.token = qq_token;
				activity.sendRequest(registerRequest);
			}
		} catch (Exception e) {
			// Missing keys or a non-numeric expires_in fail before showLoading, so these cases
			// only produce a log entry.
			TtLog.logErrorWithCause(activity.pageId, "get qq login info from json fail.", e);
		}
	}

	@Override
	public void onError(UiError error) {
		TtLog.logError(activity.pageId, error.errorCode + "");
		TtLog.logError(activity.pageId, error.errorMessage);
		TtLog.logError(activity.pageId, error.errorDetail);
	}

}
