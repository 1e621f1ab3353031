/*
 * Hosts three bottom tabs (share list, publish, profile) in a FragmentTabHost, and on creation
 * starts push registration, analytics settings and SD card directory creation. Tab styling is done
 * by hand. currentTab and currentTabView name the highlighted tab. unhighlightTab gives it back
 * its normal icon and grey text and records it in previousTab, and highlightTab applies the active
 * icon, purple text and selected background. restoreTab and setTab only switch the tab host and do
 * not restyle anything themselves.
 */
package com.ixdetia.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetia.android.AppConfig;
import com.ixdetia.android.R;
import com.ixdetia.android.request.OtherRegisterRequest;
import com.ixdetia.android.service.IxdeTiaService;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.StringUtils;
import com.ixdetia.android.util.TtLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 
 * 程序主页Page
 */
public class MainTabActivity extends FragmentActivity {
	
	private LinearLayout tabContainer;
	
	FragmentTabHost tabHost;
	
	// 默认选中菜单第一个是活跃的
	int currentTab = 0;
	/**
	 * Tab that restoreTab returns to; only unhighlightTab sets it, so until then it is 0.
	 */
	private int previousTab;
	
	/**
	 * Indicator view of the highlighted tab; both style helpers read its icon and label, so it
	 * must be replaced together with currentTab.
	 */
	View currentTabView;
	
	/**
	 * Indexed by tab position, so both arrays must keep the order the tabs are added in onCreate:
	 * 0 share, 1 publish, 2 profile.
	 */
	private static final int[] tabIconNormal 
			= new int[]{R.drawable.main_bottom_menu_bg_normal, R.drawable.main_bottom_help_release_normal, R.drawable.main_bottom_menu_infomation_normal};
	
	private static final int[] tabIconActive 
			= new int[]{R.drawable.main_bottom_menu_bg_active, R.drawable.main_bottom_help_release_active, R.drawable.main_bottom_menu_infomation_active};
	
	
	/**
	 * 初始化推送相关。
	 */
	private void initPush() {
		PushAgent.getInstance(MainTabActivity.this).onAppStart();
		PushAgent.getInstance(MainTabActivity.this).setDebugMode(AppConfig.debug);
		PushAgent.getInstance(MainTabActivity.this).setMuteDurationSeconds(10);
		
		int myUid = UserSession.getMyUid(getApplicationContext());
		
		// 友盟只需要先注册一次，这里判断是否保存有devToken
		if(StringUtils.isEmpty(UserSession.getDevToken(getApplication()))) {
			TtLog.logInfo("MainTabActivity", "Enabling umeng push... registering with callback");
			PushAgent.getInstance(MainTabActivity.this).enable(new PushRegisterCallback(this, myUid));
		}else {
			TtLog.logInfo("MainTabActivity", "Dev had reg umeng push. Enabling umeng push...");
			PushAgent.getInstance(MainTabActivity.this).enable();
			
			// Only a positive uid gets a push alias.
			if(myUid > 0) {
				// 判断之前是否添加过alias，
				// result < 0 说明之前添加失败，需要重新添加
				// result > 0 说明之前添加成功，无需再次添加
				int lastTimeResult = UserSession.getLastSetAlias(getApplicationContext());
				TtLog.logInfo("MainTabActivity", "Last time set Alias is " + lastTimeResult);
				// The stored value is compared with the uid itself, so any mismatch starts a new
				// alias thread: a failed earlier attempt, no attempt or a different user. For
				// example, with uid 42 a stored 0 or -1 retries and a stored 42 skips. When the
				// two match the uid is positive, so the else-if branch only logs.
				if(lastTimeResult != myUid) {
					TtLog.logWarning("MainTabActivity", "Last time set Alias fail, now try again.");
					OtherRegisterRequest.startAddAliasThread(getApplicationContext(), myUid);
				}else if(lastTimeResult > 0) {
					TtLog.logInfo("MainTabActivity", "Last time set Alias had success. No need set again.");
				}
			}else {
				TtLog.logInfo("MainTabActivity", "uid : " + myUid + " no need add umeng push alias");
			}
		}
		
	}
	
