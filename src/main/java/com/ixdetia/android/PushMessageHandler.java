/*
 * Filters Umeng push messages before the SDK's default handling runs. Both callbacks check the
 * message's l field: "all" goes to the default handler and returns at once, while "step" first
 * sets the new-message flag in UserSession and then, like any other value, must pass the user's
 * push setting. Custom messages also need the app in the foreground, and notification messages
 * also need a stored uid above zero.
 */
package com.ixdetia.android;

import android.content.Context;

import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.util.StringUtils;
import com.ixdetia.android.util.TtLog;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟推送Message处理
 */
class PushMessageHandler extends UmengMessageHandler {

    final IxdeTiaApplication app;

    PushMessageHandler(IxdeTiaApplication app) {
        this.app = app;
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        TtLog.logVerbose("TTApplication", "dealWithCustomMessage()");

        // An empty l skips both special cases and goes straight to the push-setting check.
        if (!StringUtils.isEmpty(msg.l)) {
            if ("all".equals(msg.l)) {
                //全部推送
                super.dealWithCustomMessage(context, msg);
                return;
            } else if ("step".equals(msg.l)) {
                UserSession.setHaveNewMsg(app.getApplicationContext(), true);
            }
        }

        boolean isNeedPush = UserSession.isNeedPush(app.getApplicationContext());
        // A message that fails either test is dropped without the default handling.
        if (isNeedPush && StringUtils.isAppInForeground(context)) {
            super.dealWithCustomMessage(context, msg);
        }
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        TtLog.logVerbose("TTApplication", "dealWithNotificationMessage()");

        if (!StringUtils.isEmpty(msg.l)) {
            if ("all".equals(msg.l)) {
                //全部推送
                super.dealWithNotificationMessage(context, msg);
                return;
            } else if ("step".equals(msg.l)) {
                UserSession.setHaveNewMsg(app.getApplicationContext(), true);
            }
        }

        boolean isNeedPush = UserSession.isNeedPush(app.getApplicationContext());
        // A stored uid of zero or less blocks the notification even when pushes are enabled.
        if (isNeedPush && UserSession.getMyUid(app.getApplicationContext()) > 0) {
            super.dealWithNotificationMessage(context, msg);
        }
    }
}
