/*
 * Shows the given ListPopupWindow when run, so a caller can post it to show the popup later
 * instead of inline.
 */
package com.ixdetia.android.activity;

import android.support.v7.widget.ListPopupWindow;

class PopupShowRunnable implements Runnable {

    final WriteMaterialActivity activity;
    final ListPopupWindow popup;

    PopupShowRunnable(WriteMaterialActivity writeMaterialActivity, ListPopupWindow listPopupWindow) {
        this.activity = writeMaterialActivity;
        this.popup = listPopupWindow;
    }

    @Override
    public void run() {
        popup.show();
    }
}
