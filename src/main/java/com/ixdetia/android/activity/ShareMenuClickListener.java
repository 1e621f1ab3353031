/*
 * Handles the share detail menu. The collect item sends KeepShareRequest with the share id, and
 * the buy-list item sends KeepBuyListRequest with the buy list id, each after showing the loading
 * indicator. The listener keeps acting on the model it was built with, and other view ids are
 * ignored.
 */
package com.ixdetia.android.activity;

import android.view.View;

import com.ixdetia.android.R;
import com.ixdetia.android.gsonmodel.ShareDetailGsonModel;
import com.ixdetia.android.request.KeepBuyListRequest;
import com.ixdetia.android.request.KeepShareRequest;

class ShareMenuClickListener implements View.OnClickListener {

    final ShareDetailActivity activity;

    final ShareDetailGsonModel model;

    ShareMenuClickListener(ShareDetailActivity activity, ShareDetailGsonModel model) {

        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.collect:
                activity.showLoading();
                activity.sendRequest(new KeepShareRequest(model.getShareId()));
                break;
            case R.id.add_to_buy_list:
                activity.showLoading();
                activity.sendRequest(new KeepBuyListRequest(model.getBuyList().getBuyListId()));
                break;
        }
    }
}
