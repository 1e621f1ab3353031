package com.ixdetia.dynamicgrid;

/**
 * Told by DynamicGridView when a cell drag starts and each time the dragged cell changes place.
 */
public interface DynamicGridListener {

    void onDragStarted(int position);

    void onDragPositionsChanged(int oldPosition, int newPosition);
}
