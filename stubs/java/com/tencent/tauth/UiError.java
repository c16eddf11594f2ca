// Stand-in for the QQ Connect SDK (com.tencent.tauth): the error a QQ call reports (never made here).
package com.tencent.tauth;

public class UiError {
}