	/**
	 * Stores the current tab so restoreTab can return to it.
	 */
	final void unhighlightTab() {
		// Must run before currentTab changes so that previousTab records the tab being left.
		previousTab = currentTab;
		// The background is cleared on the tabContainer child at this index, while the icon and
		// text come from currentTabView, so both must refer to the same tab.
		View child = tabContainer.getChildAt(currentTab);
		child.setBackgroundColor(Color.WHITE);
		ImageView iv = (ImageView) currentTabView.findViewById(R.id.main_bottom_iv);
		TextView tv = (TextView) currentTabView.findViewById(R.id.main_bottom_tv);
		iv.setImageResource(tabIconNormal[currentTab]);
		tv.setTextColor(Color.parseColor("#c5c5c5"));
	}

	/**
	 * Counterpart of unhighlightTab; call it after currentTab and currentTabView point at the
	 * newly selected tab.
	 */
	final void highlightTab() {
		View child = tabContainer.getChildAt(currentTab);
		child.setBackgroundResource(R.drawable.main_bottom_select_bg);
		ImageView iv = (ImageView) currentTabView.findViewById(R.id.main_bottom_iv);
		TextView tv = (TextView) currentTabView.findViewById(R.id.main_bottom_tv);
		iv.setImageResource(tabIconActive[currentTab]);
		tv.setTextColor(Color.parseColor("#a580ac"));
	}
	
	// 还原到之前选中的tab
	public void restoreTab() {
		// setCurrentTab notifies the OnTabChangedListener only when the tab actually changes.
		tabHost.setCurrentTab(previousTab);
	}
	
	public void setTab(int index) {
		tabHost.setCurrentTab(index);
	}	
	

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		
		// Automatic activity duration tracking is turned off; onResume and onPause still report
		// the session to MobclickAgent.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.enableEncrypt(true);
		
		// 注册友盟push
		initPush();
		
		AndroidUtil.createSdcardDirs();
		
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		// Removes the dividers between indicators so the custom tab views sit next to each other.
		tabHost.getTabWidget().setDividerDrawable(null);
		
		tabContainer = (LinearLayout) findViewById(R.id.main_bottom);

		// tab 1
		View tab1 = getLayoutInflater().inflate(R.layout.bottom_tab_item, null);
		// Tab 0 starts highlighted, so its view becomes the first currentTabView and gets the
		// active icon and purple text here rather than from highlightTab.
		currentTabView = tab1;
		ImageView icon1 = (ImageView) tab1.findViewById(R.id.main_bottom_iv);
		TextView label1 = (TextView) tab1.findViewById(R.id.main_bottom_tv);
		icon1.setImageResource(R.drawable.main_bottom_menu_bg_active);
		label1.setText(R.string.share);
		label1.setTextColor(Color.parseColor("#a580ac"));
		// The tags are tab0, tab2 and tab3 while the positions are 0, 1 and 2; currentTab and the
		// icon arrays go by position, not by tag.
		tabHost.addTab(tabHost.newTabSpec("tab0").setIndicator(tab1), ShareListFragment.class, null);
		
		// tab 2
		View tab2 = getLayoutInflater().inflate(R.layout.bottom_tab_item, null);
		ImageView icon2 = (ImageView) tab2.findViewById(R.id.main_bottom_iv);
		TextView label2 = (TextView) tab2.findViewById(R.id.main_bottom_tv);
		icon2.setImageResource(R.drawable.main_bottom_help_release_normal);
		label2.setText(R.string.release);
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tab2), CakePublishFragment.class, null);

		// tab 3
		View tab3 = getLayoutInflater().inflate(R.layout.bottom_tab_item, null);
		ImageView icon3 = (ImageView) tab3.findViewById(R.id.main_bottom_iv);
		TextView label3 = (TextView) tab3.findViewById(R.id.main_bottom_tv);
		icon3.setImageResource(R.drawable.main_bottom_menu_infomation_normal);
		label3.setText(R.string.mysetting);
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(tab3), ProfileFragment.class, null);
		
		// Registered after all tabs are added, because the first addTab selects tab 0 and would
		// otherwise fire this listener.
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		
		// Stops the background service when the main screen is destroyed, before the superclass
		// teardown runs.
		Intent service = new Intent(this, IxdeTiaService.class);
		stopService(service);
		
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		TtLog.logVerbose("MainTabActivity", "onPause()");
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		TtLog.logVerbose("MainTabActivity", "onResume()");
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
