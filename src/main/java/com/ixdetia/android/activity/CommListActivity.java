/*
 * Shows either the collection list or the shopping list, chosen by listType: 1 uses
 * ShareListAdapter and 2 uses BuyListAdapter. Refresh and load events go through
 * CommListLoadListener. Replies come back in onRequestResult, where paged results replace or
 * extend the adapter's items and a successful delete removes one item.
 */
package com.ixdetia.android.activity;

import android.os.Bundle;

import com.ixdetia.android.R;
import com.ixdetia.android.component.AutoBaseAdapter;
import com.ixdetia.android.component.MyListView;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.request.BaseRequest;
import com.ixdetia.android.request.DeleteCollectBuyListRequest;
import com.ixdetia.android.util.AndroidUtil;

/**
 *         描述：用户个人中心列表
 */
public class CommListActivity extends BaseActivity {
    MyListView listView;
    AutoBaseAdapter listAdapter;
    /**
     * 当前页码
     */
    int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_list;
    }

    @Override
    protected void onRequestResult(int requestCode, BaseRequest<? extends BaseModel> resultData, boolean isSuccess) {
        super.onRequestResult(requestCode, resultData, isSuccess);
        switch (requestCode) {
            case 2007:
                if (isSuccess) {
                    // Page 0 replaces the items and any later page appends, so a refresh after
                    // reaching page 3 starts over with only page-0 items. setRefreshComplete gets
                    // true only on failure.
                    currentPage = resultData.getPageIndex();
                    if (currentPage == 0) listAdapter.replaceItems(resultData.getResult().getListData());
                    else listAdapter.appendItems(resultData.getResult().getListData());
                }
                listView.setRefreshComplete(!isSuccess);
                break;
            case 2008:
                if (isSuccess) {
                    currentPage = resultData.getPageIndex();
                    if (currentPage == 0) listAdapter.replaceItems(resultData.getResult().getListData());
                    else listAdapter.appendItems(resultData.getResult().getListData());
                }
                listView.setRefreshComplete(!isSuccess);
                break;
            case 2010:
                // The dialog closes on either outcome; on success request.type is what removeItem
                // receives.
                dismissProgress();
                if (isSuccess) {
                    DeleteCollectBuyListRequest request = (DeleteCollectBuyListRequest) resultData;
                    listAdapter.removeItem(request.type);
                } 
                break;
        }
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        int listType = getIntent().getIntExtra("listType", 0);
        listView = findView(R.id.ac_comm_list_lv);
        listView.getListView().setDividerHeight(0);
        listView.getListView().setBackgroundResource(R.color.orange_lv_background_color);
        listView.setOnRefreshListener(new CommListLoadListener(this, listType));
        if (listType == 1) {
            //代表为收藏列表
            setTitle("收藏列表");
            listAdapter = new ShareListAdapter(this, getContext(), R.layout.item_home_page);
        } else if (listType == 2) {
            //代表为购物清单列表
            setTitle("购物清单列表");
            int tagLeftRightMargin = AndroidUtil.dpToPx(getApplicationContext(), 5);
            int tagItemLeftRightPadding = AndroidUtil.dpToPx(getApplicationContext(), 10);
            listAdapter = new BuyListAdapter(this, getContext(), R.layout.item_buy_list, tagItemLeftRightPadding, tagLeftRightMargin);
        }
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The first load is posted 500 ms later on mainHandler, which onCreate has already
        // created.
        mainHandler.postDelayed(new CommListRefreshRunnable(this), 500);
    }
}
