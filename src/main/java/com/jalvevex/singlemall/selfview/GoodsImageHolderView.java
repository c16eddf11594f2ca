/*
 * Page holder for the banner library. createView builds one stretched ImageView per holder, and
 * UpdateUI loads a URL into that same view, so createView must run first or imageView is null.
 */
package com.jalvevex.singlemall.selfview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvevex.singlemall.R;

/** 商品详情轮播图的一页，显示一张网络图片 */
public class GoodsImageHolderView implements CBPageAdapter.Holder<String> {
	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, String data) {
		String url = data;
		// Null and empty both become "", which the loader treats as an empty URI, showing the
		// placeholder drawable.
		if (TextUtils.isEmpty((url))) {
			url = "";
		}
		// One drawable covers the loading, empty-URI and failure states, and images are cached in
		// memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_defualt_null)
				.showImageForEmptyUri(R.drawable.icon_defualt_null).showImageOnFail(R.drawable.icon_defualt_null)
				.cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
