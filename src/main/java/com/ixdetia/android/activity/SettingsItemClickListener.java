/*
 * Settings click handler that delegates straight to the activity's showLogoutDialog.
 */
package com.ixdetia.android.activity;

import android.view.View;

/**
 * Opens the logout confirmation dialog.
 */
class SettingsItemClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsItemClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLogoutDialog();
	}

}
