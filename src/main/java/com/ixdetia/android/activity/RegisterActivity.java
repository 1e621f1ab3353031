/*
 * Registration screen. The submit button's listener is given the e-mail, password and user-name
 * fields. A successful result for request code 1 closes the screen with RESULT_OK, while a failure
 * only dismisses the progress dialog and leaves the form for another try.
 */
package com.ixdetia.android.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ixdetia.android.R;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.request.BaseRequest;

/**
 * 
 * 注册页面act
 */
public class RegisterActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void onRequestResult(int requestCode, BaseRequest<? extends BaseModel> request, boolean success) {
		// Unlike the other screens here, this one does not call the superclass onRequestResult
		// first.
		switch (requestCode) {
		case 1:{
			dismissProgress();
			if (success) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		
		EditText emailAddressET = (EditText) findView(R.id.et_email);
		EditText pwdET = (EditText) findView(R.id.et_pwd);
		EditText userNameET = (EditText) findView(R.id.et_pwd_second);
		Button commitButton = (Button) findView(R.id.btn_register_next_step);
		// The listener gets the three fields (account, password and user name) and reads them at
		// submit time.
		commitButton.setOnClickListener(new RegisterClickListener(this,emailAddressET, pwdET, userNameET));
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
}
