/*
 * A SwipeRefreshLayout holding a ListView whose footer shows loading, retry or end text.
 * ListRefreshListener, ListScrollListener and ListAdapterListener handle the pull gesture,
 * near-end scrolling and adapter changes by reading and writing the package-private footer,
 * loading and loadState fields directly. Each load they start on the caller's RefreshListener must
 * be finished with setRefreshComplete.
 */
package com.ixdetia.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.bean.AutoBaseAdapterBean;
import com.ixdetia.android.util.TtLog;

public class MyListView extends SwipeRefreshLayout {
    private ListView listView;
    View footerView;
    View footerLoading;
    RefreshListener refreshListener;
    boolean loading = false;

    /**
     * 1 during a pull refresh, 2 during load-more, 3 after a load-more completed with hasNext true
     * and showed the retry footer, 0 otherwise.
     */
    int loadState = 0;

    public MyListView(Context context) {
        super(context);
        initView();
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        Resources resources = getResources();
        setColorSchemeColors(resources.getColor(R.color.music_light_grey), resources.getColor(R.color.bottom_light_yellow),
                resources.getColor(R.color.orange2), resources.getColor(R.color.red));
        listView = new ListView(getContext());
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_footer, listView, false);
        footerLoading = footerView.findViewById(R.id.item_list_foot_load_progress);
        // INVISIBLE keeps the footer's space; ListAdapterListener shows it once the adapter holds
        // at least 20 items.
        footerView.setVisibility(INVISIBLE);
        listView.addFooterView(footerView);

        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setScrollingCacheEnabled(false);

        addView(listView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        listView.setOnScrollListener(new ListScrollListener(this));
        // Goes to super because this class's override of setOnRefreshListener ignores its
        // argument.
        super.setOnRefreshListener(new ListRefreshListener(this));
    }


    final void showLoadingFooter() {
        TextView tv = (TextView) footerView.findViewById(R.id.item_list_foot_load_more_tv);
        tv.setText("正在拼命加载中!..");
        footerView.findViewById(R.id.item_list_foot_load_progress).setVisibility(VISIBLE);
        // Clears any retry click handler left by showRetryFooter.
        footerView.setOnClickListener(null);
    }

    private void showRetryFooter() {
        final TextView hintView = (TextView) footerView.findViewById(R.id.item_list_foot_load_more_tv);
        hintView.setText("加载失败T_T, 点击重试!");
        final View progressView = footerView.findViewById(R.id.item_list_foot_load_progress);
        // Hiding the progress view also stops ListScrollListener from starting load-more, since it
        // requires that view to be visible.
        progressView.setVisibility(GONE);
        footerView.setOnClickListener(new RefreshClickListener(this, hintView, progressView));
    }

    final void showEndFooter() {
        TextView hintView = (TextView) footerView.findViewById(R.id.item_list_foot_load_more_tv);
        hintView.setText("已经被你看完啦 O(∩_∩)O");
        footerView.findViewById(R.id.item_list_foot_load_progress).setVisibility(GONE);
    }

    /**
     * setRefreshing(true) shows the spinner without firing the refresh listener, so
     * onRefreshCancel is called here directly; loading and loadState are left unchanged.
     */
    public void startAutoRefresh() {
        if (!loading) {
            TtLog.logInfo("MyListView", "start autoRefresh ...");
            setRefreshing(true);
            if (refreshListener != null) {
                refreshListener.onRefreshCancel();
            }
        }
    }

    public ListView getListView() {
        return listView;
    }

    public <T extends AutoBaseAdapterBean> void setAdapter(AutoBaseAdapter<T> adapter) {
        // Installs the footer bridge on the adapter, replacing any listener it had.
        adapter.setListener(new ListAdapterListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * 不再使用此方法
     */
    @Deprecated
    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshComplete(boolean hasNext) {
        setRefreshing(false);
        // Only a finished load-more with hasNext true moves to state 3 with the retry footer;
        // state 1 with hasNext true just returns to 0. Clearing loading last lets the scroll
        // listener trigger again.
        if (loadState == 2 && hasNext) {
            showRetryFooter();
            loadState = 3;
        } else {
            loadState = 0;
        }
        loading = false;
    }
}
