// Stand-in for the Sina Weibo SDK (written from the app's calls).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
