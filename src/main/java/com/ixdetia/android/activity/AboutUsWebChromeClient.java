/*
 * Mirrors a WebView's page-load progress onto the given ProgressBar. The bar is shown while
 * loading and hidden once loading completes.
 */
package com.ixdetia.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class AboutUsWebChromeClient extends WebChromeClient {

    final AboutUsActivity activity;
    final ProgressBar progressBar;
    AboutUsWebChromeClient(AboutUsActivity activity, ProgressBar progressBar){
        this.activity = activity;
        this.progressBar = progressBar;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Any value below 100 counts as still loading, so 40 shows the bar at 40, while 100
        // removes it from layout with GONE. The visibility checks skip redundant setVisibility
        // calls on each progress tick.
        if (newProgress < 100) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        } else {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
