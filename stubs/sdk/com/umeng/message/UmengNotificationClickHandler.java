// Stand-in for the Umeng push SDK (written from the app's calls).
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * Custom actions are the app's to handle; by default nothing is done.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    /**
     * Opens the app at its launch activity.
     */
    public void openActivity(Context context, UMessage msg) {
        // The SDK opens the message's named activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
