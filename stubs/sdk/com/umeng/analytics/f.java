// Stand-in for the Umeng analytics SDK (written from the app's calls): the same calls as MobclickAgent.
package com.umeng.analytics;

import android.content.Context;

public class f {

    public static void a(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void b(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void a(boolean value) {
    }

    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }
}
