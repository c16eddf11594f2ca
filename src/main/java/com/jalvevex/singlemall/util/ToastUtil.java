package com.jalvevex.singlemall.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

/**
 * Toast 工具. Fragments pass getActivity(), which is null once detached; then nothing is shown.
 */
public class ToastUtil {

    public static void DisplayToast(Context context, String msg) {
        DisplayToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void DisplayToast(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * 调试信息: logged always, shown only in a debuggable build.
     */
    public static void DisplayToastDebug(Context context, String msg) {
        LogsUtil.error("" + msg);
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            DisplayToast(context, msg);
        }
    }
}
