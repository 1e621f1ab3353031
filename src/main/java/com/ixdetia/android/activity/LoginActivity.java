/*
 * Login screen that wires the QQ, Weibo and register buttons to one shared click listener and then
 * routes results through onActivityResult and onRequestResult. A successful request with code 6
 * either finishes with RESULT_OK or, on a first registration or when the stored name or avatar is
 * empty, opens SetUserNameActivity with request code 2. Whatever that screen returns is passed
 * straight back to this screen's caller.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.ixdetia.android.R;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.gsonmodel.OtherRegisterGsonModel;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.util.StringUtils;

/**
 * 
 * 登陆Act
 */
public class LoginActivity extends BaseActivity {

	// QQ登陆Listener
	IUiListener uiListener = new QQLoginListener(this);
	
	// 微博登陆的SSO需要的handler
	SsoHandler ssoHandler;
	
	Tencent tencent;
	
	private View.OnClickListener clickListener = new LoginButtonListener(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void onRequestResult(int requestCode, BaseRequest<? extends BaseModel> request, boolean success) {
		super.onRequestResult(requestCode, request, success);
		switch (requestCode) {
		// A failed request only dismisses the progress dialog and leaves the screen open for
		// another try.
		case 6:{
			dismissProgress();
			if(success) {
				OtherRegisterGsonModel model = (OtherRegisterGsonModel) request.getResult();
				String myUsername = UserSession.getMyUsername(getApplicationContext());
				String myAvatar = UserSession.getMyAvatarId(getApplicationContext());
				
				// 首次登陆或昵称、头像缺失时，先去设置头像和昵称
				if(model.isFirstRegister() 
						|| StringUtils.isEmpty(myUsername) 
						|| StringUtils.isEmpty(myAvatar)) {
					startActivityForResult(new Intent(getContext(), SetUserNameActivity.class), 2);
				}else {
					setResult(RESULT_OK);
					finish();
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		View tencentLoginButton = findView(R.id.ll_qq_login_button);
		View weiboLoginButton = findView(R.id.ll_weibo_login_button);

		tencentLoginButton.setOnClickListener(clickListener);
		weiboLoginButton.setOnClickListener(clickListener);
		findView(R.id.btn_register).setOnClickListener(clickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The data goes to the Tencent SDK only when resultCode is 10101; other result codes for
		// this request are ignored.
		case 10100: {
			// QQ登陆回调
			if (resultCode == 10101)
				Tencent.handleResultData(data, uiListener);
			break;
		}
		// Finishes only on RESULT_OK; any other result leaves this screen open.
		case 1: {
			if (resultCode == RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
		case 2: {
			// 从设置头像和昵称回来
			setResult(resultCode);
			finish();
			break;
		}
		// Every request code not matched above goes to the Weibo SSO handler; while ssoHandler is
		// null the result is dropped.
		default:{
			// 微博SSO callback
			if(ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data); 
			}
			break;
		}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides any progress dialog whenever the screen leaves the foreground, for example while a
		// QQ or Weibo login screen is on top.
		dismissProgress();
	}
}
