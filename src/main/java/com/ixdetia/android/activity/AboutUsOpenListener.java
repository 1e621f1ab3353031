/*
 * Opens the about-us screen from the settings screen by starting AboutUsActivity with the settings
 * activity's context.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.view.View;

class AboutUsOpenListener implements View.OnClickListener {

	final SettingsActivity activity;

	AboutUsOpenListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.getContext(), AboutUsActivity.class));
	}

}
