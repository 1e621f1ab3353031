/*
 * Robolectric tests of push handling against the shown PushAgent calls. Starting the launcher
 * activity must leave a device token stored and the push alias set to the stored uid. Messages
 * delivered through deliver must then show, or not show, notifications depending on the need-push
 * flag, the message type, whether the message is custom, whether the app is in the foreground and
 * whether a uid is stored. Each test sets up the session through UserSession, fakes the process
 * importance with foreground, and reads what appeared through shown.
 */
package com.ixdetia.android;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ixdetia.android.activity.MainTabActivity;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.device.Host;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before the application is fetched, for every test.
        Host.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartRegistersStoresTheTokenAndSetsTheAliasOfTheUser() throws Exception {
        UserSession.setMyUid(app, 7);
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The alias is awaited rather than asserted right after setup, since it only shows up
        // later; 7 is the uid stored just above.
        Host.waitFor(() -> UserSession.getLastSetAlias(app) == 7);
        assertFalse(UserSession.getDevToken(app).isEmpty());
    }

    @Test
    public void laterStartSetsAnAliasThatWasNeverSet() throws Exception {
        // A token is already stored, so this test checks only that the alias still gets set.
        UserSession.setDevToken(app, "token-from-an-earlier-start");
        UserSession.setMyUid(app, 7);
        Robolectric.buildActivity(MainTabActivity.class).setup();
        Host.waitFor(() -> UserSession.getLastSetAlias(app) == 7);
    }

    @Test
    public void withPushesOffOnlyAllIsShownAndStepMarksANewMessage() throws Exception {
        UserSession.setMyUid(app, 7);
        UserSession.setNeedPush(app, false);
        foreground(true);
        // Six deliveries in all: each of three types, once as custom and once as a notification.
        for (String type : new String[]{"all", "step", "comment"}) {
            deliver(type, true);
            deliver(type, false);
        }
        // Only the two "all" deliveries produce notifications; step and comment add nothing to the
        // screen.
        assertEquals(Arrays.asList("all: all text", "all: all text"), shown());
        assertTrue(UserSession.isHaveNewMsg(app));
    }

    @Test
    public void withPushesOnCustomNeedsTheForegroundAndNotificationsALoggedInUser() throws Exception {
        // No uid is stored yet and the app is in the foreground, so only the custom message may
        // show.
        foreground(true);
        deliver("comment", true);
        deliver("comment", false);
        // Exactly one entry: the notification copy of the same type was not shown while logged
        // out.
        assertEquals(Arrays.asList("comment: comment text"), shown());

        UserSession.setMyUid(app, 7);
        // With a uid stored and the app in the background, the custom copy is dropped and the
        // notification copy is shown, which makes two entries in total.
        foreground(false);
        deliver("comment", true);
        UMessage message = deliver("comment", false);
        assertEquals(Arrays.asList("comment: comment text", "comment: comment text"), shown());
        assertFalse(UserSession.isHaveNewMsg(app));

        // Clicking the last delivered notification message must start the launcher activity.
        PushAgent.getInstance(app).click(message);
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Plays the push service: a custom message or a notification of the type, titled with the type. */
    private UMessage deliver(String type, boolean custom) {
        UMessage message = new UMessage();
        // The type goes both into l and into the title, so shown() can tell deliveries apart by
        // "type: type text".
        message.l = type;
        message.title = type;
        message.text = type + " text";
        // A non-null custom body ("{}") makes it a custom message; null leaves it a notification.
        message.custom = custom ? "{}" : null;
        PushAgent.getInstance(app).deliver(message);
        return message;
    }

    /** The notifications on the screen, as "title: text". */
    private List<String> shown() {
        List<String> shown = new ArrayList<String>();
        // Reads the notifications the Robolectric shadow of the notification manager has recorded,
        // title and text taken from the extras.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    private void foreground(boolean foreground) {
        // The running-process list is replaced by a single entry for this package, so any
        // foreground check sees only the importance chosen here: FOREGROUND or CACHED.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }
}
