/*
 * Shows the goods of one order as read-only rows of picture, title, quantity and price; no click
 * listeners are set. addAll appends to the caller's list and calls notifyDataSetChanged, and there
 * is no clear method. Each row caches its four views in a ViewHolder kept as the view's tag, and
 * each bind sets all four again.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.bean.OrderDetailBean;

import java.util.List;

/** 订单详情商品列表适配器 */
public class GoodsItemLvAdapter extends BaseAdapter {
	private List<OrderDetailBean.DataEntity.GoodsEntity> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;

	/** 初始化 */
	public GoodsItemLvAdapter(Context context, List<OrderDetailBean.DataEntity.GoodsEntity> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<OrderDetailBean.DataEntity.GoodsEntity> info) {
		listData.addAll(info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_goods_item_lv, null);
			holder = new ViewHolder();
			holder.item_goods_pic_iv = (ImageView) convertView.findViewById(R.id.item_goods_pic_iv);
			holder.item_goods_name_tv = (TextView) convertView.findViewById(R.id.item_goods_name_tv);
			holder.item_goods_number_tv = (TextView) convertView.findViewById(R.id.item_goods_number_tv);
			holder.item_goods_price_tv = (TextView) convertView.findViewById(R.id.item_goods_price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDetailBean.DataEntity.GoodsEntity bean = listData.get(position);
		String url = bean.getImg();
		// A null or empty image URL becomes an empty string, which the options map to the
		// icon_defualt_null placeholder.
		if (TextUtils.isEmpty((url))) {
			url = "";
		}
		// The same placeholder shows while loading, for an empty URL and on failure. Memory and
		// disk caching are on, and resetViewBeforeLoading clears the view before each load, so a
		// recycled row does not show another item's picture.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_defualt_null)
				.showImageForEmptyUri(R.drawable.icon_defualt_null).showImageOnFail(R.drawable.icon_defualt_null)
				.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(url, holder.item_goods_pic_iv, options);
		holder.item_goods_name_tv.setText(bean.getTitle());
		// Quantity and price get prefixes; for example, count 3 and price 9.9 show as x3 and ¥9.9,
		// and a null value shows as the text null.
		holder.item_goods_number_tv.setText("x" + bean.getCount());
		holder.item_goods_price_tv.setText("¥" + bean.getPrice());
		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder {
		public ImageView item_goods_pic_iv;
		public TextView item_goods_name_tv;
		public TextView item_goods_number_tv;
		public TextView item_goods_price_tv;
	}
}
