/*
 * Loads every clicked link in the same WebView and returns true, so link navigation stays on the
 * about-us screen.
 */
package com.ixdetia.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutUsWebViewClient extends WebViewClient {

	final AboutUsActivity activity;

	AboutUsWebViewClient(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
