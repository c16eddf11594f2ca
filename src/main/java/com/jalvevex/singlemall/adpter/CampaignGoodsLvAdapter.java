/*
 * Shows campaign goods as rows with a picture, name, description, star rating, price labels,
 * sales, shop, delivery, address and distance, all read from SearchBean entries. The list is the
 * caller's, and addAll appends to it and calls notifyDataSetChanged; this adapter has no clear
 * method and sets no click listeners. Each row caches its twelve views in a ViewHolder kept as the
 * view's tag, and every bind resets all of them. Pictures load asynchronously through the shared
 * ImageLoader instance.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.bean.SearchBean;

import java.util.List;

/** 活动商品列表适配器 */
public class CampaignGoodsLvAdapter extends BaseAdapter {
	private List<SearchBean> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;

	/** 初始化 */
	public CampaignGoodsLvAdapter(Context context, List<SearchBean> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<SearchBean> info) {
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_campaign_goods_lv, null);
			holder = new ViewHolder();
			holder.item_goods_pic_iv = (ImageView) convertView.findViewById(R.id.item_goods_pic_iv);
			holder.item_goods_name_tv = (TextView) convertView.findViewById(R.id.item_goods_name_tv);
			holder.item_goods_descrip_tv = (TextView) convertView.findViewById(R.id.item_goods_descrip_tv);
			holder.item_goods_ratingbar = (RatingBar) convertView.findViewById(R.id.item_goods_ratingbar);
			holder.item_goods_lable_tv = (TextView) convertView.findViewById(R.id.item_goods_lable_tv);
			holder.item_goods_price_tv = (TextView) convertView.findViewById(R.id.item_goods_price_tv);
			holder.item_goods_overdue_tv = (TextView) convertView.findViewById(R.id.item_goods_overdue_tv);
			holder.item_goods_sale_tv = (TextView) convertView.findViewById(R.id.item_goods_sale_tv);
			holder.item_shop_name_tv = (TextView) convertView.findViewById(R.id.item_shop_name_tv);
			holder.item_delivery_tv = (TextView) convertView.findViewById(R.id.item_delivery_tv);
			holder.item_address_tv = (TextView) convertView.findViewById(R.id.item_address_tv);
			holder.item_distance_tv = (TextView) convertView.findViewById(R.id.item_distance_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchBean bean = listData.get(position);
		String url = bean.getPic();
		// TextUtils.isEmpty is true for null as well as for an empty string. A missing picture URL
		// therefore becomes an empty string, which the options below map to the icon_defualt_null
		// placeholder.
		if (TextUtils.isEmpty((url))) {
			url = "";
		}
		// The options are rebuilt on each bind. The same placeholder shows while loading, for an
		// empty URL and on failure, and images are cached in memory and on disk.
		// resetViewBeforeLoading clears the ImageView first, so a recycled row does not flash the
		// previous picture. RoundedBitmapDisplayer(0) draws with a corner radius of 0.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_defualt_null)
				.showImageForEmptyUri(R.drawable.icon_defualt_null).showImageOnFail(R.drawable.icon_defualt_null)
				.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(url, holder.item_goods_pic_iv, options);

		holder.item_goods_name_tv.setText(bean.getName());
		holder.item_goods_descrip_tv.setText(bean.getDescrip());
		// The value from getStars goes straight into the RatingBar; how many stars are drawn
		// depends on the bar's own settings in the layout.
		holder.item_goods_ratingbar.setRating(bean.getStars());
		// Unlike the category and order-goods adapters, this one adds no prefixes: label, price,
		// market price, sales, delivery and distance are shown exactly as the bean gives them.
		holder.item_goods_lable_tv.setText(bean.getLable1());
		holder.item_goods_price_tv.setText(bean.getPrice());
		holder.item_goods_overdue_tv.setText(bean.getOverdue());
		holder.item_goods_sale_tv.setText(bean.getSale());
		holder.item_shop_name_tv.setText(bean.getLable2());
		holder.item_delivery_tv.setText(bean.getDelivery());
		holder.item_address_tv.setText(bean.getAddress());
		holder.item_distance_tv.setText(bean.getDistance());
		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder {
		public ImageView item_goods_pic_iv;
		public TextView item_goods_name_tv;
		public TextView item_goods_descrip_tv;
		public RatingBar item_goods_ratingbar;
		public TextView item_goods_lable_tv;// 价格标签
		public TextView item_goods_price_tv;// 售价
		public TextView item_goods_overdue_tv;// 门市价
		public TextView item_goods_sale_tv;// 月售
		public TextView item_shop_name_tv;// 店铺
		public TextView item_delivery_tv;// 起送
		public TextView item_address_tv;
		public TextView item_distance_tv;// 距离
	}
}
