/*
 * Exposes the app's push-message permission name as a string constant.
 */
package com.jalvevex.singlemall;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jalvevex.singlemall.permission.JPUSH_MESSAGE";
    }
}
