/*
 * Background job that registers the user id as a Umeng push alias of type "ixdetia", retrying
 * until it succeeds or gives up, and records the outcome in UserSession. It raises
 * OtherRegisterRequest.aliasInProgress while running, so startAddAliasThread does not start a
 * second copy meanwhile.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.util.TtLog;
import com.umeng.message.PushAgent;

/**
 * 将自己的用户id设置为推送的alias
 */
final class AddAliasTask implements Runnable {
    final int userId;
    final Context context;

    AddAliasTask(int userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void run() {
        OtherRegisterRequest.aliasInProgress = true;

        try {
            TtLog.logInfo("addUmengAlias()", "adding alias " + userId);
            PushAgent pushAgent = PushAgent.getInstance(context.getApplicationContext());
            int tryNum = 0;
            while (true) {
                if (pushAgent.addAlias(String.valueOf(userId), "ixdetia")) {
                    TtLog.logInfo("addUmengAlias()", "adding alias " + userId + " success");
                    UserSession.setLastSetAlias(context.getApplicationContext(), userId);
                    break;
                }
                tryNum++;
                TtLog.logError("addUmengAlias()", "add Umeng alias fail !!!!");
                // The count grows after each failure, so the loop stops after the 41st failed
                // attempt, having slept 40 times for about 80 seconds; -1 then records the
                // give-up.
                if (tryNum > 40) {
                    //不再重试添加alias，停止线程
                    UserSession.setLastSetAlias(context.getApplicationContext(), -1);
                    break;
                }
                /**
                 * 加入alias失败，每间隔两秒钟重试
                 */
                Thread.sleep(2000);
            }
        } catch (Exception e) {
            // An InterruptedException from sleep or any SDK error also ends the retries, and
            // nothing is stored in UserSession in that case.
            TtLog.logErrorWithCause("OtherRegisterCMD", "addAlias fail.", e);
        }

        // This is cleared outside the try, so it resets after success, give-up or exception alike.
        OtherRegisterRequest.aliasInProgress = false;
    }
}
