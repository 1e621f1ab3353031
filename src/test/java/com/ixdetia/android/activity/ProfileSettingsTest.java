/*
 * Robolectric tests for the profile tab, the settings screen and the suggestion screen, using
 * users and recipes made through Seed. The profile is reached through the main tab activity by
 * showProfile, which selects position 2, advances the main looper past the delayed first load and
 * fetches the fragment tagged "tab3". Server replies are awaited with Host.waitFor, and sessions
 * come from Seed.logIn, either before a screen opens or before a login result is handed back.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdetia.android.R;
import com.ixdetia.android.Seed;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.gsonmodel.ShareListGsonModel;
import com.ixdetia.android.request.KeepBuyListRequest;
import com.ixdetia.android.request.KeepShareRequest;
import com.ixdetia.android.request.ShareDetailRequest;
import com.ixdetia.device.Host;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.ixdetia.android.Seed.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void profileShowsAvatarMyRecipesAndCountsAndOpensItsScreens() throws Exception {
        // One recipe by this user, collected by them and with its buy list kept, so both counters
        // below read 1; the buy list's id comes from the detail response.
        JsonObject me = Seed.name(Seed.user("me"), "Baker");
        int shareId = Seed.recipe(me, "Chiffon", 1);
        Seed.send(new KeepShareRequest(shareId), me);
        Seed.send(new KeepBuyListRequest(Seed.send(new ShareDetailRequest(shareId), me).getAsJsonObject("buyList").get("buyListId").getAsInt()), me);
        // The session is made only after seeding, so the profile opens already logged in.
        logIn("me");
        // A push message with l set to "step" is delivered before the screen opens; the messages
        // row shows the new-sign drawable for it.
        UMessage step = new UMessage();
        step.l = "step";
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(step);

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        final ProfileFragment profile = showProfile(activity);
        // The header with the avatar and the messages row sits three parents above the collected
        // counter.
        final View header = (View) profile.collectedText.getParent().getParent().getParent();
        // The single recipe row and the avatar drawable arrive separately, so both are waited for.
        Host.waitFor(() -> profile.listAdapter.getCount() == 1 && ((ImageView) header.findViewById(R.id.iv_head)).getDrawable() != null);
        // The row is built straight from the adapter, with a throwaway FrameLayout as its parent.
        View row = profile.listAdapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Chiffon", ((TextView) row.findViewById(R.id.tv_work_name)).getText().toString());
        // A recipe created during the test shows the relative date text, not a calendar date.
        assertEquals("今天", ((TextView) row.findViewById(R.id.tv_work_create_date)).getText().toString());
        assertEquals("1\n收藏", profile.collectedText.getText().toString());
        assertEquals("1\n购物单", profile.buyListText.getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        profile.collectedText.performClick();
        Intent started = shadow.getNextStartedActivity();
        assertEquals(CommListActivity.class.getName(), started.getComponent().getClassName());
        // The collected counter opens the list screen with listType 1; the buy-list counter uses
        // listType 2.
        assertEquals(1, started.getIntExtra("listType", 0));
        profile.buyListText.performClick();
        assertEquals(2, shadow.getNextStartedActivity().getIntExtra("listType", 0));
        TextView messages = header.findViewById(R.id.tv_myMsg);
        // Index 2 of the compound drawables is the right-hand one; clicking the row removes it
        // before opening the messages screen.
        assertEquals(R.drawable.main_tab_new_sign, shadowOf(messages.getCompoundDrawables()[2]).getCreatedFromResId());
        messages.performClick();
        assertNull(messages.getCompoundDrawables()[2]);
        assertEquals(MessageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        profile.getView().findViewById(R.id.top_c_manager_right_iv).performClick();
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void profileAsksForLoginAndLoadsWhenItComesBack() throws Exception {
        JsonObject me = Seed.user("me");
        Seed.recipe(me, "Scone", 0);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        final ProfileFragment profile = showProfile(activity);
        // Without a session the profile asks for login and has no adapter yet.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertNull(profile.listAdapter);

        logIn("me");
        // The session must exist before the OK result arrives; the load is again posted with a
        // delay, so the looper is advanced past it.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Host.waitFor(() -> profile.listAdapter.getCount() == 1);
        assertEquals("Scone", ((ShareListGsonModel.Share) profile.listAdapter.getItem(0)).shareName);
    }

    @Test
    public void settingsTurnPushesOffAndOnAndShowAboutUs() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox box = settings.findViewById(R.id.cb_need_push);
        // Pushes start enabled; each tap on the row flips both the box and the value
        // UserSession.isNeedPush reads back.
        assertTrue(box.isChecked());
        settings.findViewById(R.id.layout_push).performClick();
        assertFalse(box.isChecked());
        assertFalse(UserSession.isNeedPush(settings));
        settings.findViewById(R.id.layout_push).performClick();
        assertTrue(box.isChecked());
        assertTrue(UserSession.isNeedPush(settings));

        settings.findViewById(R.id.layout_about).performClick();
        // The about screen is built from the intent settings started, and its WebView must have
        // loaded the fixed page.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("http://www.sweetshop.example", shadowOf((WebView) about.findViewById(R.id.wv_about_us)).getLastLoadedUrl());
    }

    @Test
    public void suggestionThanksAndClosesOnlyWhenTheServerTookIt() throws Exception {
        logIn("me");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_suggest).performClick();
        final SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        EditText content = suggestion.findViewById(R.id.content);
        content.setText("a");
        suggestion.findViewById(R.id.submit_btn).performClick();
        // A one-character text draws the prompt toast instead of being sent.
        Host.waitFor(() -> "请填写您的宝贵意见。".equals(Host.latestToast()));

        content.setText("More cakes with less sugar");
        // A stale token makes the server refuse the suggestion; only a new toast is awaited, and
        // the screen must stay open with its text kept.
        UserSession.setMyTtToken(suggestion, "stale");
        final int toasts = ShadowToast.shownToastCount();
        suggestion.findViewById(R.id.submit_btn).performClick();
        Host.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(suggestion.isFinishing());
        assertEquals("More cakes with less sugar", content.getText().toString());

        // Logging in again replaces the stale token, so this submit succeeds and closes the
        // screen.
        logIn("me");
        suggestion.findViewById(R.id.submit_btn).performClick();
        Host.waitFor(() -> suggestion.isFinishing());
        assertEquals("提交成功，感谢您的宝贵意见！", Host.latestToast());
    }

    private static ProfileFragment showProfile(MainTabActivity activity) throws Exception {
        activity.tabHost.setCurrentTab(2);
        // the first page loads from a check posted half a second after the views are built
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag("tab3");
    }
}
