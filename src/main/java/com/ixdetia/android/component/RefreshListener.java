package com.ixdetia.android.component;

/**
 * 刷新回调
 */
public interface RefreshListener {

    /**
     * Called to load the next page, when the list nears its end or the retry footer is tapped.
     */
    void onRefresh();

    /**
     * Called to reload the list from its first page, on pull-to-refresh or an automatic refresh.
     */
    void onRefreshCancel();

}
