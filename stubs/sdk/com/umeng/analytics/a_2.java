// Stand-in for the Umeng analytics SDK (written from the app's calls).
package com.umeng.analytics;

public class a_2 {

    public static void a(boolean value) {
    }
}
