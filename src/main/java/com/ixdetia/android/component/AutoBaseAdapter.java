/*
 * A BaseAdapter base class that keeps its own bean list and a cached count, inflates one row
 * layout, and leaves binding and clicks to subclasses. Every change to items is followed by
 * notifyDataSetChanged, which refreshes the count, reports it to the optional
 * AdapterChangeListener and then redraws. appendItems decides when a page is the last one.
 * obtainView either rebinds every row or only rows whose bean changed, a choice made before any
 * data is added.
 */
package com.ixdetia.android.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixdetia.android.R;
import com.ixdetia.android.bean.AutoBaseAdapterBean;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoBaseAdapter<T extends AutoBaseAdapterBean> extends BaseAdapter {
    private final int layoutRes;
    private final List<T> items;
    private final LayoutInflater inflater;
    /**
     * Copy of items.size() that getCount returns; it is refreshed only in notifyDataSetChanged, so
     * any change to items must be followed by that call.
     */
    private int itemCount;
    private AdapterChangeListener listener;
    private boolean refreshExisting = true;
    /**
     * One shared instance for all rows that forwards to onItemClick, so subclasses must tell rows
     * apart from the clicked view.
     */
    private View.OnClickListener clickListener = new ItemClickListener(this);

    protected abstract void bindItem(int position, T item, @NonNull View view);

    protected abstract void onItemClick(View view);

    public AutoBaseAdapter(final Context context, final int layoutRes) {
        this.layoutRes = layoutRes;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        itemCount = items.size();
    }

    public void setListener(AdapterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A null page only reports onLastPage. A page shorter than 20, including an empty one, reports
     * it too but is still appended: 12 beans give onLastPage, then onDataChanged with the new
     * total.
     */
    public void appendItems(List<T> beans) {
        if (beans == null) {
            if (listener != null) {
                listener.onLastPage();
            }
            return;
        }

        if (beans.size() < 20 && listener != null) {
            listener.onLastPage();
        }
        items.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * A null list leaves current items untouched; an empty one clears them and, through
     * appendItems, reports onLastPage.
     */
    public void replaceItems(List<T> beans) {
        if (beans != null) {
            items.clear();
            appendItems(beans);
        }
    }

    public void prependItem(T bean) {
        if (bean != null) {
            items.add(0, bean);
            notifyDataSetChanged();
        }
    }


    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemCount;
    }


    @Override
    public void notifyDataSetChanged() {
        itemCount = items.size();
        if (listener != null) {
            listener.onDataChanged(itemCount);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public T getBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return obtainView(position, convertView, parent);
    }

    private View obtainView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
        }
        // With refreshExisting off, the bean is stored under R.id.list_view_tag and compared by
        // reference, so a recycled view already showing the same bean skips bindItem and the click
        // listener.
        if (refreshExisting) {
            bindItem(position, getBean(position), convertView);
            convertView.setOnClickListener(clickListener);
        } else if (convertView.getTag(R.id.list_view_tag) != getBean(position)) {
            convertView.setTag(R.id.list_view_tag, getBean(position));
            bindItem(position, getBean(position), convertView);
            convertView.setOnClickListener(clickListener);
        }
        return convertView;
    }

    /**
     * Caches findViewById results in a SparseArray kept as the view's plain tag, so that tag must
     * hold nothing else; a null lookup is stored but searched again on the next call.
     */
    protected <K extends View> K findCachedView(int resId, View parent) {
        @SuppressWarnings("unchecked")
        SparseArray<View> rids = (SparseArray<View>) parent.getTag();
        @SuppressWarnings("unchecked")
        K v = null;
        if (rids != null) {
            v = (K) rids.get(resId);
            if (v != null) {
                return v;
            }
        } else {
            rids = new SparseArray<>();
            parent.setTag(rids);
        }

        v = (K) parent.findViewById(resId);
        rids.put(resId, v);
        return v;
    }

    public void setRefreshExistItem(boolean value) {
        // Must be called while the adapter is empty, otherwise it throws.
        if (getCount() > 0) {
            throw new RuntimeException("setRefreshExsitItem() before addData()");
        }
        refreshExisting = value;
    }
}
