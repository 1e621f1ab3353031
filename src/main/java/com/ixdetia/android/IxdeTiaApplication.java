/*
 * At process start, loads the debug and log switches from manifest meta-data into AppConfig,
 * recomputes the server address from the new debug value, and registers the Umeng push handlers
 * that filter incoming messages.
 */
package com.ixdetia.android;

import android.app.Application;

import com.ixdetia.android.util.AndroidUtil;
import com.umeng.message.PushAgent;

public class IxdeTiaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        //获取应用级数据
        AppConfig.debug = AndroidUtil.getMetaDataBoolean(getApplicationContext(), "APP_DEBUG");
        // debug must be assigned before the serverUrl line below, because serverUrl's own
        // initializer ran at class load while debug was still false.
        AppConfig.printLog = AndroidUtil.getMetaDataBoolean(getApplicationContext(), "APP_PRINTLOG");
        /**
         * 设置服务器地址
         */
        AppConfig.serverUrl = (AppConfig.debug ? "https://test.recipes.example" : "https://mobile.recipes.example");

        // Both handlers keep this Application so they can reach the application context later.
        PushNotificationHandler notificationHandler = new PushNotificationHandler(this);
        PushAgent.getInstance(this).setNotificationClickHandler(notificationHandler);
        PushMessageHandler messageHandler = new PushMessageHandler(this);
        PushAgent.getInstance(this).setMessageHandler(messageHandler);
    }
}
