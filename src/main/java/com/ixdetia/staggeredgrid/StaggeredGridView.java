package com.ixdetia.staggeredgrid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column staggered list: a ScrollView holding two columns, each item put in the shorter one,
 * and the footers below. Items are made only down to half a screen below the visible part, so a
 * page does not queue more image loads at once than the loader keeps.
 */
public class StaggeredGridView extends ScrollView {

    private final LinearLayout content;
    private final LinearLayout[] columns = new LinearLayout[2];
    /**
     * Summed measured heights of the items placed in each column; fill always adds to the lower
     * one.
     */
    private final int[] columnHeights = new int[2];
    /**
     * Item views by position, reused as convert views when the data changes.
     */
    private final List<View> itemViews = new ArrayList<View>();
    /**
     * Items at positions below placedCount are in the columns; itemViews may hold more, kept only
     * as convert views.
     */
    private int placedCount;
    private ListAdapter adapter;
    private final DataSetObserver observer = new AdapterObserver();
    private AbsListView.OnScrollListener scrollListener;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private final Runnable fillRunnable = new FillRunnable();
    private final Runnable idleRunnable = new IdleRunnable();

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 splits the row evenly between the two columns.
            row.addView(columns[i], new LinearLayout.LayoutParams(0,
                    LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addFooterView(View footer) {
        // Footers are added to content after the row, so they always sit below both columns.
        content.addView(footer);
    }

    /**
     * The listener gets a null view; item counts leave out the footers.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        // Views made by the old adapter are not offered as convert views to the new one.
        itemViews.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Also runs for a null adapter, which empties the columns.
        rebuild();
    }

    private void rebuild() {
        for (int i = 0; i < columns.length; i++) {
            columns[i].removeAllViews();
            columnHeights[i] = 0;
        }
        placedCount = 0;
        int count = adapter == null ? 0 : adapter.getCount();
        // Keeps itemViews no longer than the data, so no position past the end gets a convert
        // view.
        while (itemViews.size() > count) {
            itemViews.remove(itemViews.size() - 1);
        }
        fill();
    }

    /**
     * Adds items to the shorter column until both reach half a screen below the visible part.
     */
    private void fill() {
        // Before the first layout the width is 0 and items are measured at the width they ask for.
        int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns.length;
        int widthSpec = columnWidth > 0
                ? MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // E.g. scroll 0 and height 800 give 1200: items are added until the shorter column reaches
        // 1200 px.
        int limit = getScrollY() + getHeight() * 3 / 2;
        while (adapter != null && placedCount < adapter.getCount()) {
            // Ties go to the left column.
            int column = columnHeights[0] <= columnHeights[1] ? 0 : 1;
            // The shorter column has reached the limit, so both have.
            if (columnHeights[column] >= limit) {
                break;
            }
            View convertView = placedCount < itemViews.size() ? itemViews.get(placedCount) : null;
            View view = adapter.getView(placedCount, convertView, columns[column]);
            if (placedCount < itemViews.size()) {
                itemViews.set(placedCount, view);
            } else {
                itemViews.add(view);
            }
            columns[column].addView(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Measured at once so the height counts before the next column is picked; the real
            // layout comes later.
            view.measure(getChildMeasureSpec(widthSpec, 0, params.width),
                    getChildMeasureSpec(heightSpec, 0, params.height));
            columnHeights[column] += view.getMeasuredHeight();
            placedCount++;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Removing first keeps at most one fill pending however many layouts or scrolls arrive.
        removeCallbacks(fillRunnable);
        post(fillRunnable);
    }

    /**
     * Reports touch scrolling until no scroll has come for 100 ms, then idle, as a list does.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        removeCallbacks(fillRunnable);
        post(fillRunnable);
        removeCallbacks(idleRunnable);
        // Each scroll pushes the idle report another 100 ms back.
        postDelayed(idleRunnable, 100);
        if (scrollListener == null) {
            return;
        }
        // scrollState leaves IDLE only here, after the null check, so IdleRunnable calls
        // scrollListener only once one was set.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            scrollListener.onScrollStateChanged(null, scrollState);
        }
        int first = -1;
        int visible = 0;
        for (int i = 0; i < placedCount; i++) {
            View view = itemViews.get(i);
            View column = (View) view.getParent();
            // Item top within content: row top plus column top plus the item's own top.
            int top = ((View) column.getParent()).getTop() + column.getTop() + view.getTop();
            // Counts an item if any part of it overlaps the visible band; columns interleave
            // positions, so visible items need not be consecutive.
            if (top + view.getHeight() > t && top < t + getHeight()) {
                if (first < 0) {
                    first = i;
                }
                visible++;
            }
        }
        // first is reported as 0 when no item is visible.
        scrollListener.onScroll(null, Math.max(first, 0), visible, adapter == null ? 0 : adapter.getCount());
    }

    private class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Any change replaces every item from position 0, reusing the old views as convert
            // views.
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    }

    private class FillRunnable implements Runnable {
        @Override
        public void run() {
            fill();
        }
    }

    private class IdleRunnable implements Runnable {
        @Override
        public void run() {
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                scrollListener.onScrollStateChanged(null, scrollState);
            }
        }
    }
}
