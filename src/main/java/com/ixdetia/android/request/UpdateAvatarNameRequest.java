/*
 * Sends a new user name and avatar id to the avatar-and-name path as parameters, and stores both
 * locally once a response arrives.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.OtherRegisterGsonModel;
import com.ixdetia.android.b.UserSession;

import java.util.Map;

/**
 * 更新用户头像或者用户名
 */

public class UpdateAvatarNameRequest extends BaseRequest<OtherRegisterGsonModel> {

	public String userName;

	public String avatarId;

	public UpdateAvatarNameRequest() {
		super(OtherRegisterGsonModel.class, 8);
	}

	@Override
	public void onPrepare() {
		
	}

	@Override
	public void onResponse(Context ctx, OtherRegisterGsonModel resultData, int resultCode, String errorMsg) {
		// The same userName and avatarId that were sent are stored in UserSession for ctx, so both
		// fields must be set before the request goes out.
		UserSession.setMyUsername(ctx, userName);
		UserSession.setMyAvatarId(ctx, avatarId);
	}

	
	
	@Override
	public String getPath() {
		return "/user/setAvatarAndUserName";
	}

	@Override
	public Map<String, String> addParams(Map<String, String> params) {
		params.put("userName", userName);
		params.put("avatarId", avatarId);
		return params;
	}

}
