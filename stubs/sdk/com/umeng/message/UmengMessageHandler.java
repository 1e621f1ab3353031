// Stand-in for the Umeng push SDK (written from the app's calls).
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    private static int notificationId = 0;

    /**
     * Shows a custom message the way a notification is shown.
     */
    public void dealWithCustomMessage(Context context, UMessage msg) {
        show(context, msg);
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        show(context, msg);
    }

    /**
     * Shows the message's title and text as a notification that opens the app.
     */
    private void show(Context context, UMessage msg) {
        notificationId++;
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, launch, 0));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.getNotification());
    }
}
