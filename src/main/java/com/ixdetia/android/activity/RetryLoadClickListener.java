/*
 * Footer click handler that showLoadError builds for a failed page. It keeps that request's page
 * and share type and resends the same request when tapped.
 */
package com.ixdetia.android.activity;

import android.view.View;
import android.widget.TextView;

import com.ixdetia.android.request.ShareListByTypeRequest;

class RetryLoadClickListener implements View.OnClickListener {

    final ShareListFragment fragment;

    final TextView retryText;

    final View loadingView;

    final int page;

    final int shareType;

    RetryLoadClickListener(ShareListFragment fragment,
                           TextView textView,
                           View progressBarView,
                           final int page,
                           final int shareType) {

        this.fragment = fragment;
        this.retryText = textView;
        this.loadingView = progressBarView;
        this.page = page;
        this.shareType = shareType;
    }

    @Override
    public void onClick(View v) {

        // The listener is detached first, so repeated taps cannot send duplicate requests while
        // the retry is pending; if the retry fails again, showLoadError attaches a new one.
        fragment.footerView.setOnClickListener(null);

        // The footer goes back to loading text and a visible spinner while the retry runs.
        retryText.setText("正在拼命加载中!..");
        loadingView.setVisibility(View.VISIBLE);
        fragment.sendRequest(new ShareListByTypeRequest(page, shareType));
    }
}
