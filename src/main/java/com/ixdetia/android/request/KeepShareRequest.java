/*
 * Sends shareId as a decimal string to /user/keepShare with request code 2003. The base type is
 * raw and the model class is null. onResponse is empty, so the reply changes no local state.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.BaseModel;

import java.util.Map;

/**
 * [目的菜]收藏
 */
public class KeepShareRequest extends BaseRequest {
    /**
     * 目的菜id
     */
    public int shareId;

    @Override
    public Map addParams(Map paras) {
        paras.put("shareId", String.valueOf(shareId));
        return paras;
    }

    @Override
    public void onResponse(Context context, BaseModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/user/keepShare";
    }

    @Override
    public void onPrepare() {

    }

    public KeepShareRequest(int shareId) {
        super(null, 2003);
        this.shareId = shareId;
    }
}
