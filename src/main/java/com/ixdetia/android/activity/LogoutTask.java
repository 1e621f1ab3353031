/*
 * Background half of logout: removes the push alias built from the current uid, clears stored
 * preferences, then posts LogoutFinishRunnable to the UI thread.
 */
package com.ixdetia.android.activity;

import com.umeng.message.PushAgent;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.util.PrefsHelper;

class LogoutTask implements Runnable {

	final LogoutDialogListener listener;

	LogoutTask (LogoutDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

		try {
			String alias = String.valueOf(UserSession.getMyUid(listener.activity.getApplicationContext()));
			// 友盟push，移除alias
			try {
			// A failed alias removal is only logged, so logout still goes on to clear preferences.
			PushAgent.getInstance(listener.activity.getApplicationContext()).removeAlias(alias, "ixdetia");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Preferences are cleared before the UI step is posted, so the screen closes only
			// after stored data is gone.
			PrefsHelper.clearAll(listener.activity.getApplicationContext());
			listener.activity.runOnUiThread(new LogoutFinishRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
