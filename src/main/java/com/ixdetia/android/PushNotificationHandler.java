package com.ixdetia.android;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.a;

/**
 * Forwards every click action to the default Umeng behaviour; app is kept but not used.
 */
class PushNotificationHandler extends UmengNotificationClickHandler {

    final IxdeTiaApplication app;

    PushNotificationHandler(IxdeTiaApplication app) {
        this.app = app;
    }

    @Override
    public void dealWithCustomAction(Context context, a msg) {
        super.dealWithCustomAction(context, msg);
    }

    @Override
    public void openActivity(Context context, a msg) {
        super.openActivity(context, msg);
    }
}
