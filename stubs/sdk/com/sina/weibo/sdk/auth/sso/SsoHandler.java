// Stand-in for the Sina Weibo SDK (written from the app's calls): the user always approves.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {

    private final Activity activity;

    /**
     * authInfo is ignored; the SDK takes the app key, redirect and scope from it.
     */
    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    /**
     * Answers as if the user approved: hands the listener, on the main thread, a new token for this
     * device's user.
     */
    public void authorizeClientSso(final WeiboAuthListener listener) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("weibo_stand_in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            // the same user gets the same uid on every login
            uid = String.valueOf(1000000000L + new Random().nextInt(Integer.MAX_VALUE));
            prefs.edit().putString("uid", uid).commit();
        }
        final Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("expires_in", "157679999");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /**
     * authorizeClientSso answers the listener directly, so no result comes back through the
     * activity.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
