/*
 * Settings screen with four rows: push toggle, suggestion, about and logout, each wired to its own
 * listener in initView. The push checkbox starts from the stored UserSession value, and the toggle
 * listener is given the checkbox itself. showLogoutDialog asks for confirmation and runs
 * LogoutDialogListener only on the positive button.
 */
package com.ixdetia.android.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.ixdetia.android.R;
import com.ixdetia.android.b.UserSession;

/**
 * 
 * 设置页面Act
 */
public class SettingsActivity extends BaseActivity {

	final void showLogoutDialog() {
		// Builds a new dialog on each call; the cancel button goes to EmptyDialogClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("确定要退出登录？");
		builder.setPositiveButton("确定", new LogoutDialogListener(this));
		builder.setNegativeButton("取消", new EmptyDialogClickListener(this));
		builder.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle("设置");
		
		View pushSettingButton = findViewById(R.id.layout_push);
		CheckBox cb = (CheckBox)pushSettingButton.findViewById(R.id.cb_need_push);
		// The stored value is read only here, when the view is built, so later changes show only
		// after the screen is rebuilt.
		cb.setChecked(UserSession.isNeedPush(getApplicationContext()));
		pushSettingButton.setOnClickListener(new SettingToggleListener(this, cb));
		
		View suggestButton = findViewById(R.id.layout_suggest);
		suggestButton.setOnClickListener(new SuggestionOpenListener(this));
		
		View aboutUsButton = findViewById(R.id.layout_about);		
		aboutUsButton.setOnClickListener(new AboutUsOpenListener(this));
		
		View logoutButton = findViewById(R.id.layout_logout);
		logoutButton.setOnClickListener(new SettingsItemClickListener(this));
	}

}
