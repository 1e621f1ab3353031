/*
 * Switches the grid between reorder mode and normal mode. The done button's label is swapped, and
 * the sort button is greyed and disabled while reordering.
 */
package com.ixdetia.android.activity;

import android.graphics.Color;
import android.view.View;

class ToggleOrderClickListener implements View.OnClickListener {

    final CakeStepGridActivity activity;

    ToggleOrderClickListener(CakeStepGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaving edit mode restores the add-photo cell, because StepGridAdapter.getCount then
        // counts the trailing item again.
        if (activity.gridView.isEditMode()) {
            activity.gridView.stopEditMode();
            activity.doneButton.setText("调整顺序");
            activity.sortButton.setTextColor(Color.WHITE);
            activity.sortButton.setEnabled(true);
        } else {
            // The no-argument startEditMode picks up no cell, unlike the long-press path, which
            // starts at the pressed position.
            activity.gridView.startEditMode();
            activity.doneButton.setText("调整完毕");
            activity.sortButton.setTextColor(Color.GRAY);
            activity.sortButton.setEnabled(false);
        }
    }
}
