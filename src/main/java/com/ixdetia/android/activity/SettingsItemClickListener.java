package com.ixdetia.android.activity;

import android.view.View;

/**
 * On a click it only calls generatePageId on the settings activity.
 */
class SettingsItemClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsItemClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.generatePageId();
	}

}
