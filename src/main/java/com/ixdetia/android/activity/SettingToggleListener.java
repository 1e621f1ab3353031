/*
 * Flips the stored push preference and sets the checkbox to match. The stored value, not the
 * checkbox state, decides which way it flips.
 */
package com.ixdetia.android.activity;

import android.view.View;
import android.widget.CheckBox;

import com.ixdetia.android.b.UserSession;

class SettingToggleListener implements View.OnClickListener {

	final SettingsActivity activity;
	final CheckBox checkBox;

	SettingToggleListener(SettingsActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		if (UserSession.isNeedPush(activity.getApplicationContext())) {
			checkBox.setChecked(false);
			UserSession.setNeedPush(activity.getApplicationContext(), false);
		} else {
			checkBox.setChecked(true);
			UserSession.setNeedPush(activity.getApplicationContext(), true);
		}
	}

}
