// Stand-in for the QQ Connect SDK (com.tencent.tauth): the listener a QQ call reports its end to.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
