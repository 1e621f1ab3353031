/*
 * Requests one share's details by id from /share/getShareDetailById under request code 3 and
 * parses them into ShareDetailGsonModel. onResponse is empty, so handling the reply stores nothing
 * locally.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.ShareDetailGsonModel;

import java.util.Map;

/**
 * 根据Id获取目的菜详情
 */
public class ShareDetailRequest extends BaseRequest<ShareDetailGsonModel> {
    /**
     * 目的菜Id
     */
    public int shareId;

    @Override
    public Map<String, String> addParams(Map<String, String> paras) {
        paras.put("shareId", String.valueOf(shareId));
        return paras;
    }

    @Override
    public void onResponse(Context context, ShareDetailGsonModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/share/getShareDetailById";
    }

    @Override
    public void onPrepare() {

    }

    public ShareDetailRequest(int shareId) {
        super(ShareDetailGsonModel.class, 3);
        this.shareId = shareId;
    }
}
