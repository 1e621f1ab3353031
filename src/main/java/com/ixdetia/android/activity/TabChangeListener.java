/*
 * On each tab change, removes the old highlight, records the new current tab index and view on the
 * activity, then highlights the new tab.
 */
package com.ixdetia.android.activity;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

	final MainTabActivity activity;

	TabChangeListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		activity.unhighlightTab();
		activity.currentTab = activity.tabHost.getCurrentTab();
		activity.currentTabView = activity.tabHost.getCurrentTabView();
		activity.highlightTab();
	}

}
