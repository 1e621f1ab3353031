package com.ixdetia.android.component;

/**
 * onLastPage fires for a null or short page; onDataChanged gets the new count.
 */
public interface AdapterChangeListener {
    void onLastPage();

    void onDataChanged(final int itemCount);
}
