package com.ixdetia.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Patterns;
import android.view.ViewGroup;

import com.ixdetia.android.b.UserSession;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * String checks and small helpers shared by the activities, requests and push handlers.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * A user is logged in when a positive uid is stored.
     */
    public static boolean isLoggedIn(Context context) {
        return UserSession.getMyUid(context) > 0;
    }

    /**
     * True when this package's process is in the foreground.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * One-way encoding of the password: the MD5 of its UTF-8 bytes as lower-case hex.
     */
    public static String encodePassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The account is an e-mail address.
     */
    public static boolean isValidAccount(String account) {
        return !isEmpty(account) && Patterns.EMAIL_ADDRESS.matcher(account).matches();
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * Only Chinese characters, letters and digits; the length is checked by the callers.
     */
    public static boolean isAlphanumeric(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
    }

    /**
     * The height that keeps the w:h ratio at width fixWidth; WRAP_CONTENT when the width is unknown.
     */
    public static int calcHeight(int fixWidth, int w, int h) {
        if (w <= 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return Math.round(fixWidth * h / (float) w);
    }
}
