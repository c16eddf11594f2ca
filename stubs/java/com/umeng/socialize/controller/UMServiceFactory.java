// Stand-in for the Umeng social SDK (com.umeng.socialize): hands out a service that shares nothing.
package com.umeng.socialize.controller;

public final class UMServiceFactory {

    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService() {
        };
    }
}
