/*
 * Handles all three login-screen buttons by view id. The QQ path creates the Tencent client on the
 * activity once and logs in with the activity's uiListener. The Weibo path runs client SSO with a
 * WeiboLoginListener. Both show the loading indicator only after their availability checks pass.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.view.View;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.ixdetia.android.R;

/**
 * Click handler for the QQ and Weibo login buttons and the register button on the login screen.
 */
class LoginButtonListener implements View.OnClickListener {
	
	final LoginActivity activity;

	LoginButtonListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.ll_qq_login_button:
				// Kept on the activity, so later clicks reuse the same client.
				if(activity.tencent == null) {
					activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
				}
				// Without SSO support only a toast appears, before any loading indicator is shown.
				if(!activity.tencent.isSupportSSOLogin(activity)) {
					activity.showToast("请先安装最新手机QQ");
					return;
				}
				activity.showLoading();
				activity.tencent.login(activity, "all", activity.uiListener);
				break;
			case R.id.ll_weibo_login_button:
				IWeiboShareAPI weiboShareApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
				// Short-circuit evaluation means registerApp runs only when the app is installed
				// and supports the API.
				if(weiboShareApi.isWeiboAppInstalled() &&
						weiboShareApi.isWeiboAppSupportAPI() &&
						weiboShareApi.registerApp()) {
					activity.showLoading();
					AuthInfo authInfo = new AuthInfo(activity.getApplicationContext(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
					// Stored on the activity rather than in a local, so the handler stays
					// reachable after this method returns.
					activity.ssoHandler = new SsoHandler(activity, authInfo);
					activity.ssoHandler.authorizeClientSso(new WeiboLoginListener(activity));
				}else {
					activity.showToast("请先安装新版新浪微博");
				}
				break;
			case R.id.btn_register:
				// LoginActivity finishes when the register screen returns RESULT_OK for request 1.
				activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 1);
				break;
			
			default:
				break;
		}
	}
	
}
