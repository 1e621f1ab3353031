package com.ixdetia.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView over a DynamicGridAdapter. In edit mode a cell touched and dragged over another cell
 * swaps places with it in the adapter, and the DynamicGridListener is told.
 */
public class DynamicGridView extends GridView {

    private boolean editMode;
    private int dragPosition = INVALID_POSITION;
    private DynamicGridListener dragListener;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the column count the adapter was built with.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        setNumColumns(((DynamicGridAdapter<?>) adapter).getColumnCount());
    }

    public void setOnDragListener(DynamicGridListener listener) {
        dragListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void startEditMode() {
        startEditMode(INVALID_POSITION);
    }

    /**
     * A valid position also starts dragging that cell, for the touch that is still down.
     */
    public void startEditMode(int position) {
        editMode = true;
        startDrag(position);
        getGridAdapter().notifyDataSetChanged();
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
        getGridAdapter().notifyDataSetChanged();
    }

    private DynamicGridAdapter<?> getGridAdapter() {
        return (DynamicGridAdapter<?>) getAdapter();
    }

    private void startDrag(int position) {
        if (position != INVALID_POSITION && position < getGridAdapter().getCount()) {
            dragPosition = position;
            if (dragListener != null) {
                dragListener.onDragStarted(position);
            }
        }
    }

    /**
     * A touch that starts no drag (outside edit mode, or between cells) scrolls and clicks as
     * usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        if (editMode && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(position);
        }
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (position != INVALID_POSITION && position != dragPosition
                        && position < getGridAdapter().getCount()) {
                    int oldPosition = dragPosition;
                    dragPosition = position;
                    getGridAdapter().swapItems(oldPosition, position);
                    if (dragListener != null) {
                        dragListener.onDragPositionsChanged(oldPosition, position);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                break;
        }
        return true;
    }
}
