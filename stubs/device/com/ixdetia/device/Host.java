// The host around the app under Robolectric: starts the stand-in server, points the app at it and runs the main looper.
package com.ixdetia.device;

import android.os.Looper;

import com.ixdetia.android.AppConfig;
import com.ixdetia.server.IxdeTiaServer;
import com.qiniu.android.storage.Zone;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    private static IxdeTiaServer server;

    /** Starts the stand-in server once and points the app's backend, upload and image settings at it. */
    public static IxdeTiaServer start() throws Exception {
        if (server == null) {
            server = new IxdeTiaServer();
            server.start(0);
        }
        String host = "127.0.0.1";
        AppConfig.serverUrl = "http://" + host + ":" + server.getPort();
        AppConfig.uploadZone = new Zone(host, host, host);
        AppConfig.uploadPort = server.getPort();
        AppConfig.uploadPutThreshold = Integer.MAX_VALUE;
        AppConfig.imageHost = AppConfig.serverUrl + "/";
        return server;
    }

    public static void stop() throws Exception {
        if (server != null) server.stop();
        server = null;
    }

    /** Runs the main looper for the given time, so network answers posted to it arrive. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            Thread.sleep(20);
        }
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
