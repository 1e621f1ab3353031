// Stand-in for the Sina Weibo SDK (written from the app's calls): reports the Weibo app as installed.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        // Always true, unlike the SDK, which checks the device.
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public boolean registerApp() {
                return true;
            }
        };
    }
}
