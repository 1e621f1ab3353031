/*
 * Lets the user type and submit feedback. The submit button's SuggestionSubmitListener gets the
 * content field, and a successful request-2013 result shows a thank-you toast and closes the
 * screen.
 */
package com.ixdetia.android.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.ixdetia.android.R;
import com.ixdetia.android.gsonmodel.BaseModel;
import com.ixdetia.android.request.BaseRequest;

public class SuggestionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sugguestion;
    }


    @Override
    protected void onRequestResult(int requestCode, BaseRequest<? extends BaseModel> req, boolean ok) {
        super.onRequestResult(requestCode, req, ok);

        switch (requestCode) {
            // On failure only the progress is dismissed, leaving the typed text in place for
            // another try.
            case 2013:
                dismissProgress();
                if (ok) {
                showToast("提交成功，感谢您的宝贵意见！");
                finish();
                }
                break;
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("我的宝贵意见");
        EditText content = (EditText) findView(R.id.content);

        findViewById(R.id.submit_btn).setOnClickListener(new SuggestionSubmitListener(this, content));


    }


}
