/*
 * Third-party sign-in request (code 6) to /user/otherRegister that sends the platform token,
 * expiry, openId and platform type. On response it stores those credentials under the UserSession
 * keys chosen by otherType 1 or 2 and saves the server's tokens, uid and non-empty profile fields.
 * It then starts the background alias registration for the returned uid. The static
 * aliasInProgress flag is shared with AddAliasTask, which sets and clears it.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.OtherRegisterGsonModel;
import com.ixdetia.android.b.UserSession;
import com.ixdetia.android.util.StringUtils;

import java.util.Map;

/**
 * 注册新用户
 */
public class OtherRegisterRequest extends BaseRequest<OtherRegisterGsonModel> {
    /**
     * 第三方账号类型：1,qq；2,新浪微博
     */
    public int otherType;
    /**
     * 用户授权
     */
    public String token;
    /**
     * 用户授权有效期
     */
    public String expiresTime;
    /**
     * 用户在第三方平台上的openId
     */
    public String openId;
    /**
     * Umeng Alias Task
     */
    public static volatile boolean aliasInProgress = false;

    /**
     * Skips starting a thread while a task is running; volatile makes the worker's writes visible
     * to this check on the calling thread.
     */
    public static void startAddAliasThread(Context context, int myUid) {
        if (!aliasInProgress) {
            new Thread(new AddAliasTask(myUid, context)).start();
        }
    }

    @Override
    public Map<String, String> addParams(Map<String, String> paras) {
        paras.put("token", token);
        paras.put("expiresTime", expiresTime);
        paras.put("openId", openId);
        paras.put("otherType", String.valueOf(otherType));
        return paras;
    }

    @Override
    public void onResponse(Context context, OtherRegisterGsonModel response, int errorCode, String message) {
        //qq oauth登录
        if (otherType == 1) {
            UserSession.setQqExpiresTime(context, expiresTime);
            UserSession.setQqOpenid(context, openId);
            UserSession.setQqToken(context, token);
        } else if (otherType == 2) {
            //新浪微博登录
            UserSession.setSinaExpiresTime(context, expiresTime);
            UserSession.setSinaOpenid(context, openId);
            UserSession.setSinaToken(context, token);
        }

        // These lines run for any otherType, including values other than 1 and 2, which store no
        // platform credentials.
        UserSession.setMyQnToken(context, response.getQiniuToken());
        UserSession.setMyTtToken(context, response.getTtToken());
        UserSession.setMyUid(context, response.getUid());

        // An empty name or avatar from the server leaves the stored value unchanged.
        if (!StringUtils.isEmpty(response.getUserName()))
            UserSession.setMyUsername(context, response.getUserName());
        if (!StringUtils.isEmpty(response.getAvatarId()))
            UserSession.setMyAvatarId(context, response.getAvatarId());

        startAddAliasThread(context, response.getUid());
    }

    @Override
    public String getPath() {
        return "/user/otherRegister";
    }

    @Override
    public void onPrepare() {

    }

    public OtherRegisterRequest() {
        super(OtherRegisterGsonModel.class, 6);
    }
}
