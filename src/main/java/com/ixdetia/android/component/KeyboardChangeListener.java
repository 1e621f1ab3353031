/*
 * Callbacks from MyLinearLayout: bottom moved up from base, or back at base.
 */
package com.ixdetia.android.component;

public interface KeyboardChangeListener {
    void onHeightChanged(int base, int current);

    void onHeightUnchanged();

}
