/*
 * Sends the chosen image id to /user/modifyAvatar under request code 2005. On response it saves
 * that same id as the user's avatar in UserSession.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.b.UserSession;

import java.util.Map;

/**
 * 更换头像
 */
public class ModifyAvatarRequest extends BaseRequest {
    /**
     * 图片id
     */
    public String imageId;

    @Override
    public Map addParams(Map paras) {
        paras.put("imageId", imageId);
        return paras;
    }

    /**
     * No check on errorCode or response is made here, so the stored avatar id changes whenever
     * this callback runs.
     */
    @Override
    public void onResponse(Context context, BaseModel response, int errorCode, String message) {
        //更换用户头像
        UserSession.setMyAvatarId(context, imageId);
    }

    @Override
    public String getPath() {
        return "/user/modifyAvatar";
    }

    @Override
    public void onPrepare() {

    }

    public ModifyAvatarRequest(String imageId) {
        super(null, 2005);
        this.imageId = imageId;
    }
}
