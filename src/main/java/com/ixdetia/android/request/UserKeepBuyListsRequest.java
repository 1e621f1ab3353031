/*
 * Requests one page of kept buy lists from /share/getUserKeepBuyLists (code 2008) into
 * BuyListsGsonModel. Only pageIndex is sent; no user id is among the parameters.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.BuyListsGsonModel;

import java.util.Map;

/**
 * 获取用户收藏(目的菜)的材料列表
 */
public class UserKeepBuyListsRequest extends BaseRequest<BuyListsGsonModel> {

    @Override
    public Map<String, String> addParams(Map<String, String> paras) {
        paras.put("pageIndex", String.valueOf(getPageIndex()));
        return paras;
    }

    @Override
    public void onResponse(Context context, BuyListsGsonModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/share/getUserKeepBuyLists";
    }

    @Override
    public void onPrepare() {

    }

    public UserKeepBuyListsRequest(int pageIndex) {
        super(BuyListsGsonModel.class, 2008);
        setPageIndex(pageIndex);
    }
}
