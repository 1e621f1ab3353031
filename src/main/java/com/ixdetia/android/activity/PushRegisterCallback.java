/*
 * Handles push registration for the main tab screen. It saves the returned device token, then
 * starts adding the push alias for the uid given at construction.
 */
package com.ixdetia.android.activity;

import com.umeng.message.IUmengRegisterCallback;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.request.OtherRegisterRequest;
import com.ixdetia.android.util.TtLog;

class PushRegisterCallback implements IUmengRegisterCallback {

	final MainTabActivity activity;
	final int uid;

	PushRegisterCallback(MainTabActivity activity, int uid) {
		this.activity = activity;
		this.uid = uid;
	}

	@Override
	public void onRegistered(String registrationId) {
		// The token is saved before the alias step; a uid of zero or below skips the alias and
		// only logs.
		TtLog.logInfo("MainTabActivity", "enable success. umeng dev token : " + registrationId);
		// 保存dev token
		UserSession.setDevToken(activity.getApplicationContext(), registrationId);
		// 调用添加alias接口
		if (uid > 0)
			OtherRegisterRequest.startAddAliasThread(activity.getApplicationContext(), uid);
		else
			TtLog.logInfo("MainTabActivity", "uid : " + uid + " 不用添加umeng push alias");
	}

}
