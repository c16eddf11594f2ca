/*
 * Builds the app's folder path on external storage; getInst creates one shared instance on its
 * first call and returns that same instance afterwards.
 */
package com.jalvevex.singlemall.util;

import android.os.Environment;

/**
 * 文件路径
 */
public class FileUtils {

    private static FileUtils mInst;

    public static FileUtils getInst() {
        if (mInst == null) {
            mInst = new FileUtils();
        }
        return mInst;
    }

    /**
     * 应用在外部存储上的根目录
     */
    public String getBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/singlemall";
    }
}
