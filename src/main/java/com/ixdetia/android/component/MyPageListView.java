/*
 * A plain ListView using the same footer layout for paged loading, without swipe refresh or a
 * load-state number. initFooter runs in every constructor, attaches the footer hidden and installs
 * PageScrollListener. setAdapter attaches PageListListener to the adapter. The fields are
 * package-private so those same-package helpers can use them.
 */
package com.ixdetia.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdetia.android.R;
import com.ixdetia.android.bean.AutoBaseAdapterBean;

public class MyPageListView extends ListView {
    View footerView;
    boolean loading = false;
    View loadingView = null;
    LoadMoreListener loadMoreListener;

    public MyPageListView(Context context) {
        super(context);
        initFooter();
    }

    public MyPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter();
    }

    public MyPageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter();
    }

    public MyPageListView(Context context, AttributeSet attrs, int defStyle, LoadMoreListener loadMoreListener) {
        super(context, attrs, defStyle);
        initFooter();
        this.loadMoreListener = loadMoreListener;
    }

    public MyPageListView(Context context, AttributeSet attrs, LoadMoreListener loadMoreListener) {
        super(context, attrs);
        initFooter();
        this.loadMoreListener = loadMoreListener;
    }

    public MyPageListView(Context context, LoadMoreListener loadMoreListener) {
        super(context);
        initFooter();
        this.loadMoreListener = loadMoreListener;
    }


    private void initFooter() {
        // Inflated against this list with attachToRoot false, so it gets list layout params but is
        // added only as a footer.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_footer, this, false);
        loadingView = footerView.findViewById(R.id.item_list_foot_load_progress);
        addFooterView(footerView);
        // GONE, unlike MyListView's INVISIBLE, gives the footer no space at all.
        footerView.setVisibility(GONE);
        setDividerHeight(0);
        setScrollingCacheEnabled(false);
        setOnScrollListener(new PageScrollListener(this));
    }


    private void showRetryFooter() {
        final TextView hintView = (TextView) footerView.findViewById(R.id.item_list_foot_load_more_tv);
        hintView.setText("加载失败T_T, 点击重试!");
        final View progressView = footerView.findViewById(R.id.item_list_foot_load_progress);
        progressView.setVisibility(GONE);
        // Clicking the retry footer hands the hint and progress views to LoadMoreClickListener.
        footerView.setOnClickListener(new LoadMoreClickListener(this, hintView, progressView));
    }

    final void showEndFooter() {
        TextView hintView = (TextView) footerView.findViewById(R.id.item_list_foot_load_more_tv);
        hintView.setText("已经被你看完啦 O(∩_∩)O");
        footerView.findViewById(R.id.item_list_foot_load_progress).setVisibility(GONE);
    }

    /**
     * Does nothing, so only the AutoBaseAdapter overload below actually sets an adapter.
     */
    @Deprecated
    @Override
    public void setAdapter(ListAdapter adapter) {
    }

    public <T extends AutoBaseAdapterBean> void setAdapter(AutoBaseAdapter<T> adapter) {
        adapter.setListener(new PageListListener(this));
        super.setAdapter(adapter);
    }

    /**
     * hasNext true swaps in the retry footer, and false leaves the footer as it is; loading is
     * cleared either way.
     */
    public void setLoadComplete(boolean hasNext) {
        if (hasNext) {
            showRetryFooter();
        }
        loading = false;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
