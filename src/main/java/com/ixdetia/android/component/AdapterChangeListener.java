package com.ixdetia.android.component;

/**
 * onLastPage2 fires for a null or short page; onDataChanged gets the new count.
 */
public interface AdapterChangeListener {
    void onLastPage2();

    void onDataChanged(final int itemCount);
}
