/*
 * Sends the user's feedback text as a single parameter to the suggestion path and ignores the
 * response.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.BaseModel;

import java.util.Map;

/**
 * 用户意见反馈
 */

public class UserSuggestionRequest extends BaseRequest<BaseModel> {
	
	private String suggestion;
	

	/**
	 * 用户意见反馈
	 * @param suggestion 意见内容
	 */
	public UserSuggestionRequest(String suggestion) {
		super(null, 2013);
		this.suggestion = suggestion;
	}

	@Override
	public void onPrepare() {
		
	}

	@Override
	public void onResponse(Context ctx, BaseModel resultData, int resultCode, String errorMsg) {
		
	}
	@Override
	public String getPath() {
		return "/user/userSuggestion";
	}

	@Override
	public Map<String, String> addParams(Map<String, String> params) {
		// The text given to the constructor is the only parameter added.
		params.put("suggestion", suggestion);
		return params;
	}



}
