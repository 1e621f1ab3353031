// Stand-in for the Umeng analytics SDK (written from the app's calls): events stay in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /** Recorded events, e.g. "start MainTabActivity", "end MainTabActivity", "resume", "pause". */
    public static final List<String> events = new ArrayList<String>();

    public static void onPageStart(String page) {
        events.add("start " + page);
    }

    public static void onPageEnd(String page) {
        events.add("end " + page);
    }

    public static void onResume(Context context) {
        events.add("resume");
    }

    public static void onPause(Context context) {
        events.add("pause");
    }
}
