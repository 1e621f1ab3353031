// Stand-in for the Sina Weibo SDK (written from the app's calls).
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

    /**
     * Only these three methods; the SDK's interface also sends requests and handles responses.
     */
    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    boolean registerApp();
}
