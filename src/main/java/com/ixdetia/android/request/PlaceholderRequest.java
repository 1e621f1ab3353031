/*
 * Inert request with code 0 and no model class: addParams and getPath both return null and the
 * callbacks do nothing, so it carries no endpoint or parameters.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.BaseModel;

import java.util.Map;

/**
 * 占位用的
 */
public class PlaceholderRequest extends BaseRequest {
    @Override
    public Map addParams(Map paras) {
        return null;
    }

    @Override
    public void onResponse(Context context, BaseModel response, int errorCode, String message) {

    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public void onPrepare() {

    }

    public PlaceholderRequest() {
        super(null, 0);
    }
}
