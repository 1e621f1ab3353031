/*
 * Posted to the UI thread by ImageCropTask; hides the progress dialog and starts the crop intent
 * under request code 103.
 */
package com.ixdetia.android.activity;

import android.content.Intent;

class CropLaunchRunnable implements Runnable {

	final ImageCropTask task;
	final Intent intent;

	CropLaunchRunnable(ImageCropTask task, Intent intent) {
		this.task = task;
		this.intent = intent;
	}

	@Override
	public void run() {
		task.activity.dismissProgress();
		task.activity.startActivityForResult(intent, 103);
	}

}
