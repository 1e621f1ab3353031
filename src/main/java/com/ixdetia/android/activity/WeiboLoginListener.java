/*
 * Turns a Weibo authorization result into an OtherRegisterRequest with otherType 2, carrying the
 * uid as openId along with the token and expiry, and sends it through the login activity. Invalid
 * sessions and exceptions are only logged, and cancel does nothing.
 */
package com.ixdetia.android.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.ixdetia.android.request.OtherRegisterRequest;
import com.ixdetia.android.util.TtLog;

class WeiboLoginListener implements WeiboAuthListener {

	final LoginActivity activity;

	WeiboLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		TtLog.logInfo(activity.pageId, "sina login uid : " + accessToken.getUid());
		// Both values are logged before the validity check, so they appear even for failed logins.
		TtLog.logInfo(activity.pageId, "sina login expiresTime : " + accessToken.getExpiresTime());
		if (accessToken.isSessionValid()) {
			activity.showLoading();
			OtherRegisterRequest registerRequest = new OtherRegisterRequest();
			registerRequest.otherType = 2;
			registerRequest.expiresTime = String.valueOf(accessToken.getExpiresTime());
			registerRequest.openId = accessToken.getUid();
			registerRequest.token = accessToken.getToken();
			activity.sendRequest(registerRequest);
		} else {
			// An invalid session shows no loading indicator; only the bundle's code entry is
			// logged, and it may be null.
			String code = values.getString("code");
			TtLog.logError(activity.pageId, "weibo login fail. error code : " + code);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		TtLog.logErrorWithCause(activity.pageId, "weibo login fail.", e);
	}

}
