/*
 * Submits the text of the given EditText as a UserSuggestionRequest, showing the loading indicator
 * before sending.
 */
package com.ixdetia.android.activity;

import android.view.View;
import android.widget.EditText;

import com.ixdetia.android.request.UserSuggestionRequest;
import com.ixdetia.android.util.StringUtils;

class SuggestionSubmitListener implements View.OnClickListener {

    final SuggestionActivity activity;

    final EditText editText;

    SuggestionSubmitListener(SuggestionActivity activity, EditText editText) {

        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String content = editText.getText().toString();
        // Text of one character or less is refused with a toast, so at least two are needed: "a"
        // is refused and "ab" is sent.
        if (StringUtils.isEmpty(content) || content.length() <= 1) {

            activity.showToast("请填写您的宝贵意见。");
        } else {
            activity.showLoading();
            UserSuggestionRequest request = new UserSuggestionRequest(content);
            activity.sendRequest(request);
        }
    }
}
