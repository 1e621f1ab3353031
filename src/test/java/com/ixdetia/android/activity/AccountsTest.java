/*
 * Robolectric tests with native graphics that drive the account screens against the running
 * server. Screens are built with Robolectric.buildActivity, views are clicked, and results are
 * passed back through receiveResult. Each outcome is checked twice: in the phone's stored session
 * (UserSession, PrefsHelper) and in what the server returns, read through Seed. Server data for
 * other phones comes from Seed, and a phone session from Seed.logIn. Private helpers wrap the
 * repeated steps: launching on the profile tab, opening the login screen it starts, choosing an
 * avatar source, playing the crop while waiting for the upload, and looking up a third-party
 * account.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ixdetia.android.R;
import com.ixdetia.android.Seed;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.gsonmodel.ShareListGsonModel;
import com.ixdetia.android.request.OtherRegisterRequest;
import com.ixdetia.android.request.ShareDetailRequest;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.PrefsHelper;
import com.ixdetia.android.util.StringUtils;
import com.ixdetia.device.Host;
import com.ixdetia.device.MediaScanner;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static com.ixdetia.android.Seed.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with QQ or Weibo, registering, name and avatar, changing the avatar, logging out; and the login gate. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountsTest {

    /**
     * JUnit makes a new instance for each test, so this is fetched fresh every time.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs first, before storage is set up, in every test.
        Host.start();
        // the device's storage, where the launcher makes the app's folders
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Called only after the storage state is set to mounted.
        AndroidUtil.createSdcardDirs();
        MediaScanner.install();
    }

    @Test
    public void qqLoginFromTheProfileTabAsksForANameOnlyTheFirstTime() throws Exception {
        LoginActivity login = openLogin(launchOnProfileTab());
        login.findViewById(R.id.ll_qq_login_button).performClick();
        // Waits for the screen the login opens for a result and takes it, so later peeks no longer
        // see it.
        ShadowActivity.IntentForResult next = nextForResult(login);
        assertEquals(SetUserNameActivity.class.getName(), next.intent.getComponent().getClassName());
        // Request code 2 is the one the login screen uses to open the name step.
        assertEquals(2, next.requestCode);
        // The server's answer for the stored QQ openId must give the same uid and ttToken the
        // phone stored.
        JsonObject account = serverAccount(1, PrefsHelper.getString(app, "KEY_QQ_OPENID"));
        assertEquals(account.get("uid").getAsInt(), UserSession.getMyUid(app));
        assertEquals(account.get("ttToken").getAsString(), UserSession.getMyTtToken(app));

        // the account got a name and an avatar on another phone; after a logout, logging in again goes straight back
        Seed.name(account, "Baker");
        // Wiping every preference stands in for the logout before the second login.
        PrefsHelper.clearAll(app);
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.idleFor(100);
        again.findViewById(R.id.ll_qq_login_button).performClick();
        Host.waitFor(() -> again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // No screen opened for a result: the name step is skipped now that the account has a name.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertEquals(account.get("uid").getAsInt(), UserSession.getMyUid(app));
        assertEquals("Baker", UserSession.getMyUsername(app));
    }

    @Test
    public void weiboLoginRegistersTheWeiboUserAndOpensTheNameAndAvatarStep() throws Exception {
        LoginActivity login = openLogin(launchOnProfileTab());
        login.findViewById(R.id.ll_weibo_login_button).performClick();
        ShadowActivity.IntentForResult next = nextForResult(login);

        assertEquals(SetUserNameActivity.class.getName(), next.intent.getComponent().getClassName());
        // Looked up with otherType 2 and the stored Weibo openId, against 1 for QQ in the test
        // above.
        JsonObject account = serverAccount(2, PrefsHelper.getString(app, "KEY_SINA_OPENID"));
        assertEquals(account.get("uid").getAsInt(), UserSession.getMyUid(app));
        assertEquals(account.get("ttToken").getAsString(), UserSession.getMyTtToken(app));
        // The stored expiry is epoch milliseconds as text and must lie in the future.
        assertTrue(Long.parseLong(PrefsHelper.getString(app, "KEY_SINA_EXPIRES_TIME")) > System.currentTimeMillis());
    }

    @Test
    public void registerFromTheLoginScreenLogsTheNewAccountIn() throws Exception {
        MainTabActivity main = launchOnProfileTab();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.btn_register).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        // Request code 1 is the one the login screen uses to open registration.
        assertEquals(1, opened.requestCode);
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, opened.intent).setup().get();
        Host.idleFor(100);
        type(register, R.id.et_email, "baker@example.com");
        type(register, R.id.et_pwd, "secret12");
        // Whatever is typed into this third field comes back below as the account's username.
        type(register, R.id.et_pwd_second, "Baker");
        register.findViewById(R.id.btn_register_next_step).performClick();
        Host.waitFor(() -> register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Passing the registration's OK back to the login screen must make it finish too.
        shadowOf(login).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        // the server knows the account by the stored session, under the name typed in the third field
        JsonObject me = session();
        int shareId = Seed.recipe(me, "Rye loaf", 1);
        JsonObject detail = Seed.send(new ShareDetailRequest(shareId), null);
        assertEquals(UserSession.getMyUid(app), detail.getAsJsonObject("user").get("uid").getAsInt());
        // The recipe's author, as the server reports it, is the stored uid under the name typed at
        // registration.
        assertEquals("Baker", detail.getAsJsonObject("user").get("userName").getAsString());
        assertEquals("Baker", UserSession.getMyUsername(app));
    }

    @Test
    public void firstLoginSetsANameAndACameraAvatarTurnedUpright() throws Exception {
        logIn("me");
        final SetUserNameActivity set = Robolectric.buildActivity(SetUserNameActivity.class,
                new Intent(app, SetUserNameActivity.class)).setup().get();
        Host.idleFor(100);
        // Position 0 picks the camera; 101 is the camera's request code.
        chooseAvatarSource(set, 0);
        // the host's camera writes a landscape shot that its EXIF turns a quarter to the right
        ShadowActivity.IntentForResult camera = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(101, camera.requestCode);
        // The shot is written to the file the camera intent names in EXTRA_OUTPUT.
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Host.photo(shot, 640, 480);
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Delivers the camera's OK; the app then prepares the crop from that file.
        shadowOf(set).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        // the crop gets an upright copy of the shot
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the dimensions are decoded. Turning the 640×480 shot a quarter gives 480 wide by
        // 640 high.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropAndUpload(set).getData().getPath(), bounds);
        assertEquals(480, bounds.outWidth);
        assertEquals(640, bounds.outHeight);

        type(set, R.id.et_nickname, "面包Baker");
        // The top-right button submits the name together with the uploaded avatar.
        set.findViewById(R.id.top_c_manager_right_iv).performClick();
        Host.waitFor(() -> set.isFinishing());
        assertEquals("登录成功", Host.latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        JsonObject account = serverAccount(1, "me");
        assertEquals("面包Baker", account.get("userName").getAsString());
        // The avatar key saved on the server is the one the upload put into avatarId.
        assertEquals(set.avatarId, account.get("avatarId").getAsString());
        assertEquals("面包Baker", UserSession.getMyUsername(app));
        assertEquals(set.avatarId, UserSession.getMyAvatarId(app));
    }

    @Test
    public void theCameraAndTheCropAnswerTheNameStepAfterItWasRecreatedWhileTheyWereOpen() throws Exception {
        logIn("me");
        ActivityController<SetUserNameActivity> screen = Robolectric.buildActivity(SetUserNameActivity.class,
                new Intent(app, SetUserNameActivity.class)).setup();
        Host.idleFor(100);
        chooseAvatarSource(screen.get(), 0);
        Intent camera = nextForResult(screen.get()).intent;
        Host.photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 640, 480);
        // The screen is recreated before the camera result arrives, so the new instance must
        // handle it with what it kept from the old one.
        shadowOf(screen.recreate().get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = nextForResult(screen.get()).intent;
        // The crop's output file gets a 100×100 picture before a second recreation.
        Host.photo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 100, 100);
        final SetUserNameActivity set = screen.recreate().get();
        shadowOf(set).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // A non-null avatarId after the second recreation shows the crop result led to an upload.
        Host.waitFor(() -> set.avatarId != null);
    }

    @Test
    public void aNameOutsideTheRuleIsRefusedAndNothingIsSent() throws Exception {
        logIn("me");
        SetUserNameActivity set = Robolectric.buildActivity(SetUserNameActivity.class,
                new Intent(app, SetUserNameActivity.class)).setup().get();
        // An avatar is preset so that only the name can fail the check.
        set.avatarId = Seed.upload(Seed.user("me"));
        // The empty name and the one containing '#' and '!' must both be refused.
        for (String name : new String[]{"", "Baker#1!"}) {
            type(set, R.id.et_nickname, name);
            set.findViewById(R.id.top_c_manager_right_iv).performClick();
            Host.idleFor(50);
            assertEquals("用户名长度为2-10，只允许中英文和数字", Host.latestToast());
            // No request object was made, so nothing went to the server.
            assertNull(set.currentRequest);
            assertFalse(set.isFinishing());
        }
    }

    @Test
    public void skippingTheNameStepKeepsTheLoginAndSavesNothing() throws Exception {
        logIn("me");
        SetUserNameActivity set = Robolectric.buildActivity(SetUserNameActivity.class,
                new Intent(app, SetUserNameActivity.class)).setup().get();
        set.findViewById(R.id.btn_skip).performClick();
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(StringUtils.isLoggedIn(app));
        // The server account still has no userName field after the skip.
        assertFalse(serverAccount(1, "me").has("userName"));
    }

    @Test
    public void changingTheAvatarFromTheProfileShowsTheNewOne() throws Exception {
        // The account is named on the server before this phone logs in.
        Seed.name(Seed.user("me"), "Baker");
        logIn("me");
        MainTabActivity main = launchOnProfileTab();
        ImageView avatar = main.findViewById(R.id.iv_head);
        // Tapping the avatar opens the name step for a result, which is captured below.
        avatar.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        final SetUserNameActivity set = Robolectric.buildActivity(SetUserNameActivity.class, opened.intent).setup().get();
        Host.idleFor(100);
        // Position 1 picks the gallery; 102 is the gallery's request code.
        chooseAvatarSource(set, 1);
        assertEquals(102, shadowOf(set).peekNextStartedActivityForResult().requestCode);
        Host.answerWithPhoto(set);
        cropAndUpload(set);
        set.findViewById(R.id.top_c_manager_right_iv).performClick();
        Host.waitFor(() -> set.isFinishing());
        // This toast differs from the one after a first login, because the screen was opened from
        // the profile.
        assertEquals("修改成功", Host.latestToast());

        String newAvatar = serverAccount(1, "me").get("avatarId").getAsString();
        assertEquals(set.avatarId, newAvatar);
        // Changing only the avatar leaves the name on the server as it was.
        assertEquals("Baker", serverAccount(1, "me").get("userName").getAsString());
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        // After the result, the profile avatar view is loading a URI that contains the new key.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(avatar).contains(newAvatar));
    }

    @Test
    public void logoutFromSettingsClearsTheSessionAndTheDraftAndGoesHomeAndTheNextUserSeesTheirOwnProfile() throws Exception {
        // The server holds one recipe by this user, which the profile list must show.
        Seed.recipe(Seed.name(Seed.user("me"), "Baker"), "Rye loaf", 1);
        logIn("me");
        MainTabActivity main = launchOnProfileTab();
        // The profile tab's fragment is found by the tag "tab3".
        final ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
        Host.waitFor(() -> profile.listAdapter.getCount() == 1);
        ForSaveObject draft = new ForSaveObject();
        draft.shareName = "Rye loaf";
        // A saved draft, which the logout is expected to remove.
        draft.saveObject(main);
        main.findViewById(R.id.top_c_manager_right_iv).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened.intent).setup().get();
        settings.findViewById(R.id.layout_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要退出登录？", shadowOf(dialog).getTitle());
        // Confirms the logout dialog's positive button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> settings.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertFalse(StringUtils.isLoggedIn(app));
        assertEquals("", UserSession.getMyTtToken(app));
        // The draft is gone: reading it back returns null.
        assertNull(new ForSaveObject().getObject(main));
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        // The launcher returns to the first tab once settings reports OK.
        assertEquals(0, main.tabHost.getCurrentTab());

        // another user logs in from the profile tab and sees their own avatar and recipes
        Seed.recipe(Seed.name(Seed.user("other"), "Other"), "Scone", 0);
        // Switching to the profile tab while logged out starts the login screen for a result.
        main.tabHost.setCurrentTab(2);
        Host.idleFor(100);
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        // The login is played through Seed rather than the screen, which is then answered with OK.
        logIn("other");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) main.findViewById(R.id.iv_head)).contains(UserSession.getMyAvatarId(app)));
        // The reused fragment must reload and show the new user's recipe, not the previous one's.
        Host.waitFor(() -> "Scone".equals(((ShareListGsonModel.Share) profile.listAdapter.getItem(0)).shareName));
    }

    @Test
    public void aSignedInRequestSentWhileLoggedOutOpensTheLoginScreen() throws Exception {
        // The recipe belongs to another user and this phone is not logged in.
        final int shareId = Seed.recipe(Seed.user("baker"), "Rye loaf", 1);
        final ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class,
                new Intent().putExtra("shareId", shareId)).setup().get();
        // Waits until the detail has loaded far enough for the collect button to exist and have a
        // click listener.
        Host.waitFor(() -> detail.findViewById(R.id.collect) != null && detail.findViewById(R.id.collect).hasOnClickListeners());
        detail.findViewById(R.id.collect).performClick();
        Host.idleFor(200);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The collect count on the server stays 0, so nothing was recorded.
        assertEquals(0, Seed.send(new ShareDetailRequest(shareId), null).get("userKeepCount").getAsInt());
    }

    /** The launcher, switched to the profile tab. */
    private static MainTabActivity launchOnProfileTab() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Index 2 is the profile tab.
        main.tabHost.setCurrentTab(2);
        Host.idleFor(100);
        return main;
    }

    /** The login screen the profile tab opens while logged out. */
    private static LoginActivity openLogin(MainTabActivity main) throws Exception {
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Fails at once if the profile tab opened anything but the login screen.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Host.idleFor(100);
        return login;
    }

    private static ShadowActivity.IntentForResult nextForResult(final Activity activity) throws Exception {
        // Waits, since the screen may be started after some delay; get then removes it from the
        // shadow's queue.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Taps the choose-avatar button and the popup's item: 0 the camera, 1 the gallery. */
    private static void chooseAvatarSource(SetUserNameActivity set, int position) {
        View button = set.findViewById(R.id.btn_camera_confirm);
        button.performClick();
        // The button's listener owns the popup, so its list is reached through the listener.
        ChooseAvatarListener listener = (ChooseAvatarListener) shadowOf(button).getOnClickListener();
        assertTrue(listener.listPopupWindow.isShowing());
        listener.listPopupWindow.performItemClick(position);
    }

    /** Waits for the system crop the app starts, plays it, and waits for the avatar upload; returns the crop intent. */
    private static Intent cropAndUpload(final SetUserNameActivity set) throws Exception {
        Host.waitFor(() -> shadowOf(set).peekNextStartedActivityForResult() != null);
        // 103 is the crop's request code; peeking leaves the intent in place for answerWithPhoto.
        assertEquals(103, shadowOf(set).peekNextStartedActivityForResult().requestCode);
        Intent crop = Host.answerWithPhoto(set);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The upload runs after the crop's answer; a non-null avatarId marks that it finished.
        Host.waitFor(() -> set.avatarId != null);
        return crop;
    }

    /** The server's answer for a later login of that third-party user: uid, ttToken, userName, avatarId... */
    private static JsonObject serverAccount(int otherType, String openId) throws Exception {
        OtherRegisterRequest request = new OtherRegisterRequest();
        request.otherType = otherType;
        request.openId = openId;
        // Sent unsigned, as a fresh login for that openId would be, and answers with the account's
        // fields.
        return Seed.send(request, null);
    }

    private JsonObject session() {
        // Same shape as Seed.user's answer, so Seed can sign requests as this phone.
        JsonObject me = new JsonObject();
        me.addProperty("uid", UserSession.getMyUid(app));
        me.addProperty("ttToken", UserSession.getMyTtToken(app));
        me.addProperty("qiniuToken", UserSession.getMyQnToken(app));
        return me;
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
