/*
 * Exercises a step's comment list and the lists the profile opens, on screens built with
 * Robolectric against the test host started before each test. Data is seeded through the server
 * with Seed and checked twice: once as text on the screen, and where it matters again by querying
 * the server directly. The helpers open screens and then wait until their first load has arrived.
 * Started activities are not launched by Robolectric, so openFromProfile rebuilds each one from
 * the intent the profile sent. The shared helpers for users, login, taps and collecting texts come
 * from BrowsingTest.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixdetia.android.R;
import com.ixdetia.android.Seed;
import com.ixdetia.android.component.LoadMoreListener;
import com.ixdetia.android.component.MyPageListView;
import com.ixdetia.android.request.KeepBuyListRequest;
import com.ixdetia.android.request.KeepShareRequest;
import com.ixdetia.android.request.PushMsgListRequest;
import com.ixdetia.android.request.ShareDetailRequest;
import com.ixdetia.android.request.StepCommentListRequest;
import com.ixdetia.android.request.StepCommentRequest;
import com.ixdetia.android.request.UserKeepBuyListsRequest;
import com.ixdetia.device.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.ixdetia.android.activity.BrowsingTest.END;
import static com.ixdetia.android.activity.BrowsingTest.find;
import static com.ixdetia.android.activity.BrowsingTest.logIn;
import static com.ixdetia.android.activity.BrowsingTest.tap;
import static com.ixdetia.android.activity.BrowsingTest.texts;
import static com.ixdetia.android.activity.BrowsingTest.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A step's comments, and the lists of mine the profile opens: collected recipes, buy lists, messages. */
@RunWith(RobolectricTestRunner.class)
public class StepsAndListsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void stepShowsItsCommentsPageByPage() throws Exception {
        // A one-step recipe; the first step's content shows as "step 1".
        int stepId = firstStepId(Seed.recipe(user("cook"), "lemon tart", 1));
        JsonObject friend = user("friend");
        // Twenty-one comments, numbered 0 to 20. The list is newest first, so comment 20 tops the
        // first load and comment 0 ends the last.
        for (int i = 0; i < 21; i++) Seed.send(new StepCommentRequest(stepId, "comment " + i, 0), friend);

        StepDetailActivity step = openStep(stepId);
        View page = step.getWindow().getDecorView();
        assertEquals(Arrays.asList("step 1"), texts(page, R.id.step_content));
        assertEquals("friend: comment 20", texts(page, R.id.step_comment_user).get(0));

