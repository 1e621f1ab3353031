/*
 * Shows a staggered grid of shares loaded page by page, with pull-to-refresh and a footer that
 * reflects the paging state. Page 0 is requested by RefreshStartRunnable after sync, by
 * ShareListRefreshListener on a pull, and by refreshOnResume when CakePublishFragment.formReset is
 * set. ShareListScrollListener requests currentPage + 1 near the bottom of the grid. Each of these
 * sets loading. onDataLoaded clears it, replaces or appends items, and moves the footer between
 * LOADING_MORE, NO_MORE and LOAD_ERROR. A failed later page leaves a footer that retries it
 * through RetryLoadClickListener.
 */
package com.ixdetia.android.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.ixdetia.android.AppConfig;
import com.ixdetia.android.R;
import com.ixdetia.android.component.AutoBaseAdapter;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.gsonmodel.ShareListGsonModel;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.request.ShareListByTypeRequest;
import com.ixdetia.android.util.AndroidUtil;
import com.ixdetia.android.util.TtLog;
import com.ixdetia.staggeredgrid.StaggeredGridView;

public class ShareListFragment extends BaseFragment {

    private StaggeredGridView gridView;

    SwipeRefreshLayout refreshLayout;

    private AutoBaseAdapter<ShareListGsonModel.Share> shareAdapter;

    /**
     * Card width in pixels, computed in onInitData.
     */
    int imageWidth = 0;

    /**
     * Index of the last page answered successfully; the next scroll load asks for currentPage + 1.
     */
    int currentPage;

    View footerView;

    /**
     * True while a list request is in flight, which keeps the scroll listener from starting
     * another.
     */
    boolean loading = false;

    /**
     * Starts as LOADING_MORE, so a first call to showLoadingFooter changes nothing.
     */
    int footerState = LOADING_MORE;

    static final int NO_MORE = 1;

    static final int LOAD_ERROR = 2;

    static final int LOADING_MORE = 3;


    /**
     * Only paged loads (page > 0) get the retry footer. A failed page 0 just stops the refresh
     * spinner, and a pull can request it again.
     */
    private void showLoadError(int page, int shareType) {
        if (page > 0) {
            footerState = LOAD_ERROR;
            TextView tvLoad = (TextView) footerView.findViewById(R.id.listview_footer_tv);
            tvLoad.setText("加载失败T.T 点我重试！");
            View progressBar = footerView.findViewById(R.id.listview_footer_progressBar);
            progressBar.setVisibility(View.GONE);

            footerView.setOnClickListener(new RetryLoadClickListener(this, tvLoad, progressBar, page, shareType));
        }
    }

    private void showEndFooter() {
        // The guard skips the work when the footer is already NO_MORE, the state that also stops
        // ShareListScrollListener from loading more.
        if (footerState != NO_MORE) {
            footerState = NO_MORE;
            TextView tvLoad = (TextView) footerView.findViewById(R.id.listview_footer_tv);
            tvLoad.setText("已经被你看完啦 O(∩_∩)O");
            View progressBar = footerView.findViewById(R.id.listview_footer_progressBar);
            progressBar.setVisibility(View.GONE);
            footerView.setOnClickListener(null);
        }
    }

