/*
 * Dialog button handler for the settings screen whose click does nothing beyond what the dialog
 * itself does.
 */
package com.ixdetia.android.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	EmptyDialogClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