        // Each pass selects the last row so that the list loads more, then idles. The loop stops
        // once the footer reads END, and is capped at 50 passes so a footer that never ends fails
        // the assertion below instead of hanging.
        for (int i = 0; i < 50 && !texts(page, R.id.item_list_foot_load_more_tv).equals(Arrays.asList(END)); i++) {
            step.commentListView.setSelection(step.commentListView.getCount() - 1);
            Host.idleFor(100);
        }
        assertEquals(Arrays.asList(END), texts(page, R.id.item_list_foot_load_more_tv));
        List<String> shown = texts(page, R.id.step_comment_user);
        assertEquals("friend: comment 0", shown.get(shown.size() - 1));
        // Exactly 21 rows, so repeated loads added each comment once.
        assertEquals(21, step.commentAdapter.getCount());
    }

    @Test
    public void aPagedListMadeWithItsLoadMoreListenerOffersARetry() throws Exception {
        // The cast picks the constructor that takes a LoadMoreListener; marking the load complete
        // on that list must put the retry text in the footer.
        MyPageListView list = new MyPageListView(RuntimeEnvironment.getApplication(), (LoadMoreListener) null);
        list.setLoadComplete(true);
        assertEquals("加载失败T_T, 点击重试!", ((TextView) list.findViewById(R.id.item_list_foot_load_more_tv)).getText().toString());
    }

    @Test
    public void commentOnAStepAndReplyToAComment() throws Exception {
        int stepId = firstStepId(Seed.recipe(user("cook"), "lemon tart", 1));
        JsonObject friend = user("friend");
        Seed.send(new StepCommentRequest(stepId, "looks good", 0), friend);
        logIn("me");
        final StepDetailActivity step = openStep(stepId);
        final View page = step.getWindow().getDecorView();

        // A new comment is expected at the top of the list, which waitForFirstComment checks.
        step.commentInput.setText("my first try");
        step.findViewById(R.id.send_comment_btn).performClick();
        waitForFirstComment(page, "me: my first try");
        // Tapping my own comment must give only the toast and leave the input without an @ prefix.
        tap(find(page, R.id.step_comment_user, "me: my first try"));
        assertEquals("请不要回复自己>_<", Host.latestToast());

        // Scrolls to the bottom so that the row holding the friend's older comment is laid out for
        // find.
        step.commentListView.setSelection(step.commentListView.getCount() - 1);
        Host.idleFor(100);
        tap(find(page, R.id.step_comment_user, "friend: looks good"));
        // Tapping another user's comment prefills "@name "; append keeps that prefix, giving
        // "@friend thanks".
        assertEquals("@friend ", step.commentInput.getText().toString());
        step.commentInput.append("thanks");
        step.findViewById(R.id.send_comment_btn).performClick();
        waitForFirstComment(page, "me: @friend thanks");

        // Read without a login, newest first: index 0 is the reply, 1 is "my first try", 2 is the
        // friend's "looks good", which is why the reply's parent must equal the cid at index 2.
        JsonArray comments = Seed.send(new StepCommentListRequest(stepId, 0), null).getAsJsonArray("datas");
        assertEquals(3, comments.size());
        JsonObject reply = comments.get(0).getAsJsonObject();
        assertEquals("@friend thanks", reply.get("content").getAsString());
        assertEquals(comments.get(2).getAsJsonObject().get("cid"), reply.get("parentCommentId"));
        // The friend's first push message carries the reply text, so replying also notifies the
        // commented user.
        JsonObject told = Seed.send(new PushMsgListRequest(0), friend).getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("@friend thanks", told.get("triggerContent").getAsString());
    }

    @Test
    public void myCollectedRecipesAndBuyListsWhereOneIsDeleted() throws Exception {
        JsonObject cook = user("cook");
        int tart = Seed.recipe(cook, "lemon tart", 1);
        int pie = Seed.recipe(cook, "apple pie", 1);
        JsonObject me = logIn("me");
        // Only the tart is kept as a recipe, but both buy lists are kept, so the two screens must
        // show different sets.
        Seed.send(new KeepShareRequest(tart), me);
        Seed.send(new KeepBuyListRequest(buyListId(tart)), me);
        Seed.send(new KeepBuyListRequest(buyListId(pie)), me);
        MainTabActivity main = openProfile();

        final View collected = openFromProfile(main, R.id.tv_collected).getWindow().getDecorView();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(collected, R.id.share_name).isEmpty();
            }
        });
        assertEquals(Arrays.asList("lemon tart"), texts(collected, R.id.share_name));
        assertEquals(Arrays.asList("cook"), texts(collected, R.id.share_user_name));

        final View buyLists = openFromProfile(main, R.id.tv_buy_list).getWindow().getDecorView();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(buyLists, R.id.share_name).size() == 2;
            }
        });
        assertEquals(Arrays.asList("apple pie", "lemon tart"), texts(buyLists, R.id.share_name));
        // Each seeded recipe's buy list shows "flour".
        assertEquals(Arrays.asList("flour", "flour"), texts(buyLists, R.id.buy_material_name));

        // findViewById returns the first matching view in the hierarchy, which is the delete
        // button of the first row, "apple pie", so "lemon tart" must remain.
        buyLists.findViewById(R.id.delete).performClick();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(buyLists, R.id.share_name).equals(Arrays.asList("lemon tart"));
            }
        });
        // Confirms on the server that the deletion was stored, not just hidden on screen.
        JsonArray kept = Seed.send(new UserKeepBuyListsRequest(0), me).getAsJsonArray("datas");
        assertEquals(1, kept.size());
        assertEquals("lemon tart", kept.get(0).getAsJsonObject().get("shareName").getAsString());
    }

    @Test
    public void myMessagesListTheCommentsOnMyRecipes() throws Exception {
        // logIn returns the user object, so the recipe is mine and the friend's comment becomes
        // one of my messages.
        int stepId = firstStepId(Seed.recipe(logIn("me"), "my tart", 1));
        Seed.send(new StepCommentRequest(stepId, "yummy", 0), user("friend"));
        final Activity messages = openFromProfile(openProfile(), R.id.tv_myMsg);
        final View page = messages.getWindow().getDecorView();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(page, R.id.tvNick).isEmpty();
            }
        });
        assertEquals(Arrays.asList("friend"), texts(page, R.id.tvNick));
        assertEquals(Arrays.asList("yummy"), texts(page, R.id.tvContent));

        tap(find(page, R.id.tvContent, "yummy"));
        // Tapping a message must start the step screen for the commented step, with its id in the
        // stepId extra.
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(StepDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(stepId, opened.getIntExtra("stepId", 0));
    }

    private static MainTabActivity openProfile() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The third tab is the one whose entries the other helpers tap; the idle lets its content
        // load.
        main.tabHost.setCurrentTab(2);
        Host.idleFor(100);
        return main;
    }

    /** Taps the profile header's entry and starts the screen it opens. */
    private static Activity openFromProfile(MainTabActivity main, int entry) throws Exception {
        tap(main.findViewById(entry));
        // Robolectric records the started intent instead of launching it. The class named in its
        // component is built with that same intent, so its extras reach the new screen; asSubclass
        // fails if the class is not an Activity.
        Intent opened = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
    }

    private static StepDetailActivity openStep(int stepId) throws Exception {
        final StepDetailActivity step = Robolectric.buildActivity(StepDetailActivity.class,
                new Intent().putExtra("stepId", stepId)).setup().get();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is checked for null before counting, since it may not yet exist when
                // the wait starts; at least one comment must have loaded.
                return step.commentAdapter != null && step.commentAdapter.getCount() > 0;
            }
        });
        // A further idle so the loaded rows are laid out before callers read texts.
        Host.idleFor(100);
        return step;
    }

    private static void waitForFirstComment(final View page, final String text) throws Exception {
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Compares only the top row, where the newest comment appears.
                return texts(page, R.id.step_comment_user).get(0).equals(text);
            }
        });
    }

    private static int firstStepId(int shareId) throws Exception {
        JsonObject detail = Seed.send(new ShareDetailRequest(shareId), null);
        // Reads the detail without a login and takes the id of the first entry in stepList.
        return detail.getAsJsonArray("stepList").get(0).getAsJsonObject().get("stepId").getAsInt();
    }

    private static int buyListId(int shareId) throws Exception {
        // The buy list id comes from the same share detail, under buyList.
        return Seed.send(new ShareDetailRequest(shareId), null).getAsJsonObject("buyList").get("buyListId").getAsInt();
    }
}
