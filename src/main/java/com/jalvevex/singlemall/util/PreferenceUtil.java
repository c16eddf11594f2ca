/*
 * Stores booleans and strings in one private preference file through static helpers keyed by the
 * caller. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background, so a read right after a put sees the new value.
 */
package com.jalvevex.singlemall.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存储. All methods use the one preference file, so an id written by
 * putCrowdfundingIDPreference is read back by getGoodsIDPreference.
 */
public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "singlemall_config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBooleanSharePreference(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanSharePreference(Context context, String key) {
        // A key that was never written, or was cleared by clearBooleanSharePreference, reads as
        // false.
        return getBooleanSharePreference(context, key, false);
    }

    public static boolean getBooleanSharePreference(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void clearBooleanSharePreference(Context context, String key) {
        // Removes the key whatever its type, so it also clears string entries.
        getPreferences(context).edit().remove(key).apply();
    }

    public static void putSharePreference(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * null when the key was never written
     */
    public static String getSharePreference(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    /**
     * 商品ID
     */
    public static void putGoodsIDPreference(Context context, String key, String id) {
        // Uses the same store as putSharePreference; only the key keeps goods ids apart from other
        // strings.
        putSharePreference(context, key, id);
    }

    public static String getGoodsIDPreference(Context context, String key) {
        return getSharePreference(context, key);
    }

    /**
     * 众筹ID
     */
    public static void putCrowdfundingIDPreference(Context context, String key, String id) {
        putSharePreference(context, key, id);
    }
}
