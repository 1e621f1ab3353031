/*
 * Validates the register form and sends a RegisterRequest. Empty fields and fields failing the
 * account, password or alphanumeric checks all get the same toast, so the user isn't told which
 * field is wrong. Loading is shown only when a request is about to go out.
 */
package com.ixdetia.android.activity;

import android.view.View;
import android.widget.EditText;

import com.ixdetia.android.request.RegisterRequest;
import com.ixdetia.android.util.StringUtils;

class RegisterClickListener implements View.OnClickListener {
	
	final RegisterActivity activity;
	final EditText accountField;
	final EditText passwordField;
	final EditText userNameField;

	RegisterClickListener(RegisterActivity activity, EditText accountField, EditText passwordField,
			EditText userNameField) {
		this.activity = activity;
		this.accountField = accountField;
		this.passwordField = passwordField;
		this.userNameField = userNameField;
	}

	@Override
	public void onClick(View v) {

		String account = accountField.getText().toString();
		String password = passwordField.getText().toString();
		String userName = userNameField.getText().toString();
		
		// Emptiness is checked first, so the format checks below never see empty text.
		if(StringUtils.isEmpty(account) || StringUtils.isEmpty(password) || StringUtils.isEmpty(userName)) {
			activity.showToast("请填写正确的信息");
			return;
		}
		// The third field is the user name: it is checked by the user-name rule and sent as
		// userName.
		if(!StringUtils.isValidAccount(account) || !StringUtils.isValidPassword(password) || !StringUtils.isAlphanumeric(userName)) {
			activity.showToast("请填写正确的信息");
			return;
		}
		
		activity.showLoading();
		activity.sendRequest(new RegisterRequest(account, password, userName));
	}

}
