/*
 * Drives screens and the app's IxdeTiaService against the test host, which Host.start brings up
 * before each test. A screen opened with a seeded share must end up showing the server's data. A
 * refused session or a stopped host must leave the screen empty, with only the network tag as a
 * toast. Clients that send the service messages carrying tags get an answer to a request only
 * while they still hold that request's tag. The screens fill in after a round trip, so the checks
 * on a screen wait on Host.waitFor before asserting.
 */
package com.ixdetia.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdetia.android.R;
import com.ixdetia.android.Seed;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.request.ShareListByTypeRequest;
import com.ixdetia.android.service.IxdeTiaService;
import com.ixdetia.device.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A request sent from a screen travels through the app's own service to the server and back to that screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoundTripTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void screenGetsTheServersAnswer() throws Exception {
        // The screen gets only this share id, through the intent's shareId extra.
        int shareId = Seed.recipe(Seed.user("baker"), "Rye loaf", 2);

        final ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class,
                new Intent().putExtra("shareId", shareId)).setup().get();
        // The description check expects the seeded description to be the name plus " desc".
        Host.waitFor(() -> "Rye loaf".equals(text(detail, R.id.detail_share_name)));
        assertEquals("Rye loaf desc", text(detail, R.id.share_desc));
    }

    @Test
    public void refusedOrUnreachableServerGivesTheScreenTheNetworkTagAndNoResult() throws Exception {
        JsonObject user = Seed.user("baker");
        // A real uid with a token the server does not accept, so the request is refused rather
        // than unreachable.
        UserSession.setMyUid(RuntimeEnvironment.getApplication(), user.get("uid").getAsInt());
        UserSession.setMyTtToken(RuntimeEnvironment.getApplication(), "stale");
        final MessageActivity refused = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Host.waitFor(() -> "网络不给力>_<".equals(Host.latestToast()));
        assertEquals(0, refused.adapter.getCount());

        // Seeded before Host.stop while the server still answers; only the screen's own request
        // meets the stopped host.
        int shareId = Seed.recipe(user, "Rye loaf", 1);
        Host.stop();
        // The refused case already showed the same toast, so the wait counts toasts; waiting on
        // latestToast alone would pass at once.
        final int toasts = ShadowToast.shownToastCount();
        final ShareDetailActivity unreachable = Robolectric.buildActivity(ShareDetailActivity.class,
                new Intent().putExtra("shareId", shareId)).setup().get();
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("网络不给力>_<", Host.latestToast());
        assertEquals("", text(unreachable, R.id.detail_share_name));
    }

    @Test
    public void aClientThatLeavesTakesItsOwnTagAlongAndTheOthersStillGetTheirAnswers() throws Exception {
        Messenger service = new Messenger(Robolectric.setupService(IxdeTiaService.class).onBind(null));
        List<String> answered = new ArrayList<String>();
        // Each client appends its name to answered on any message it receives, so the list records
        // who was answered, in order.
        Messenger first = client(answered, "first"), other = client(answered, "other"), second = client(answered, "second");
        send(service, 9991, first, "page");
        send(service, 9991, other, "other page");
        send(service, 9991, second, "page");
        // second follows its 9991 with a 9992 for the same tag; first, with that tag too, must
        // still be answered while second must not.
        send(service, 9992, second, "page");
        // Sent with what 0 and no replyTo; other's tag "other page" does not match baseUrl "page",
        // so it stays unanswered.
        ShareListByTypeRequest request = new ShareListByTypeRequest(0, 0);
        request.baseUrl = "page";
        send(service, 0, null, request);
        Host.waitFor(() -> !answered.isEmpty());
        assertEquals(Arrays.asList("first"), answered);
    }

    private static Messenger client(final List<String> answered, final String name) {
        return new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answered.add(name);
            }
        });
    }

    private static void send(Messenger to, int what, Messenger replyTo, Object obj) throws Exception {
        // Message.obtain takes no Handler here; Messenger.send hands the message to the Handler
        // behind that Messenger.
        Message msg = Message.obtain(null, what, obj);
        msg.replyTo = replyTo;
        to.send(msg);
    }

    /**
     * Gives "" for a missing view as well as an empty one.
     */
    private static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
