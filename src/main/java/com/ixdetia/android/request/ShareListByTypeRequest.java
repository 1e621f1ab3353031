/*
 * Loads one page of shares of a given type from /share/getShareListByShareType (code 4) into
 * ShareListGsonModel, sending pageIndex and shareType as decimal strings.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.ShareListGsonModel;

import java.util.Map;

/**
 * 分类页面 获取列表
 */
public class ShareListByTypeRequest extends BaseRequest<ShareListGsonModel> {
    /**
     * 目的菜分类类型
     */
    public int shareType;

    @Override
    public Map<String, String> addParams(Map<String, String> paras) {
        paras.put("pageIndex", String.valueOf(getPageIndex()));
        paras.put("shareType", String.valueOf(shareType));
        return paras;
    }

    @Override
    public void onResponse(Context context, ShareListGsonModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/share/getShareListByShareType";
    }

    @Override
    public void onPrepare() {

    }

    /**
     * Arguments are ordered pageIndex then shareType. StepCommentListRequest takes its id first,
     * and since both are ints, swapped arguments compile without error.
     */
    public ShareListByTypeRequest(int pageIndex, int shareType) {
        super(ShareListGsonModel.class, 4);
        setPageIndex(pageIndex);
        this.shareType = shareType;
    }
}
