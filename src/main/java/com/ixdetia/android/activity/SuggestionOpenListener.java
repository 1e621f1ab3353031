/*
 * Opens the suggestion screen by starting SuggestionActivity from the settings activity's context.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.view.View;

class SuggestionOpenListener implements View.OnClickListener {

	final SettingsActivity activity;

	SuggestionOpenListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.getContext(), SuggestionActivity.class));
	}

}
