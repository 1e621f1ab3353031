/*
 * Confirms logout by showing a progress dialog, then runs LogoutTask on a new thread so the logout
 * work stays off the UI thread.
 */
package com.ixdetia.android.activity;

import android.content.DialogInterface;

class LogoutDialogListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	LogoutDialogListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showProgress(activity.getContext(),"请稍等^^");
		new Thread(new LogoutTask(this)).start();
	}
}
