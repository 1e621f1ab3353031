/*
 * Forwards every row click to the owning adapter's onItemClick, passing the clicked row view.
 */
package com.ixdetia.android.component;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final AutoBaseAdapter owner;

    ItemClickListener(AutoBaseAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onItemClick(v);
    }
}
