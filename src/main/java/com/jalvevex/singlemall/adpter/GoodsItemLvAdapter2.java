/*
 * Binds a list of ordered goods to ListView rows, showing picture, title, attributes, price and
 * count, with a refund button on every row and an evaluate button whose visibility is set for the
 * whole list at once. Rows are recycled through a ViewHolder stored as the view's tag, so each
 * getView call rewrites every text, image and listener instead of relying on what a reused row
 * showed before. Button taps go to the listener given to setItemClickListener as action code 0 for
 * refund or 1 for evaluate, plus the row position. With no listener set, taps do nothing. addAll
 * and clearAll change the very list passed to the constructor and then redraw.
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
import com.jalvevex.singlemall.activity.interfaces.ItemMultClickListener;
import com.jalvevex.singlemall.bean.OrderDetailBean2;

import java.util.List;

/** 订单详情商品列表适配器(可评价) */
public class GoodsItemLvAdapter2 extends BaseAdapter {
	/**
	 * The caller's own list: addAll and clearAll mutate this reference, so the caller sees those
	 * changes too.
	 */
	private List<OrderDetailBean2.DataEntity.GoodsEntity> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;
	/**
	 * May stay null; every click handler checks it before calling.
	 */
	private ItemMultClickListener mItemClickListener;// 0退款 1评价
	private int evaluateFlag;// 1待评价/已评价 0其他
	/**
	 * One value for all rows; getView shows or hides every evaluate button from it.
	 */
	private boolean showEvaluate;// 是否显示评价按钮

	/** 初始化 */
	public GoodsItemLvAdapter2(Context context, List<OrderDetailBean2.DataEntity.GoodsEntity> info, int evaluateFlag, boolean showEvaluate) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
		this.evaluateFlag = evaluateFlag;
		this.showEvaluate = showEvaluate;
	}

	/** 追加数据 */
	public void addAll(List<OrderDetailBean2.DataEntity.GoodsEntity> info) {
		// Needs a non-null list from the constructor; getCount tolerates null, but this call does
		// not.
		listData.addAll(info);
		notifyDataSetChanged();
	}

	/** 设置自定义的接口，用于回调按钮点击事件到Activity */
	public void setItemClickListener(ItemMultClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	/** 清空列表 */
	public void clearAll() {
		listData.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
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
		// With no recycled row to reuse, the layout is inflated and its views are looked up once,
		// then cached in the tag for later binds.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_goods_item_lv2, null);
			holder = new ViewHolder();
			holder.item_goods_pic_iv = (ImageView) convertView.findViewById(R.id.item_goods_pic_iv);
			holder.item_goods_name_tv = (TextView) convertView.findViewById(R.id.item_goods_name_tv);
			holder.item_goods_attr_tv = (TextView) convertView.findViewById(R.id.item_goods_attr_tv);
			holder.item_goods_price_tv = (TextView) convertView.findViewById(R.id.item_goods_price_tv);
			holder.item_goods_number_tv = (TextView) convertView.findViewById(R.id.item_goods_number_tv);
			holder.item_refund_tv = (TextView) convertView.findViewById(R.id.item_refund_tv);
			holder.item_evaluate_tv = (TextView) convertView.findViewById(R.id.item_evaluate_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDetailBean2.DataEntity.GoodsEntity bean = listData.get(position);
		String url = bean.getImg();
		// A null image address becomes an empty string, and the loader then shows the placeholder
		// set with showImageForEmptyUri.
		if (TextUtils.isEmpty((url))) {
			url = "";
		}
		// resetViewBeforeLoading clears a recycled ImageView, so a previous row's picture does not
		// linger while this one loads. RoundedBitmapDisplayer(0) uses a corner radius of zero.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_defualt_null)
				.showImageForEmptyUri(R.drawable.icon_defualt_null).showImageOnFail(R.drawable.icon_defualt_null)
				.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(url, holder.item_goods_pic_iv, options);
		holder.item_goods_name_tv.setText(bean.getTitle());
		holder.item_goods_attr_tv.setText(bean.getAttrs());
		// Example: a price of 25.5 shows as ¥25.5 and a count of 3 shows as x3.
		holder.item_goods_price_tv.setText("¥" + bean.getPrice());
		holder.item_goods_number_tv.setText("x" + bean.getCount());
		//待评价/已评价的订单才显示评价按钮
		if (showEvaluate) {
			holder.item_evaluate_tv.setVisibility(View.VISIBLE);
		} else {
			holder.item_evaluate_tv.setVisibility(View.GONE);
		}
		// 监听
		holder.item_refund_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The final position parameter is captured by this listener, so the callback
				// reports the row it was bound for. A later bind of the same view replaces the
				// listener.
				if (mItemClickListener != null) {//0退款
					mItemClickListener.onItemSubViewClick(0, position);
				}
			}
		});
		holder.item_evaluate_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {//1评价
					mItemClickListener.onItemSubViewClick(1, position);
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
		public TextView item_goods_attr_tv;// 属性
		public TextView item_goods_price_tv;
		public TextView item_goods_number_tv;
		public TextView item_refund_tv;// 退款
		public TextView item_evaluate_tv;// 评价
	}
}
