/*
 * Handles taps on a buy-list row's delete button by showing loading, then sending a delete request
 * built from the id and position stored in the button's tag.
 */
package com.ixdetia.android.activity;

import android.view.View;

import com.ixdetia.android.request.DeleteCollectBuyListRequest;

class BuyListItemClickListener implements View.OnClickListener {
    final BuyListAdapter adapter;
    BuyListItemClickListener(BuyListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        adapter.activity.showLoading();

        // Tag is "buyListId,position", written in BuyListAdapter.bindItem.
        String[] tagParts = ((String)v.getTag()).split(",");
        adapter.activity.sendRequest(new DeleteCollectBuyListRequest(tagParts[0], Integer.parseInt(tagParts[1])));
    }
}
