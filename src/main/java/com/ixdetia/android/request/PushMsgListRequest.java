/*
 * Fetches one page of push messages from /pushmsg/getPushMsgList under code 2011, parsed into
 * PushMsgListGsonModel. The page comes from the base pageIndex, read only when addParams runs, so
 * calling setPageIndex before then asks for another page.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.PushMsgListGsonModel;

import java.util.Map;

/**
 * 获取推送消息列表
 */
public class PushMsgListRequest extends BaseRequest<PushMsgListGsonModel> {
    @Override
    public Map<String, String> addParams(Map<String, String> paras) {
        paras.put("pageIndex", String.valueOf(getPageIndex()));
        return paras;
    }

    @Override
    public void onResponse(Context context, PushMsgListGsonModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/pushmsg/getPushMsgList";
    }

    @Override
    public void onPrepare() {

    }

    public PushMsgListRequest(int pageIndex) {
        super(PushMsgListGsonModel.class, 2011);
        setPageIndex(pageIndex);
    }
}
