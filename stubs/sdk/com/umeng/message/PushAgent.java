// Stand-in for the Umeng push SDK (written from the app's calls): no push service is contacted.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final SharedPreferences prefs;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /**
     * Empty here; the SDK records the app launch for its statistics.
     */
    public void onAppStart() {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setMuteDurationSeconds(int seconds) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /**
     * Registers this device and hands its token to the callback on the main thread.
     */
    public void enable(final IUmengRegisterCallback callback) {
        final String token = token();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegistered(token);
            }
        });
    }

    /**
     * Registers this device without a callback.
     */
    public void enable() {
        token();
    }

    /**
     * The device token is made on the first registration and kept.
     */
    private String token() {
        String token = prefs.getString("device_token", null);
        if (token == null) {
            // A local UUID, not a token issued by Umeng's servers.
            token = UUID.randomUUID().toString();
            prefs.edit().putString("device_token", token).commit();
        }
        return token;
    }

    public boolean addAlias(String alias, String type) throws Exception {
        // Kept locally only; the SDK registers the alias with Umeng's server.
        return prefs.edit().putString("alias_" + type, alias).commit();
    }

    public void removeAlias(String alias, String type) throws Exception {
        if (alias.equals(prefs.getString("alias_" + type, null))) {
            prefs.edit().remove("alias_" + type).commit();
        }
    }

    /**
     * What the push service does when a message arrives: a custom message (custom set) goes to
     * dealWithCustomMessage, any other to dealWithNotificationMessage. Runs on the calling thread.
     */
    public void deliver(UMessage msg) {
        if (msg.custom != null) {
            messageHandler.dealWithCustomMessage(context, msg);
        } else {
            messageHandler.dealWithNotificationMessage(context, msg);
        }
    }

    /**
     * What the push service does when a shown message is clicked: a custom message goes to
     * dealWithCustomAction, a notification to openActivity. Runs on the calling thread.
     */
    public void click(UMessage msg) {
        if (msg.custom != null) {
            clickHandler.dealWithCustomAction(context, msg);
        } else {
            clickHandler.openActivity(context, msg);
        }
    }
}
