// The host around the app under Robolectric: starts the stand-in server, points the app at it and runs the main looper.
package com.ixdetia.device;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.ixdetia.android.AppConfig;
import com.ixdetia.android.service.IxdeTiaService;
import com.ixdetia.android.util.PrefsHelper;
import com.ixdetia.server.IxdeTiaServer;
import com.qiniu.android.storage.Zone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    private static IxdeTiaServer server;

    /** Starts a new, empty stand-in server and points the app's backend, upload and image settings at it. */
    public static IxdeTiaServer start() throws Exception {
        newProcess();
        stop();
        server = new IxdeTiaServer();
        server.start(0);
        String host = "127.0.0.1";
        AppConfig.serverUrl = "http://" + host + ":" + server.getPort();
        AppConfig.uploadZone = new Zone(host, host, host);
        AppConfig.uploadPort = server.getPort();
        AppConfig.uploadPutThreshold = Integer.MAX_VALUE;
        AppConfig.imageHost = AppConfig.serverUrl + "/";
        bindAppService();
        return server;
    }

    /** Each test's application is a new app start: static state the app caches (PrefsHelper's preferences) starts empty again. */
    private static void newProcess() throws Exception {
        Field prefs = PrefsHelper.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /** Lets bindService reach the app's own service, created as the device would (Robolectric binds nothing by itself). */
    private static void bindAppService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<IxdeTiaService> service = Robolectric.buildService(IxdeTiaService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IxdeTiaService.class),
                service.get().onBind(new Intent(app, IxdeTiaService.class)));
    }

    public static void stop() throws Exception {
        if (server != null) server.stop();
        server = null;
    }

    /** Runs the main looper, its clock moving with real time, so network answers and delayed posts arrive. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The looper's clock moves only in these 20 ms steps; on a device it runs by itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            Thread.sleep(20);
        }
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Writes a real JPEG photo of the given size, as a camera would. */
    public static File photo(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) image.setRGB(x, y, x * 255 / width << 16 | y * 255 / height << 8 | 0x60);
        }
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * Plays the host's camera, crop or gallery app for the activity's last startActivityForResult: writes a
     * photo where the intent's "output" extra asks, or else hands one back as the result's data.
     */
    public static Intent answerWithPhoto(Activity activity) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent result = new Intent();
        if (output != null) {
            photo(new File(output.getPath()), 640, 480);
        } else {
            result.setData(Uri.fromFile(photo(new File(activity.getCacheDir(), "picked.jpg"), 640, 480)));
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        return request;
    }
}
