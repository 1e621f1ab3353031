/*
 * Request with code 2010 that posts buyListId to /share/deleteCollectBuyList and leaves onResponse
 * empty. The class extends the raw BaseRequest, so T erases to BaseModel and the overrides take a
 * raw Map and a BaseModel.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.BaseModel;

import java.util.Map;

/**
 * 取消目的菜材料收藏
 */
public class DeleteCollectBuyListRequest extends BaseRequest {
    /**
     * 目的菜材料id
     */
    public String buyListId;
    /**
     * 类型
     */
    public int type;

    @Override
    public Map addParams(Map paras) {
        paras.put("buyListId", buyListId);
        return paras;
    }

    @Override
    public void onResponse(Context context, BaseModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/share/deleteCollectBuyList";
    }

    @Override
    public void onPrepare() {

    }

    public DeleteCollectBuyListRequest(String buyListId, int type) {
        super(null, 2010);
        this.buyListId = buyListId;
        this.type = type;
    }
}
