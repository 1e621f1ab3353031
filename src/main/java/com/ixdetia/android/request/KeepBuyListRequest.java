/*
 * Posts an int buyListId, converted to its decimal string, to /user/keepBuyList under request code
 * 2004. No model class is given and onResponse does nothing. Extending the raw BaseRequest makes
 * the overrides use Map and BaseModel.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.BaseModel;

import java.util.Map;

/**
 * [目的菜材料]收藏
 */
public class KeepBuyListRequest extends BaseRequest {
    /**
     * 目的菜材料id
     */
    public int buyListId;

    @Override
    public Map addParams(Map paras) {
        paras.put("buyListId", String.valueOf(buyListId));
        return paras;
    }

    @Override
    public void onResponse(Context context, BaseModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/user/keepBuyList";
    }

    @Override
    public void onPrepare() {

    }

    public KeepBuyListRequest(int buyListId) {
        super(null, 2004);
        this.buyListId = buyListId;
    }
}
