/*
 * Shows the logged-in user's profile tab: a header with avatar, a collected counter, a buy-list
 * counter and a message button, above a paged list of the user's shares. initViews builds all of
 * this once per login and is called again from refreshOnResume and after the login result; the
 * dataLoaded flag makes the repeat calls return at once. Paging goes through
 * UserShareListRefreshListener, whose requests come back to onDataLoaded, where page 0 replaces
 * the list and counters and later pages append. Delayed runnables on mainHandler start an auto
 * refresh while the list is still empty and resume pending image loads after each page.
 */
package com.ixdetia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.component.AutoBaseAdapter;
import com.ixdetia.android.component.MyListView;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.gsonmodel.ShareListGsonModel;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.StringUtils;
import com.ixdetia.android.util.TtLog;
import com.ixdetia.android.util.UImageLoader;

public class ProfileFragment extends BaseFragment {
    MyListView listView;
    /**
     * Page index of the last successful load; the refresh listener asks for currentPage + 1 next,
     * and a pull-cancel goes back to 0.
     */
    int currentPage;

    AutoBaseAdapter listAdapter;
    private ImageView avatarView;
    TextView collectedText;
    TextView buyListText;
    /**
     * Avatar size in pixels (100dp), kept so onActivityResult can reload a changed avatar at the
     * same size.
     */
    int imageSize;

