/*
 * Final UI-thread step of logout, posted by LogoutTask: calls ForSaveObject.cleanShareObject,
 * hides progress, returns RESULT_OK and closes settings.
 */
package com.ixdetia.android.activity;

import android.app.Activity;

class LogoutFinishRunnable implements Runnable {

	final LogoutTask task;

	LogoutFinishRunnable (LogoutTask task) {
		this.task = task;
	}

	@Override
	public void run() {

		ForSaveObject.cleanShareObject(task.listener.activity);
		task.listener.activity.dismissProgress();
		task.listener.activity.setResult(Activity.RESULT_OK);
		task.listener.activity.finish();

	}

}
