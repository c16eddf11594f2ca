/*
 * Intent that targets the picker screen by a class-name string, so renaming or moving that
 * activity breaks it without a compile error. setPhotoCount fills the extra the picker reads,
 * which defaults to 1.
 */
package com.jalvevex.singlemall.selfview.photepicker.utils;

import android.content.Context;
import android.content.Intent;

/** 打开图片选择界面的Intent，结果为 "SELECTED_PHOTOS" 图片路径列表 */
public class PhotoPickerIntent extends Intent {
	public static final String EXTRA_MAX_COUNT = "MAX_COUNT";// 最多可选张数

	public PhotoPickerIntent(Context packageContext) {
		setClassName(packageContext, "com.jalvevex.singlemall.selfview.photepicker.PhotoPickerActivity");
	}

	/** 设置最多可选张数 */
	public void setPhotoCount(int photoCount) {
		putExtra(EXTRA_MAX_COUNT, photoCount);
	}
}
