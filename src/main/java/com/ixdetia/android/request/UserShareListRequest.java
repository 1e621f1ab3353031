/*
 * Requests one page of shares published by a given uid from /share/getShareListByUid under code
 * 2006. It sends pageIndex and uid as decimal strings and parses the reply into
 * ShareListGsonModel.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.ShareListGsonModel;

import java.util.Map;

/**
 * 根据用户Id获取其发布的目的菜列表
 */
public class UserShareListRequest extends BaseRequest<ShareListGsonModel> {
    /**
     * 用户id
     */
    public int uid;

    @Override
    public Map<String, String> addParams(Map<String, String> paras) {
        paras.put("pageIndex", String.valueOf(getPageIndex()));
        paras.put("uid", String.valueOf(uid));
        return paras;
    }

    @Override
    public void onResponse(Context context, ShareListGsonModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/share/getShareListByUid";
    }

    @Override
    public void onPrepare() {

    }

    /**
     * Arguments run pageIndex then uid, matching ShareListByTypeRequest.
     */
    public UserShareListRequest(int pageIndex, int uid) {
        super(ShareListGsonModel.class, 2006);
        setPageIndex(pageIndex);
        this.uid = uid;
    }
}
