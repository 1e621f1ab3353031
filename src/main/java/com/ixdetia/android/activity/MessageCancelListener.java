/*
 * Finishes the message screen whenever the dialog this is attached to is cancelled.
 */
package com.ixdetia.android.activity;

import android.content.DialogInterface;

class MessageCancelListener implements DialogInterface.OnCancelListener {

	final MessageActivity activity;

	MessageCancelListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
