/*
 * Sends the comment input's text as a comment on the step. It carries replyCommentId, so the
 * comment is a reply when a row was tapped earlier.
 */
package com.ixdetia.android.activity;

import android.view.View;

import com.ixdetia.android.request.StepCommentRequest;
import com.ixdetia.android.util.StringUtils;

class SendCommentClickListener implements View.OnClickListener {

    final StepDetailActivity activity;

    SendCommentClickListener(StepDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String input = activity.commentInput.getText().toString();
        // Accepts 1 to 200 characters. Otherwise a toast reports the current length, for example 0
        // or 201, and nothing is sent.
        if (!StringUtils.isEmpty(input) && input.length() <= 200) {
            activity.showLoading();
            StepCommentRequest request = new StepCommentRequest(activity.stepId, input, activity.replyCommentId);
            activity.sendRequest(request);
        } else {
            activity.showToast("字数限制 1-200, 目前有" + input.length() + "个字。");
        }
    }
}