    /**
     * Set once the views are built, so later initViews calls do not add a second header or reset
     * the adapter.
     */
    boolean dataLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_third;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
    }

    @Override
    protected void onDataLoaded(int requestCode, final BaseRequest<? extends BaseModel> request, boolean success) {
        super.onDataLoaded(requestCode, request, success);
        switch (requestCode) {
            case 2006:
                if (success) {
                    // The page index comes from the request that was sent, not from the result
                    // body.
                    currentPage = request.getPageIndex();
                    ShareListGsonModel result = (ShareListGsonModel) request.getResult();
                    // Page 0 is a fresh load, so it replaces the items and rewrites both counters;
                    // any other page only appends items.
                    if (currentPage == 0) {

                        listAdapter.replaceItems(result.getListData());
                        // Only the number gets the grey, bold, 20dp spans;
                        // SPAN_EXCLUSIVE_EXCLUSIVE spans do not grow over appended text, so for a
                        // count of 12 the label appended on the next line stays in the view's
                        // default style.
                        String collectedCount = String.valueOf(result.object.shareCollectedCount);
                        SpannableStringBuilder builder = new SpannableStringBuilder(collectedCount);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#444444"));
                        builder.setSpan(colorSpan, 0, collectedCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        builder.setSpan(styleSpan, 0, collectedCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
                        builder.setSpan(sizeSpan, 0, collectedCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        collectedText.setText(builder);
                        collectedText.append("\n收藏");

                        String buyListCount = String.valueOf(result.object.buyListKeepCount);
                        SpannableStringBuilder builder2 = new SpannableStringBuilder(buyListCount);
                        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#444444"));
                        builder2.setSpan(colorSpan2, 0, buyListCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                        builder2.setSpan(styleSpan2, 0, buyListCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(20, true);
                        builder2.setSpan(sizeSpan2, 0, buyListCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        buyListText.setText(builder2);
                        buyListText.append("\n购物单");

                    } else {
                        listAdapter.appendItems(result.getListData());
                    }

                    // The list's refresh state is closed in both outcomes, with false after a
                    // successful page and true after a failure.
                    listView.setRefreshComplete(false);
                    // post ImageLoader resume job
                    mainHandler.postDelayed(new ImageLoaderResumeRunnable(this), 500);
                } else {
                    listView.setRefreshComplete(true);
                }
                break;
        }
    }


    /**
     * 空白页检查，没有加载的自动触发PullToRefBtn
     */
    private void scheduleEmptyCheck() {
        // After 500 ms EmptyListCheckRunnable starts an auto refresh only if the adapter still has
        // zero items, which is how the first page gets requested.
        mainHandler.postDelayed(new EmptyListCheckRunnable(this), 500);
    }

    @Override
    protected void initViews() {
        // Not logged in: nothing is built, and onActivityResult calls initViews again after a
        // successful login. Already built: returning here keeps a second header from being added
        // and the adapter from being replaced.
        if (!StringUtils.isLoggedIn(getContext()) || dataLoaded) {
            return;
        }
        initTitleBar();
        setTitle(R.string.profile_title);
        setTopRightIcon(R.drawable.ic_settings_click, new SettingsClickListener(this));


        listView = (MyListView) findView(R.id.list_view);

        // Inflated with the inner list as parent but not attached, so the header gets list layout
        // params before addHeaderView adds it.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_third, listView.getListView(), false);
        listView.getListView().addHeaderView(headerView);

        avatarView = (ImageView) headerView.findViewById(R.id.iv_head);
        String avatarId = UserSession.getMyAvatarId(getAppContext());
        imageSize = AndroidUtil.dpToPx(getAppContext(), 100.0F);
        UImageLoader.getInstance(getAppContext()).displayImage(avatarId, avatarView, imageSize, imageSize, null);
        avatarView.setOnClickListener(new UserNameClickListener(this));

        // One listener serves both the icon and the text, so tapping either opens the collected
        // list.
        CollectedClickListener collectedListener = new CollectedClickListener(this);
        ImageView collectedImageView = (ImageView) headerView.findViewById(R.id.im_collected);
        collectedText = (TextView) headerView.findViewById(R.id.tv_collected);

        collectedImageView.setOnClickListener(collectedListener);
        collectedText.setOnClickListener(collectedListener);


        BuyListClickListener buyListClickListener = new BuyListClickListener(this);
        ImageView buyListImageView = (ImageView) headerView.findViewById(R.id.im_buy_list);
        buyListText = (TextView) headerView.findViewById(R.id.tv_buy_list);
        buyListImageView.setOnClickListener(buyListClickListener);
        buyListText.setOnClickListener(buyListClickListener);

        TextView messageBtn = (TextView) headerView.findViewById(R.id.tv_myMsg);
        // With a new message the badge drawable goes to the right of the icon;
        // MessageClickListener drops it again when the button is tapped.
        boolean haveNewMsg = UserSession.isHaveNewMsg(getAppContext());
        if (haveNewMsg) {
            messageBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_message, 0, R.drawable.main_tab_new_sign, 0);
        } else {
            messageBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_message, 0, 0, 0);
        }
        messageBtn.setOnClickListener(new MessageClickListener(this, messageBtn));


        // Both counters start at 0 with the same styling that onDataLoaded uses, until page 0
        // arrives with the real counts.
        String collectedCount = String.valueOf(0);
        SpannableStringBuilder builder = new SpannableStringBuilder(collectedCount);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#444444"));
        builder.setSpan(colorSpan, 0, collectedCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(styleSpan, 0, collectedCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        builder.setSpan(sizeSpan, 0, collectedCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        collectedText.setText(builder);
        collectedText.append("\n收藏");

        String buyListCount = String.valueOf(0);
        SpannableStringBuilder builder2 = new SpannableStringBuilder(buyListCount);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#444444"));
        builder2.setSpan(colorSpan2, 0, buyListCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
        builder2.setSpan(styleSpan2, 0, buyListCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(20, true);
        builder2.setSpan(sizeSpan2, 0, buyListCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buyListText.setText(builder2);
        buyListText.append("\n购物单");


        // This 20dp width is subtracted from the screen width by the adapter when it loads cover
        // images.
        int imageWidth = AndroidUtil.dpToPx(getAppContext(), 20.0F);
        listAdapter = new UserShareListAdapter(this, getContext(), R.layout.item_follow_share_list, imageWidth);
        // The uid is captured once into the refresh listener, so a different login needs a new
        // listener, as onActivityResult installs.
        int uid = UserSession.getMyUid(getContext());
        listView.setAdapter(listAdapter);

        listView.setOnRefreshListener(new UserShareListRefreshListener(this, uid));

        // No request is sent directly here; the delayed empty check triggers the first auto
        // refresh.
        scheduleEmptyCheck();
        // Set only after every view and listener exists, so an early return above leaves the
        // fragment free to build later.
        dataLoaded = true;
    }

    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();
        // Builds the views only if the user has logged in since the last attempt; listView stays
        // null while no build has happened, hence the check before scrolling to the top.
        initViews();
        if (listView != null) {
            listView.getListView().setSelection(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the LoginActivity launched from onCreateView.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // 重新绑定数据: views built for an earlier user get this user's avatar, and the list
                // and counts reload from page 0 for this uid.
                if (dataLoaded) {
                    avatarView.setImageDrawable(null);
                    UImageLoader.getInstance(getAppContext()).displayImage(UserSession.getMyAvatarId(getAppContext()), avatarView, imageSize, imageSize, null);
                    listView.setOnRefreshListener(new UserShareListRefreshListener(this, UserSession.getMyUid(getContext())));
                    listView.startAutoRefresh();
                }
                // After the rebinding above, initViews builds the views on a first login and
                // returns at once otherwise.
                initViews();
            } else {
                ((MainTabActivity) getActivity()).restoreTab();
                TtLog.logWarning(logTag, "取消登录");
            }
        } else if (requestCode == 2) { // 修改头像或用户昵称
            if (resultCode == Activity.RESULT_OK) {
                TtLog.logInfo(logTag, "修改头像成功，返回了");
                // 重新设置头像 直接替换图标
                String avatarId = UserSession.getMyAvatarId(getAppContext());
                avatarView.setImageDrawable(null);
                UImageLoader.getInstance(getAppContext()).displayImage( avatarId, avatarView, imageSize, imageSize, null);
            }
        }else if (requestCode == 3) {//从设置页返回后回到首页
            if (resultCode == Activity.RESULT_OK) {
                ((MainTabActivity) getActivity()).setTab(0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Login is launched before the view exists, yet the view is still created; initViews keeps
        // returning early until a login succeeds.
        if (!StringUtils.isLoggedIn(getContext())) {

            Intent i = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(i, 1);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
