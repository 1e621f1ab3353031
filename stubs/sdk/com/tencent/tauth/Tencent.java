// Stand-in for the Tencent QQ login SDK (written from the app's calls): the user always approves.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Always true here; the SDK answers by whether the QQ client is installed.
     */
    public boolean isSupportSSOLogin(Activity activity) {
        return true;
    }

    /**
     * Answers as if the user approved: hands the listener, on the main thread, a result with a new
     * token and this device's openid for the app.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        // Never calls onError or onCancel, unlike the SDK.
        final JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
            result.put("access_token", UUID.randomUUID().toString());
            result.put("expires_in", 7776000);
            result.put("openid", openId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }

    // the same user gets the same openid on every login
    private String openId() {
        SharedPreferences prefs = context.getSharedPreferences("tencent_stand_in", Context.MODE_PRIVATE);
        String openId = prefs.getString("openid_" + appId, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString();
            prefs.edit().putString("openid_" + appId, openId).commit();
        }
        return openId;
    }

    /**
     * login answers the listener directly, so no result comes back through the activity.
     */
    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
