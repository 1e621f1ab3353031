/*
 * Handles taps on Umeng notifications; both overrides pass straight to the base class, so tap
 * behaviour stays the SDK default.
 */
package com.ixdetia.android;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class PushNotificationHandler extends UmengNotificationClickHandler {

    final IxdeTiaApplication app;

    PushNotificationHandler(IxdeTiaApplication app) {
        this.app = app;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        super.dealWithCustomAction(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
    }
}
