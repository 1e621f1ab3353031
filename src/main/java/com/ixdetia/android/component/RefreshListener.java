package com.ixdetia.android.component;

/**
 * 刷新回调
 */
public interface RefreshListener {

    /**
     * Called when the user taps to refresh.
     */
    void onRefresh();

    /**
     * Called when a refresh is cancelled.
     */
    void onRefreshCancel();

}
