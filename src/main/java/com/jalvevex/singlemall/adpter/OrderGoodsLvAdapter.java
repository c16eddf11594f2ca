/*
 * Binds one order's goods to rows of item_order_goods_lv. Each row gets the product image through
 * Universal Image Loader, plus title, label, rating, prices, quantity and attributes, and a tap on
 * the row opens OrderDetailActivity. The constructor keeps the caller's list by reference, so
 * addAll and clearAll change that same list and then redraw. For the row at curposition whose
 * status is 待付款, getView also starts a payment countdown from the item's over_time. When that
 * countdown ends, it posts EVENT_REFRESH_ORDER_LIST on the default EventBus.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemMultClickListener;
import com.jalvevex.singlemall.activity.my_order.OrderDetailActivity;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.OrderGoodsBean;
import com.jalvevex.singlemall.util.LogsUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/** 订单商品列表适配器 */
public class OrderGoodsLvAdapter extends BaseAdapter {
	/**
	 * Must be non-null for everything except getCount, which alone treats null as an empty list;
	 * getItem, getView, addAll and clearAll dereference it directly.
	 */
	private List<OrderGoodsBean> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;
	private ItemMultClickListener mItemClickListener;// 自定义的接口，用于回调按钮点击事件到Activity
	/**
	 * Index of the only row that may show the countdown; this private field is never changed in
	 * the class, so only row 0 qualifies.
	 */
	private int curposition=0;//获取当前条所在号

