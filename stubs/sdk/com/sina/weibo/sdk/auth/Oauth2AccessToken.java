// Stand-in for the Sina Weibo SDK (written from the app's calls).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private final String uid;
    private final String token;
    private final long expiresTime;

    private Oauth2AccessToken(String uid, String token, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    /**
     * Reads "uid", "access_token" and "expires_in" (seconds from now); a missing or bad expiry
     * gives an expired token.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        long expiresTime = 0;
        try {
            expiresTime = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in")) * 1000;
        } catch (NumberFormatException e) {
        }
        return new Oauth2AccessToken(values.getString("uid"), values.getString("access_token"), expiresTime);
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && expiresTime > System.currentTimeMillis();
    }
}
