/*
 * Pages through the comments on one step: stepId and pageIndex go to /comment/getStepCommentList
 * as decimal strings under request code 5, and the reply is parsed into StepCommentListGsonModel.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.StepCommentListGsonModel;

import java.util.Map;

/**
 * 获取步骤评论列表
 */
public class StepCommentListRequest extends BaseRequest<StepCommentListGsonModel> {
    /**
     * 步骤Id
     */
    public int stepId;

    @Override
    public Map<String, String> addParams(Map<String, String> paras) {
        paras.put("stepId", String.valueOf(stepId));
        paras.put("pageIndex", String.valueOf(getPageIndex()));
        return paras;
    }

    @Override
    public void onResponse(Context context, StepCommentListGsonModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/comment/getStepCommentList";
    }

    @Override
    public void onPrepare() {

    }

    /**
     * Takes stepId before pageIndex, the reverse of list requests such as UserShareListRequest;
     * both are ints, so a swap still compiles.
     */
    public StepCommentListRequest(int stepId, int pageIndex) {
        super(StepCommentListGsonModel.class, 5);
        this.stepId = stepId;
        setPageIndex(pageIndex);
    }
}
