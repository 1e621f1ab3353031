/*
 * Thin wrappers over android.util.Log that drop any call whose tag or message is null or empty
 * instead of logging it. The throwable variants use the three-argument overload when a throwable
 * is given and the two-argument one otherwise.
 */
package com.ixdetia.photopicker;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    public static void logInfo(String tag, String info) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(info)) {
            Log.i(tag, info);
        }
    }

    public static void logWarningWithThrowable(String tag,String message,Throwable tr) {
        if (!TextUtils.isEmpty(tag))
        {
            // An empty message suppresses the log even when a throwable is present, so the
            // exception itself is not recorded.
            if (!TextUtils.isEmpty(message) && tr == null)
            {
                Log.w(tag,message);
            }else if(!TextUtils.isEmpty(message) && tr != null)
            {
                Log.w(tag,message,tr);
            }
        }
    }

    public static void logWarning(String tag, String info) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(info)) {
            Log.w(tag, info);
        }
    }

    public static void logErrorWithThrowable(String tag,String message,Throwable tr)
    {
        if (!TextUtils.isEmpty(tag))
        {
            if (!TextUtils.isEmpty(message) && tr == null)
            {
                Log.e(tag,message);
            }else if(!TextUtils.isEmpty(message) && tr != null)
            {
                Log.e(tag,message,tr);
            }
        }
    }

    public static void logError(String tag, String info) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(info)) {
            Log.e(tag, info);
        }
    }

}
