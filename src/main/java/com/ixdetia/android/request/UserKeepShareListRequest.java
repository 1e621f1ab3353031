/*
 * Requests one page of kept shares from /share/getUserKeepShareList with code 2007, using
 * ShareListGsonModel like the other share lists. Only pageIndex goes into the parameters, read
 * from the base class when addParams runs.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.ShareListGsonModel;

import java.util.Map;

/**
 * 获取用户收藏的目的菜列表
 */
public class UserKeepShareListRequest extends BaseRequest<ShareListGsonModel> {

    @Override
    public Map<String, String> addParams(Map<String, String> paras) {
        paras.put("pageIndex", String.valueOf(getPageIndex()));
        return paras;
    }

    @Override
    public void onResponse(Context context, ShareListGsonModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/share/getUserKeepShareList";
    }

    @Override
    public void onPrepare() {

    }

    public UserKeepShareListRequest(int pageIndex) {
        super(ShareListGsonModel.class, 2007);
        setPageIndex(pageIndex);
    }
}
