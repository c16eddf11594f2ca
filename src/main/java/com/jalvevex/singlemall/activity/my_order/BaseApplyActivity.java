/*
 * Gives the apply and review forms the stored user, a shared reply prelude and an optional photo
 * picker that uploads the picked images one at a time. A picker result replaces curPhoto and
 * clears imgUrls and the thumbnails. uploadNext then sends the photo at index imgUrls.size(), and
 * each type-269 reply appends the returned url and starts the next upload, so imgUrls grows step
 * by step until its size matches curPhoto. getImages joins whatever urls have arrived by submit
 * time.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.selfview.photepicker.utils.PhotoPickerIntent;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请/评价表单(退款、售后、评价、众筹退款)的基类: 收到回复即关闭进度框, 405 提示服务器的 data。
 * 带图片的界面调用 initPhotoView(布局需有 photo_add_tv 和 photo_linear): 选图后逐张上传, 提交时用 getImages()。
 */
public abstract class BaseApplyActivity extends BaseActivity {
	private static final int REQUESTCODE_PHOTO = 1;
	/**
	 * Passed to the picker as its selection limit.
	 */
	private static final int MAX_PHOTO_COUNT = 3;

	/**
	 * Loaded in onCreate before the subclass's own setup, so submit methods can read its id and
	 * token.
	 */
	protected User mUser;
	private LinearLayout photo_linear;
	// 本地路径
	private ArrayList<String> curPhoto = new ArrayList<>();
	// 上传后服务器返回的地址
	private List<String> imgUrls = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUser = SharePreferenceUtils.getInstance(this).getUser();
	}

	/** 在 setContentView 之后调用 */
	protected void initPhotoView() {
		photo_linear = (LinearLayout) findViewById(R.id.photo_linear);
		findViewById(R.id.photo_add_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoPickerIntent intent = new PhotoPickerIntent(BaseApplyActivity.this);
				intent.setPhotoCount(MAX_PHOTO_COUNT);
				startActivityForResult(intent, REQUESTCODE_PHOTO);
			}
		});
	}

	/** 已上传图片的地址, 以空格分隔 */
	protected String getImages() {
		// For example, urls "a.jpg" and "b.jpg" give "a.jpg b.jpg"; an empty list gives "".
		return TextUtils.join(" ", imgUrls);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from this class's own picker request that carries data is
		// handled.
		if (requestCode != REQUESTCODE_PHOTO || resultCode != RESULT_OK || data == null)
			return;
		// 重新选择的图片替换之前的
		curPhoto = data.getStringArrayListExtra("SELECTED_PHOTOS");
		// Urls from the previous set belong to photos no longer shown, so they are dropped before
		// the new set uploads.
		imgUrls.clear();
		photo_linear.removeAllViews();
		// Thumbnails are square, with the container's layout height as their side; the gap is one
		// eighth of that, so 80 px gives a 10 px margin.
		int size = photo_linear.getLayoutParams().height;
		for (String path : curPhoto) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.rightMargin = size / 8;
			photo_linear.addView(iv, lp);
			ImageLoader.getInstance().displayImage("file://" + path, iv);
		}
		uploadNext();
	}

	private void uploadNext() {
		// imgUrls.size() is both the number of finished uploads and the index of the next photo:
		// after two replies, the photo at index 2 is sent.
		if (imgUrls.size() < curPhoto.size()) {
			showProcessDialog();
			postUploadPictureApi(mUser.getmId(), mUser.getmToken(), curPhoto.get(imgUrls.size()), Constant.UPLOAD_TYPE_ORDER_REVIEW, this);
		}
	}

	/** 子类先调用 super.getResult, 再处理自己的成功类型; 上传失败(405/404)后其余图片不再上传 */
	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		// Closed on every reply; uploadNext reopens it for the next photo.
		closeProcessDialog();
		if (type == 405) {
			try {
				ToastUtil.DisplayToast(this, new JSONObject(result).getString("data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (type == 269) {//上传图片
			try {
				ReasultBean bean = new Gson().fromJson(result, ReasultBean.class);
				imgUrls.add(bean.getData());
				// When the last url arrives the sizes match, so the success toast replaces another
				// request.
				if (imgUrls.size() < curPhoto.size()) {
					uploadNext();
				} else {
					ToastUtil.DisplayToast(this, "图片上传成功!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
