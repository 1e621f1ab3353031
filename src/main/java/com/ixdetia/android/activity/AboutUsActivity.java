/*
 * Shows the about-us page. The base onCreate sets the layout from getLayoutId, then initView sets
 * the title and loads a fixed address into a WebView whose progress bar is driven by its chrome
 * client.
 */
package com.ixdetia.android.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixdetia.android.R;

/**
 *         描述：关于我们
 */
public class AboutUsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        setTitle("关于我们");
        ProgressBar pageProgress= findView(R.id.wv_about_us_pb_progress);
        WebView webView = findView(R.id.wv_about_us);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);//支持缩放
        settings.setDefaultTextEncodingName("UTF-8");//设置默认字符编码
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//　允许JS打开窗口
        webView.getSettings().setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(false);//不显示竖直的滚动条
        // The chrome client gets the progress bar so it can show loading progress. Both clients
        // are set before loadUrl, so the first load already goes through them.
        webView.setWebChromeClient(new AboutUsWebChromeClient(this, pageProgress));
        webView.setWebViewClient(new AboutUsWebViewClient(this));
        String url = "http://www.sweetshop.example";
        webView.loadUrl(url);
    }

}
