/*
 * Receives drag events from the step grid and ignores both callbacks, so a drag has no side
 * effects in the activity.
 */
package com.ixdetia.android.activity;

import com.ixdetia.dynamicgrid.DynamicGridListener;

class EmptyGridDragListener implements DynamicGridListener {

    final CakeStepGridActivity activity;

    EmptyGridDragListener(CakeStepGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStarted(int position) {

    }

    @Override
    public void onDragPositionsChanged(int oldPosition, int newPosition) {

    }
}
