/*
 * Checks and requests Android runtime permissions in two fixed groups, and opens the app's system
 * settings page. The static methods work through the activity stored by the most recent
 * constructor call, so an instance must be created before they are used. The user's answer arrives
 * later in that activity's onRequestPermissionsResult, with the given request code.
 */
package com.jalvevex.singlemall.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限 (Android 6.0+). The constructor keeps the activity that later requests are made from.
 */
public class PermissionUtils {

    /**
     * Shared by every static method; each new PermissionUtils replaces it.
     */
    private static Activity mActivity;

    /**
     * 定位, 存储, 相机
     */
    private static final String[] APP_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * 相机, 存储
     */
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Requests the app's permissions that are not granted yet; true when all were granted.
     */
    public static boolean needPermission(int requestCode) {
        return requestPermissions(APP_PERMISSIONS, requestCode);
    }

    /**
     * true when camera and storage are granted; otherwise requests them and returns false.
     */
    public static boolean requestReadSDCardPermissions(int requestCode) {
        return requestPermissions(CAMERA_PERMISSIONS, requestCode);
    }

    /**
     * Asks only for the permissions that are missing and returns at once, before the user answers.
     * Example: with CAMERA granted and both storage permissions missing, it asks for those two and
     * returns false.
     */
    private static boolean requestPermissions(String[] permissions, int requestCode) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[denied.size()]), requestCode);
        return false;
    }

    /**
     * 打开应用详情设置页
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed when the context is not an activity, since starting an activity from any other
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
