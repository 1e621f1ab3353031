/*
 * Fetches the details of one step by its server id from /share/getShareStepDetail under request
 * code 10. The response is parsed directly into Step rather than a list wrapper model, and
 * onResponse does nothing.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.Step;

import java.util.Map;

/**
 * 获取步骤详情
 */
public class ShareStepDetailRequest extends BaseRequest<Step> {

    /**
     * 该步骤的服务器ID
     */
    public int stepId;

    @Override
    public Map<String, String> addParams(Map<String, String> paras) {
        paras.put("stepId", String.valueOf(stepId));
        return paras;
    }

    @Override
    public void onResponse(Context context, Step response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return "/share/getShareStepDetail";
    }

    @Override
    public void onPrepare() {

    }

    public ShareStepDetailRequest(int stepId) {
        super(Step.class, 10);
        this.stepId = stepId;
    }
}