    /**
     * Package-visible because ShareListScrollListener calls it before each load-more request.
     */
    final void showLoadingFooter() {
        if (footerState != LOADING_MORE) {
            footerState = LOADING_MORE;
            TextView tvLoad = (TextView) footerView.findViewById(R.id.listview_footer_tv);
            tvLoad.setText("正在拼命加载中!..");
            View progressBar = footerView.findViewById(R.id.listview_footer_progressBar);
            progressBar.setVisibility(View.VISIBLE);
            // Clearing the click listener removes any retry handler left from LOAD_ERROR.
            footerView.setOnClickListener(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_list_main_fragment;
    }


    @Override
    protected void onDataLoaded(int requestCode, BaseRequest<? extends BaseModel> request, boolean result) {

        switch (requestCode) {
            // Only request code 4 is handled; for other codes loading is left unchanged.
            case 4:

                if (result) {
                    ShareListGsonModel model = request.getResult();
                    // currentPage comes from the answered request, so after a success the next
                    // scroll load targets the following page.
                    currentPage = request.getPageIndex();

                    if (request.getPageIndex() == 0) {
                        // First items,stop the refresh.
                        refreshLayout.setRefreshing(false);

                        if (model != null && model.getListData() != null) {
                            // Items are replaced only when the model has a list; otherwise the old
                            // items stay shown.
                            shareAdapter.replaceItems(model.getListData());
                        }

                        // If items is full ,provide the footer view.
                        if (shareAdapter.getCount() >= 20) {
                            // The footer is shown only when the grid holds at least 20 items. With
                            // fewer, the first page is treated as the whole list and the footer is
                            // hidden.
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setVisibility(View.GONE);
                        }

                        if (footerView.getVisibility() == View.VISIBLE) {
                            // After a refresh the footer returns to LOADING_MORE, undoing an
                            // earlier NO_MORE or LOAD_ERROR.
                            showLoadingFooter();
                        }
                    } else {
                        if (model != null && model.getListData() != null) {
                            shareAdapter.appendItems(model.getListData());
                            // A later page with fewer than 20 items, for example 7, is treated as
                            // the last page, and so is a page with no list.
                            if (model.getListData().size() < 20) {
                                showEndFooter();
                            }
                        } else {
                            showEndFooter();
                        }
                    }


                    // Process pending image loads after a short delay.
                    mainHandler.postDelayed(new ResumeRequestsRunnable(this), 500);
                } else {
                    // load data failed
                    refreshLayout.setRefreshing(false);

                    ShareListByTypeRequest listByTypeRequest = (ShareListByTypeRequest) request;
                    // The page and type are read back from the failed request, so a retry repeats
                    // it exactly.
                    showLoadError(listByTypeRequest.getPageIndex(), listByTypeRequest.shareType);
                }
                // loading is cleared after success and failure alike, so scrolling can start the
                // next load.
                loading = false;
                break;
        }
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {

        // Two columns share the screen width minus 30dp; if 30dp is 90 px on a 1080 px screen,
        // each card is (1080 - 90) / 2 = 495 px.
        imageWidth = ((screenWidth - AndroidUtil.dpToPx(getActivity(), 30)) / 2);
    }

    @Override
    protected void initViews() {

        if (AppConfig.debug) {
            // 测试环境标示设定
            setTitle("推荐   【现在是测试环境】");
        } else {
            setTitle(R.string.main_rb_book);
        }

        initTitleBar();
        Resources resource = getResources();
        refreshLayout = (SwipeRefreshLayout) findView(R.id.share_recommand_refresh);

        refreshLayout.setColorSchemeColors(resource.getColor(R.color.material_blue_500),
                resource.getColor(R.color.material_cyan_500),
                resource.getColor(R.color.material_orange_500),
                resource.getColor(R.color.material_red_700));

        refreshLayout.setOnRefreshListener(new ShareListRefreshListener(this));

        gridView = (StaggeredGridView) findView(R.id.share_recommand_gridview);

        // Inflated with the grid as parent but not attached, then added as a footer. It stays
        // hidden until a first page brings at least 20 items.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.listview_footer_view, gridView, false);
        footerView.setVisibility(View.GONE);

        gridView.addFooterView(footerView);
        gridView.setOnScrollListener(new ShareListScrollListener(this));

        TtLog.logInfo(logTag,"requestImgWidth : " + imageWidth);


        shareAdapter = new ShareGridAdapter(this, getActivity(), R.layout.share_list_item2);

        // 不刷新已经存在的图片。
        shareAdapter.setRefreshExistItem(false);
        gridView.setAdapter(shareAdapter);
    }

    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();

        // If need refresh the List .
        if (CakePublishFragment.formReset == true) {
            // The flag is cleared before the request, so one reload happens per set flag; the
            // isRefreshing check skips the request while a refresh is already running.
            CakePublishFragment.formReset = false;

            // 防止刷新重复。
            if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
                loading = true;
                sendRequest(new ShareListByTypeRequest(0, 0));
            }
        }
    }


    @Override
    protected void onSyncComplete() {

        TtLog.logInfo(logTag, "onConnectServiceCallBack()");

        // The first refresh starts 200 ms after sync; RefreshStartRunnable keeps retrying at that
        // interval until the views exist.
        mainHandler.postDelayed(new RefreshStartRunnable(this), 200);
    }

}
