// Stand-in for the Umeng social SDK (com.umeng.socialize): the share/sign-in service; the app calls nothing on it, so it does nothing.
package com.umeng.socialize.controller;

public interface UMSocialService {
}