	/**
	 * 初始化
	 */
	public OrderGoodsLvAdapter(Context context, List<OrderGoodsBean> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/**
	 * 追加数据
	 */
	public void addAll(List<OrderGoodsBean> info) {
		// Appends to the very list the caller passed in; notifyDataSetChanged then makes the
		// ListView rebind its visible rows.
		listData.addAll(info);
		notifyDataSetChanged();
	}

	/**
	 * 设置自定义的接口，用于回调按钮点击事件到Activity
	 */
	public void setItemClickListener(ItemMultClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	/**
	 * 清空列表
	 */
	public void clearAll() {
		// Empties the shared list in place, so getCount returns 0 and the list shows no rows.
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
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only when a row is inflated for the first time.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_order_goods_lv, null);
			holder.item_goods_pic_iv = (ImageView) convertView.findViewById(R.id.item_goods_pic_iv);
			holder.item_delete_linear = (LinearLayout) convertView.findViewById(R.id.item_delete_linear);
			holder.item_showinfo_linear = (LinearLayout) convertView.findViewById(R.id.item_showinfo_linear);
			holder.item_goods_name_tv = (TextView) convertView.findViewById(R.id.item_goods_name_tv);
			holder.item_goods_descrip_tv = (TextView) convertView.findViewById(R.id.item_goods_descrip_tv);
			holder.item_goods_ratingbar = (RatingBar) convertView.findViewById(R.id.item_goods_ratingbar);
			holder.item_goods_ratingbar_tv = (TextView) convertView.findViewById(R.id.item_goods_ratingbar_tv);
			holder.item_goods_lable_tv = (TextView) convertView.findViewById(R.id.item_goods_lable_tv);
			holder.item_goods_price_tv = (TextView) convertView.findViewById(R.id.item_goods_price_tv);
			holder.item_goods_overdue_tv = (TextView) convertView.findViewById(R.id.item_goods_overdue_tv);
			holder.item_goods_number_tv = (TextView) convertView.findViewById(R.id.item_goods_number_tv);
			holder.item_goods_attr_tv = (TextView) convertView.findViewById(R.id.item_goods_attr_tv);

			holder.cv_countdownView = (CountdownView) convertView.findViewById(R.id.cv_countdownView);
			holder.item_goods_sub_rl = (RelativeLayout) convertView.findViewById(R.id.item_goods_sub_rl);
			holder.item_goods_sum_tv = (TextView) convertView.findViewById(R.id.item_goods_sum_tv);
			holder.item_goods_add_rl = (RelativeLayout) convertView.findViewById(R.id.item_goods_add_rl);
			holder.item_delete_confirm_linear = (LinearLayout) convertView.findViewById(R.id.item_delete_confirm_linear);
			holder.item_countdown_ll = (LinearLayout) convertView.findViewById(R.id.item_countdown_ll);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// TextUtils.isEmpty is true for null as well, so a missing image becomes an empty string
		// and the loader shows the icon_defualt_null placeholder set through showImageForEmptyUri.
		String url = listData.get(position).getImg();
		if (TextUtils.isEmpty((url))) {
			url = "";
		}
		// resetViewBeforeLoading clears the picture a recycled row still holds, so the previous
		// product does not show while the new image loads; a radius of 0 in RoundedBitmapDisplayer
		// leaves square corners.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_defualt_null)
				.showImageForEmptyUri(R.drawable.icon_defualt_null).showImageOnFail(R.drawable.icon_defualt_null)
				.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(url, holder.item_goods_pic_iv, options);
		//订单状态类型
		String status=listData.get(position).getStatus();
		String over_time=listData.get(position).getOver_time();
		boolean isUnPayOrder="待付款".equals(status);
		//如果是当前状态为待付款，才开始显示倒计时
		if(position==curposition&isUnPayOrder){
			Log.i("TTLS","OrderGoodsLvAdapter=====订单状态statusOrderGoodsLvAdapter"+status+
					",,时间over_time="+over_time);
			holder.item_countdown_ll.setVisibility(View.VISIBLE);
			//订单支付剩余时间计算 
			String[] time=over_time.split("\\.");
			// An empty over_time, or one starting with a dot, leaves time[0] empty, so the
			// countdown area stays visible but no countdown is started.
			if(time.length>=1&&time[0].length()>0){
				long over_time2=Long.parseLong(time[0]);
				LogsUtil.normal("over_time2="+time[0]+","+(time.length>1?time[1]:"")+","+over_time2);
				// CountdownView.start takes milliseconds: 1800 seconds times 1000 gives 1800000
				// ms, a 30-minute countdown.
				holder.cv_countdownView.start(1000*over_time2);
				 holder.cv_countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener(){

					@Override
					public void onEnd(CountdownView cv) {
						 LogsUtil.normal("倒计时结束");
						 // The event carries only this tag string, so any subscriber has to
						 // compare against exactly EVENT_REFRESH_ORDER_LIST.
						 EventBus.getDefault().post(new EventBean("EVENT_REFRESH_ORDER_LIST"));
					}
				 });
			}
		}
		else{
			holder.item_countdown_ll.setVisibility(View.INVISIBLE);
		}
		//显示商品详送
		holder.item_delete_linear.setVisibility(View.GONE);
		holder.item_showinfo_linear.setVisibility(View.VISIBLE);
		holder.item_goods_name_tv.setText(listData.get(position).getTitle());
		holder.item_goods_descrip_tv.setText(listData.get(position).getFeature_labels());
		// The mark is turned into text and parsed back into a float for the RatingBar; the next
		// line shows the same value followed by 分.
		holder.item_goods_ratingbar.setRating(Float.parseFloat(listData.get(position).getMark() + ""));
		holder.item_goods_ratingbar_tv.setText(listData.get(position).getMark() + "分");
		holder.item_goods_lable_tv.setText(listData.get(position).getPrice_label());
		holder.item_goods_price_tv.setText(listData.get(position).getPrice() + "");
		// The market price gets the 门市价¥ prefix and the count an x prefix; for example, a count of
		// 3 shows x3.
		holder.item_goods_overdue_tv.setText("门市价¥" + listData.get(position).getMarket_price());
		holder.item_goods_number_tv.setText("x" + listData.get(position).getCount());
		holder.item_goods_attr_tv.setText(listData.get(position).getAttrs());

		// 点击跳到订单详情
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The status is read at click time, not bind time. 待评价 and 已评价 send evaluate flag
				// 1 and every other status sends 0; both branches pass the id as a string under
				// CONFIG_INTENT_ORDER_CODE.
				String order_status=listData.get(position).getStatus();
				if(order_status.equals("待评价")||order_status.equals("已评价")){
					Intent intent2 = new Intent(mContext, OrderDetailActivity.class);
					intent2.putExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 1);// 1待评价 ,0非待评价
					intent2.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, listData.get(position).getId() + "");
					mContext.startActivity(intent2);
				}
				else{
					Intent intent2 = new Intent(mContext, OrderDetailActivity.class);
					intent2.putExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 0);// 1待评价 ,0非待评价
					intent2.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, listData.get(position).getId() + "");
					mContext.startActivity(intent2);
				}

			}
		});
		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public class ViewHolder {
		public ImageView item_goods_pic_iv;

		public LinearLayout item_delete_linear;// 删除
		public LinearLayout item_showinfo_linear;// 没有删除

		public TextView item_goods_name_tv;
		public TextView item_goods_descrip_tv;
		public RatingBar item_goods_ratingbar;
		public TextView item_goods_ratingbar_tv;
		public TextView item_goods_lable_tv;// 价格标签
		public TextView item_goods_price_tv;// 售价
		public TextView item_goods_overdue_tv;// 门市价
		public TextView item_goods_number_tv;
		public TextView item_goods_attr_tv;// 属性

		public LinearLayout item_delete_confirm_linear;// 确定删除
		public RelativeLayout item_goods_sub_rl;
		public TextView item_goods_sum_tv;
		public RelativeLayout item_goods_add_rl;
		
		public CountdownView cv_countdownView;//订单支付剩余时间
		public LinearLayout item_countdown_ll;//订单支付剩余时间 

	}
}
