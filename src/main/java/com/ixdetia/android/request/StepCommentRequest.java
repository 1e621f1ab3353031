/*
 * Carries a reply to a step: the step id, comment text and parent comment id are added as
 * parameters for the comment path. The response is not handled.
 */
package com.ixdetia.android.request;

import android.content.Context;

import com.ixdetia.android.gsonmodel.BaseModel;

import java.util.Map;

/**
 * 给步骤回评论
 */

public class StepCommentRequest extends BaseRequest<BaseModel> {
	public int stepId;
	public String commentContent;
	public long timestamp;
	/**
	 * 父评论id
	 */
	public int parentCommentId;

	@Override
	public void onPrepare() {
		
	}

	@Override
	public void onResponse(Context ctx, BaseModel resultData, int resultCode, String errorMsg) {
	}

	public StepCommentRequest(int stepID, String content,int parentCommentId) {
		super(null, 2002);
		stepId = stepID;
		commentContent = content;
		this.parentCommentId = parentCommentId;
		// timestamp records when the request was built; it is not among the parameters addParams
		// adds.
		timestamp = System.currentTimeMillis();
	}

	@Override
	public Map<String, String> addParams(Map<String, String> params) {
		params.put("stepId", String.valueOf(stepId));
		params.put("commentContent", commentContent);
		params.put("parentCommentId", String.valueOf(parentCommentId));
		return params;
	}

	@Override
	public String getPath() {
		return "/comment/sendStepComment";
	}

}
