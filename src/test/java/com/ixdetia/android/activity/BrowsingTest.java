/*
 * Robolectric tests that drive the main tab screen, the home recipe list and a recipe's detail
 * screen against users and recipes created through Seed. Activities are built with Robolectric,
 * and asynchronous loads are awaited with Host.waitFor or given time with Host.idleFor. Results
 * are read by walking the view tree: views collects TextViews by id depth-first, texts and find
 * read from that list, and tap climbs from a view to the nearest ancestor with a click listener.
 * Started screens are checked through the intents the shadow activity recorded, not run.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdetia.android.AppConfig;
import com.ixdetia.android.R;
import com.ixdetia.android.Seed;
import com.ixdetia.android.request.ShareDetailRequest;
import com.ixdetia.device.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs, the home list and a recipe's detail. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /**
     * Footer text the home list shows once no page is left; scrollHome waits for it together with
     * a card count that has stopped growing.
     */
    static final String END = "已经被你看完啦 O(∩_∩)O";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any Seed call or activity build.
        Host.start();
    }

    @Test
    public void tabsStyleTheEnteredTabAndACancelledLoginGoesBack() throws Exception {
        // setup() takes the activity through create, start, resume and making it visible, so the
        // tab host and first fragment exist before the test uses them.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Position 2 holds the profile fragment, which has no session here and so starts the login
        // screen for a result.
        main.tabHost.setCurrentTab(2);
        Host.idleFor(100);
        // The entered tab's label takes #a580ac and the others #c5c5c5; the checks after the
        // cancel show the styling follows the current tab in both directions.
        assertEquals(Color.parseColor("#a580ac"), tabText(main, 2).getCurrentTextColor());
        assertEquals(Color.parseColor("#c5c5c5"), tabText(main, 0).getCurrentTextColor());

        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled login sends the tab host back to position 0, and the label colors swap with
        // it.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals(0, main.tabHost.getCurrentTab());
        assertEquals(Color.parseColor("#a580ac"), tabText(main, 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#c5c5c5"), tabText(main, 2).getCurrentTextColor());
    }

    @Test
    public void homeListPagesToTheEndRefreshesAndOpensARecipe() throws Exception {
        JsonObject cook = user("cook");
        // Twenty-one recipes are one more than the first page of 20, so reaching the end needs a
        // second page holding one card.
        for (int i = 0; i < 21; i++) Seed.recipe(cook, "cake " + i, 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        final View home = openHome(main);
        // The newest recipe leads, so the last one seeded is first.
        assertEquals("cake 20", texts(home, R.id.share_list_item_text).get(0));

        scrollHome(home, END);
        assertEquals(21, texts(home, R.id.share_list_item_text).size());

        // Seeded after the list loaded, so only the refresh below can bring it in.
        int fresh = Seed.recipe(cook, "fresh cake", 1);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly in place of a swipe gesture.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.share_recommand_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(home, R.id.share_list_item_text).get(0).equals("fresh cake");
            }
        });

        // The text has no click listener of its own, so tap climbs to the card that takes the
        // click.
        tap(find(home, R.id.share_list_item_text, "fresh cake"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(fresh, detail.getIntExtra("shareId", 0));
    }

    @Test
    public void aFailedPageOffersARetryThatLoadsIt() throws Exception {
        JsonObject cook = user("cook");
        for (int i = 0; i < 21; i++) Seed.recipe(cook, "cake " + i, 1);
        View home = openHome(Robolectric.buildActivity(MainTabActivity.class).setup().get());

        // The base URL points at an unreachable path only for the next page request and is
        // restored at once, so the retry tap below reaches the server.
        String server = AppConfig.serverUrl;
        AppConfig.serverUrl = server + "/unreachable";
        scrollHome(home, "加载失败T.T 点我重试！");
        AppConfig.serverUrl = server;
        // The failed page adds nothing; the first 20 cards stay.
        assertEquals(20, texts(home, R.id.share_list_item_text).size());

        // Tapping the failure footer retries the same page, which then brings the 21st card and
        // the end text.
        tap(home.findViewById(R.id.listview_footer_tv));
        scrollHome(home, END);
        assertEquals(21, texts(home, R.id.share_list_item_text).size());
    }

    @Test
    public void detailShowsTheRecipeAndCollectsItAndItsBuyList() throws Exception {
        int shareId = Seed.recipe(user("cook"), "lemon tart", 2);
        // Collecting and adding to the buy list need a session, so it is made before the screen
        // opens.
        logIn("me");
        final ShareDetailActivity detail = openDetail(shareId);
        View page = detail.getWindow().getDecorView();
        assertEquals(Arrays.asList("lemon tart"), texts(page, R.id.detail_share_name));
        assertEquals(Arrays.asList("lemon tart desc"), texts(page, R.id.share_desc));
        assertEquals(Arrays.asList("cook"), texts(page, R.id.user_name));
        assertEquals(Arrays.asList("flour"), texts(page, R.id.name));
        assertEquals(Arrays.asList("100克"), texts(page, R.id.volume));
        final ImageView cover = (ImageView) page.findViewById(R.id.cover);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cover.getDrawable() != null;
            }
        });
        ListView list = (ListView) page.findViewById(R.id.list_view);
        // Selecting the last row makes the list build its lower rows, where the later steps and
        // the time line are.
        list.setSelection(list.getCount() - 1);
        Host.idleFor(100);
        assertEquals("step 2", texts(page, R.id.share_step_content).get(texts(page, R.id.share_step_content).size() - 1));
        assertEquals(Arrays.asList("时间: 30分钟"), texts(page, R.id.time));

        // Each button turns disabled once its request is done; the wait uses that before reading
        // the new label and count.
        detail.collectButton.performClick();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !detail.collectButton.isEnabled();
            }
        });
        assertEquals("已收藏", detail.collectButton.getText().toString());
        assertEquals("1", detail.keepCountView.getText().toString());
        detail.addToBuyListButton.performClick();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !detail.addToBuyListButton.isEnabled();
            }
        });
        assertEquals("已添加", detail.addToBuyListButton.getText().toString());

        // A second screen for the same recipe reads its state from the server, so the collected
        // and added marks must outlive the first screen.
        ShareDetailActivity again = openDetail(shareId);
        assertEquals("已收藏", again.collectButton.getText().toString());
        assertFalse(again.collectButton.isEnabled());
        assertEquals("1", again.keepCountView.getText().toString());
        assertEquals("已添加", again.addToBuyListButton.getText().toString());

        tap(find(page, R.id.share_step_content, "step 2"));
        Intent step = shadowOf(detail).getNextStartedActivity();
        assertEquals(StepDetailActivity.class.getName(), step.getComponent().getClassName());
        // The detail is fetched again with no user; its second step's id must equal the "stepId"
        // extra.
        JsonObject sent = Seed.send(new ShareDetailRequest(shareId), null);
        assertEquals(sent.getAsJsonArray("stepList").get(1).getAsJsonObject().get("stepId").getAsInt(), step.getIntExtra("stepId", 0));
    }

    private static TextView tabText(MainTabActivity main, int tab) {
        return (TextView) main.tabHost.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.main_bottom_tv);
    }

    /** The home tab's view, once its first page shows. */
    private static View openHome(MainTabActivity main) throws Exception {
        // The home fragment is tagged "tab0"; the wait keeps any text from being read before the
        // first page arrives.
        final View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(home, R.id.share_list_item_text).isEmpty();
            }
        });
        return home;
    }

    /** Scrolls the home grid to its end until the footer says the text and no card is left unmade. */
    private static void scrollHome(View home, String footerText) throws Exception {
        // Each round scrolls to the bottom of the grid's child, idles 100 ms and stops when the
        // footer matches and the round added no cards. With 21 recipes the first round grows the
        // list from 20 to 21, so it goes on; the second adds none and returns. After 100 rounds it
        // fails with the footer's last text.
        ScrollView grid = (ScrollView) home.findViewById(R.id.share_recommand_gridview);
        TextView footer = (TextView) home.findViewById(R.id.listview_footer_tv);
        for (int i = 0; i < 100; i++) {
            int before = texts(home, R.id.share_list_item_text).size();
            grid.scrollTo(0, grid.getChildAt(0).getHeight());
            Host.idleFor(100);
            if (footer.getText().toString().equals(footerText) && texts(home, R.id.share_list_item_text).size() == before) return;
        }
        throw new AssertionError("footer says " + footer.getText());
    }

    /**
     * collectButton is only set once the detail has loaded, so the wait checks that field; the
     * extra 100 ms lets the rest of the page settle.
     */
    static ShareDetailActivity openDetail(int shareId) throws Exception {
        final ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class,
                new Intent().putExtra("shareId", shareId)).setup().get();
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.collectButton != null;
            }
        });
        Host.idleFor(100);
        return detail;
    }

    /** A QQ user on the server, named after its openId, with an avatar. */
    static JsonObject user(String openId) throws Exception {
        return Seed.name(Seed.user(openId), openId);
    }

    /** Makes the user and keeps its session on this phone, as the app's QQ login answer does. */
    static JsonObject logIn(String openId) throws Exception {
        // The user must exist before Seed.logIn keeps a session for it.
        JsonObject user = user(openId);
        Seed.logIn(openId);
        return user;
    }

    /** Taps the view as a finger would: the nearest view that listens to clicks takes it. */
    static void tap(View view) throws Exception {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The idle lets work posted by the click run before the caller checks its outcome.
        view.performClick();
        Host.idleFor(100);
    }

    /**
     * Returns the first match in depth-first order; when none matches it fails, listing every text
     * shown under that id.
     */
    static TextView find(View root, int id, String text) {
        for (TextView view : views(root, id)) {
            if (view.getText().toString().equals(text)) return view;
        }
        throw new AssertionError(text + " is not shown; shown: " + texts(root, id));
    }

    /** The texts of the views with this id under the root, in view order. */
    static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<String>();
        for (TextView view : views(root, id)) found.add(view.getText().toString());
        return found;
    }

    /**
     * Depth-first in child order, root before children; keeps only TextViews with the id, hidden
     * ones included since visibility is not checked.
     */
    private static List<TextView> views(View root, int id) {
        List<TextView> found = new ArrayList<TextView>();
        if (root.getId() == id && root instanceof TextView) found.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }
}
