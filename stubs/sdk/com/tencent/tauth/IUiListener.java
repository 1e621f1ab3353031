// Stand-in for the Tencent QQ login SDK (written from the app's calls).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
