// Stand-in for the Tencent QQ login SDK (written from the app's calls).
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
