package com.ixdetia.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter of a DynamicGridView over a live ArrayList. The last item is a trailing cell (the step
 * grid's add-photo cell), so added items go in before it. Ids stay with their item across swaps.
 */
public abstract class DynamicGridAdapter<T> extends BaseAdapter {

    private final ArrayList<T> items;
    private final int columnCount;
    private final HashMap<T, Long> ids = new HashMap<T, Long>();
    private long nextId;

    public DynamicGridAdapter(Context context, List<T> items, int columnCount) {
        this.items = new ArrayList<T>(items);
        this.columnCount = columnCount;
    }

    int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        T item = getItem(position);
        Long id = ids.get(item);
        if (id == null) {
            id = nextId++;
            ids.put(item, id);
        }
        return id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The backing list itself; changes made to it show after the next notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        items.add(Math.max(items.size() - 1, 0), item);
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        items.addAll(Math.max(items.size() - 1, 0), newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        ids.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        items.remove(item);
        ids.remove(item);
        notifyDataSetChanged();
    }

    void swapItems(int first, int second) {
        Collections.swap(items, first, second);
        notifyDataSetChanged();
    }
}
