/*
 * Shows goods of a category as cells with a picture, title, feature labels, price, market price
 * and monthly sales, and reports a tap on a cell to an ItemClickListener's onItemClick with the
 * cell's position. addAll and clearAll change the caller's list and call notifyDataSetChanged.
 * Each cell caches its six views in a ViewHolder kept as the view's tag. Every bind resets the
 * picture, all five texts and the click listener, so a recycled cell shows nothing from its
 * earlier item.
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
import com.jalvevex.singlemall.activity.interfaces.ItemClickListener;
import com.jalvevex.singlemall.bean.GoodsCategoryBean;

import java.util.List;

/** 分类商品列表适配器 */
public class GoodsCategoryGvAdapter extends BaseAdapter {
	private List<GoodsCategoryBean.DataEntity.DatasEntity> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;
	private ItemClickListener mItemClickListener;

	/** 初始化 */
	public GoodsCategoryGvAdapter(Context context, List<GoodsCategoryBean.DataEntity.DatasEntity> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<GoodsCategoryBean.DataEntity.DatasEntity> info) {
		listData.addAll(info);
		notifyDataSetChanged();
	}

	/** 设置自定义的接口，用于回调按钮点击事件到Activity */
	public void setItemClickListener(ItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	/** 清空列表 */
	public void clearAll() {
		listData.clear();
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
		// All ids are 0; the position passed to the click callback is what identifies an item.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_goods_category_gv, null);
			holder = new ViewHolder();
			holder.item_goods_pic_iv = (ImageView) convertView.findViewById(R.id.item_goods_pic_iv);
			holder.item_goods_name_tv = (TextView) convertView.findViewById(R.id.item_goods_name_tv);
			holder.item_goods_descrip_tv = (TextView) convertView.findViewById(R.id.item_goods_descrip_tv);
			holder.item_goods_price_tv = (TextView) convertView.findViewById(R.id.item_goods_price_tv);
			holder.item_goods_overdue_tv = (TextView) convertView.findViewById(R.id.item_goods_overdue_tv);
			holder.item_goods_sale_tv = (TextView) convertView.findViewById(R.id.item_goods_sale_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsCategoryBean.DataEntity.DatasEntity bean = listData.get(position);
		String url = bean.getImg();
		// isEmpty is true for null as well. The empty string then makes the loader show the
		// icon_defualt_null placeholder.
		if (TextUtils.isEmpty((url))) {
			url = "";
		}
		// The options are rebuilt on every bind. resetViewBeforeLoading clears the ImageView
		// first, so a recycled cell does not keep the previous picture while the new one loads,
		// and images are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_defualt_null)
				.showImageForEmptyUri(R.drawable.icon_defualt_null).showImageOnFail(R.drawable.icon_defualt_null)
				.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(url, holder.item_goods_pic_iv, options);
		holder.item_goods_name_tv.setText(bean.getTitle());
		holder.item_goods_descrip_tv.setText(bean.getFeature_labels());
		// The price texts are built here. For example, price 12.5, market price 20 and monthly
		// sales 35 show as ¥12.5, 门市价¥20 and 月售35单; a null field would show as the text null.
		holder.item_goods_price_tv.setText("¥" + bean.getPrice());
		holder.item_goods_overdue_tv.setText("门市价¥" + bean.getMarket_price());
		holder.item_goods_sale_tv.setText("月售" + bean.getMonthly_sales() + "单");

		// 点击跳到商品详情
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps made before setItemClickListener is called are ignored.
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder {
		public ImageView item_goods_pic_iv;
		public TextView item_goods_name_tv;
		public TextView item_goods_descrip_tv;
		public TextView item_goods_price_tv;// 售价
		public TextView item_goods_overdue_tv;// 门市价
		public TextView item_goods_sale_tv;// 月售
	}
}
