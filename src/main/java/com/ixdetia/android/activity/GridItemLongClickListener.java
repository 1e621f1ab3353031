/*
 * A long press on a real step starts reorder mode with that cell picked up, and changes the
 * toolbar buttons just as ToggleOrderClickListener does.
 */
package com.ixdetia.android.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CakeStepGridActivity activity;

    GridItemLongClickListener(CakeStepGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is the add-photo cell, so a long press on it is ignored. For example, with
        // a count of 4, position 3 fails the check.
        if((position + 1) < parent.getCount()){
            activity.gridView.startEditMode(position);
            activity.doneButton.setText("调整完毕");
            activity.sortButton.setTextColor(Color.GRAY);
            activity.sortButton.setEnabled(false);
        }
        // Returning true always consumes the long press, so no item click follows it, even on the
        // add-photo cell.
        return true;
    }
}
