/*
 * Lists crowdfunding orders in a ListView, with picture, title, supported amount, status text and
 * creation time on each row. Tapping the row itself starts CrowdfundingOrderDetailActivity
 * directly, passing the order id as a string extra under Constant.CONFIG_INTENT_ID. The two
 * buttons instead hand off to the optional ItemMoreClickListener with code 1 or 2 and the row
 * position. Rows are recycled through a ViewHolder, so every bind resets the texts, image and all
 * three listeners. addAll and clearAll mutate the caller's list and redraw.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.content.Intent;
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
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.crowdfunding.CrowdfundingOrderDetailActivity;
import com.jalvevex.singlemall.activity.interfaces.ItemMoreClickListener;
import com.jalvevex.singlemall.bean.OrderCrowdfundingBean;

import java.util.List;

/** 众筹订单列表适配器 */
public class OrderCrowdfundingLvAdapter extends BaseAdapter {
	private List<OrderCrowdfundingBean.DataEntity.DatasEntity> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;
	/**
	 * Codes here are 1 and 2, whereas GoodsItemLvAdapter2 uses 0 and 1 for its refund and evaluate
	 * buttons.
	 */
	private ItemMoreClickListener mItemClickListener;// 1退款 2评价

	/** 初始化 */
	public OrderCrowdfundingLvAdapter(Context context, List<OrderCrowdfundingBean.DataEntity.DatasEntity> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<OrderCrowdfundingBean.DataEntity.DatasEntity> info) {
		// Needs a non-null list from the constructor.
		listData.addAll(info);
		notifyDataSetChanged();
	}

	/** 设置自定义的接口，用于回调按钮点击事件到Activity */
	public void setItemClickListener(ItemMoreClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	/** 清空列表 */
	public void clearAll() {
		listData.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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
			convertView = layoutInflater.inflate(R.layout.item_order_crowdfunding_lv, null);
			holder = new ViewHolder();
			holder.item_goods_pic_iv = (ImageView) convertView.findViewById(R.id.item_goods_pic_iv);
			holder.item_goods_name_tv = (TextView) convertView.findViewById(R.id.item_goods_name_tv);
			holder.item_goods_price_tv = (TextView) convertView.findViewById(R.id.item_goods_price_tv);
			holder.item_status_tv = (TextView) convertView.findViewById(R.id.item_status_tv);
			holder.item_time_tv = (TextView) convertView.findViewById(R.id.item_time_tv);
			holder.item_btn1_tv = (TextView) convertView.findViewById(R.id.item_btn1_tv);
			holder.item_btn2_tv = (TextView) convertView.findViewById(R.id.item_btn2_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the row click handler below can read this entry's id after getView returns.
		final OrderCrowdfundingBean.DataEntity.DatasEntity bean = listData.get(position);
		String url = bean.getImg();
		// A null image address becomes an empty string so the loader shows its empty-address
		// placeholder.
		if (TextUtils.isEmpty((url))) {
			url = "";
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_defualt_null)
				.showImageForEmptyUri(R.drawable.icon_defualt_null).showImageOnFail(R.drawable.icon_defualt_null)
				.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(url, holder.item_goods_pic_iv, options);
		holder.item_goods_name_tv.setText(bean.getTitle());
		// Example: a money value of 50 shows as 支持金额:¥50.
		holder.item_goods_price_tv.setText("支持金额:¥" + bean.getMoney());
		holder.item_status_tv.setText(bean.getStatus());
		holder.item_time_tv.setText(bean.getCreate_time());

		// 点击跳到众筹订单详情
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Launches with the constructor's context. No FLAG_ACTIVITY_NEW_TASK is added, so
				// that context needs to be one that can start activities, such as an Activity.
				Intent intent = new Intent(mContext, CrowdfundingOrderDetailActivity.class);
				// The id becomes text through + "", so id 12 is sent as the string "12" and must
				// be read back as a String extra.
				intent.putExtra(Constant.CONFIG_INTENT_ID, bean.getId() + "");
				mContext.startActivity(intent);
			}
		});
		holder.item_btn1_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {//1退款
					// With no listener set, the refund button does nothing.
					mItemClickListener.onItemSubViewClick(1, position);
				}
			}
		});
		holder.item_btn2_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {//2评价
					// With no listener set, the evaluate button does nothing.
					mItemClickListener.onItemSubViewClick(2, position);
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
		public TextView item_goods_price_tv;// 支持金额
		public TextView item_status_tv;// 订单状态
		public TextView item_time_tv;
		public TextView item_btn1_tv;// 退款
		public TextView item_btn2_tv;// 评价
	}
}
