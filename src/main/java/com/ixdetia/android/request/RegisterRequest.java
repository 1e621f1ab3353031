/*
 * Creates an account (request code 1) at /user/register from an account, password and display
 * name, and on response stores the login data in UserSession. It shares OtherRegisterRequest's
 * response model but starts no push-alias thread.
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
public class RegisterRequest extends BaseRequest<OtherRegisterGsonModel> {
    /**
     * 用户名
     */
    private String userName;
    /**
     * 用户账号
     */
    private String account;
    /**
     * 密码
     */
    private String password;
    @Override
    public Map<String, String> addParams(Map<String, String> paras) {
        paras.put("account", account);
        // The password goes through StringUtils.encodePassword before it enters the map, so the
        // raw string is never a parameter.
        paras.put("pwd", StringUtils.encodePassword(password));
        paras.put("userName", userName);
        return paras;
    }

    @Override
    public void onResponse(Context context, OtherRegisterGsonModel response, int errorCode, String message) {
        //保存用户登录信息
        UserSession.setMyAccount(context, account);
        // Account and name come from what the user entered, while uid and both tokens come from
        // the server response.
        UserSession.setMyUsername(context, userName);
        UserSession.setMyUid(context, response.getUid());
        UserSession.setMyQnToken(context, response.getQiniuToken());
        UserSession.setMyTtToken(context, response.getTtToken());
    }

    @Override
    public String getPath() {
        return "/user/register";
    }

    @Override
    public void onPrepare() {

    }

    public RegisterRequest(String account, String password, String userName) {
        super(OtherRegisterGsonModel.class, 1);
        this.account = account;
        this.password = password;
        this.userName = userName;
    }
}
