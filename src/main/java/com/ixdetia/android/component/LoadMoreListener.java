/*
 * Callback that the footer click and near-end scroll handlers call for the next page.
 */
package com.ixdetia.android.component;

/**
 * 分页加载回调
 */
public interface LoadMoreListener {

    void onLoadMore();

}
