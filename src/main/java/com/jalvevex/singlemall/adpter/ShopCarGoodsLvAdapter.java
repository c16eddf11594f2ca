/*
 * Drives the shopping-cart ListView, where each row shows a cart entry with a tick box and plus
 * and minus quantity buttons. Tick state lives in selectList, indexed like listData. Ticking or
 * unticking one row posts EVENT_ADD_ORDER or EVENT_SUB_ORDER with the entry on the default
 * EventBus, while selectAll and cancelSelectAll flip every flag without posting. Quantity changes
 * are optimistic: the count is changed locally, redrawn and posted as EVENT_GOODS_ADD or
 * EVENT_GOODS_SUB with the cart id and new count. changeBean and changeOldCount keep the previous
 * value until the caller reports the outcome through isAddGoodsNumberMethod.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.bean.CountBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.ShopCartBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** 购物车商品列表适配器 */
public class ShopCarGoodsLvAdapter extends BaseAdapter {
	/**
	 * selectList runs parallel to listData: 1 = ticked, 0 = not ticked. addAll and clearAll
	 * change both together.
	 */
	private List<ShopCartBean.DataEntity.DatasEntity> listData;
	private List<Integer> selectList = new ArrayList<Integer>();
	private LayoutInflater layoutInflater;
	private Context mContext;
	/** 正在修改数量的商品及其修改前的数量，服务器拒绝时恢复 */
	private ShopCartBean.DataEntity.DatasEntity changeBean = null;
	/**
	 * The count before the latest plus or minus tap; it only matters while changeBean is non-null.
	 */
	private int changeOldCount = 0;

	/** 初始化 */
	public ShopCarGoodsLvAdapter(Context context, List<ShopCartBean.DataEntity.DatasEntity> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
		// Every entry starts unticked. The constructor needs a non-null list because it reads the
		// size here.
		for (int i = 0; i < listData.size(); i++) {
			selectList.add(0);
		}
	}

	/** 追加数据 */
	public void addAll(List<ShopCartBean.DataEntity.DatasEntity> info) {
		listData.addAll(info);
		// One 0 is added per new entry so selectList stays the same length as listData.
		for (int i = 0; i < info.size(); i++) {
			selectList.add(0);
		}
		notifyDataSetChanged();
	}

	/** 清空列表 */
	public void clearAll() {
		listData.clear();
		selectList.clear();
		notifyDataSetChanged();
	}

	/** 获取列表数据 */
	public List<ShopCartBean.DataEntity.DatasEntity> getListData() {
		// Returns the live list, the same reference that getListInfo returns.
		return listData;
	}

	/** 获取选中状态 1选中 0未选中 */
	public List<Integer> getSelectList() {
		// Live list; flag i belongs to listData entry i.
		return selectList;
	}

	/** 获取全部商品 */
	public List<ShopCartBean.DataEntity.DatasEntity> getListInfo() {
		return listData;
	}

	/** 全选 */
	public void selectAll() {
		// Posts no EventBus event, unlike tapping a single tick box.
		for (int i = 0; i < selectList.size(); i++) {
			selectList.set(i, 1);
		}
		notifyDataSetChanged();
	}

	/** 取消全选 */
	public void cancelSelectAll() {
		for (int i = 0; i < selectList.size(); i++) {
			selectList.set(i, 0);
		}
		notifyDataSetChanged();
	}

	/** 修改数量的结果 0成功 1服务器拒绝(恢复原数量) */
	public void isAddGoodsNumberMethod(int flag) {
		// Only flag 1 restores the old count; any other value, including 0, keeps the new one.
		// Example: count 3, plus tapped, 4 shown; a reply of 1 sets it back to 3. Only the latest
		// tap is remembered, so after two plus taps from 3, a reply of 1 restores 4.
		if (flag == 1 && changeBean != null) {
			changeBean.setCount(changeOldCount);
			notifyDataSetChanged();
		}
		// Cleared in every case, so a repeated or late reply cannot restore again.
		changeBean = null;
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
			convertView = layoutInflater.inflate(R.layout.item_shopcar_goods_lv, null);
			holder = new ViewHolder();
			holder.item_select_tv = (TextView) convertView.findViewById(R.id.item_select_tv);
			holder.item_goods_pic_iv = (ImageView) convertView.findViewById(R.id.item_goods_pic_iv);
			holder.item_goods_name_tv = (TextView) convertView.findViewById(R.id.item_goods_name_tv);
			holder.item_goods_descrip_tv = (TextView) convertView.findViewById(R.id.item_goods_descrip_tv);
			holder.item_goods_lable_tv = (TextView) convertView.findViewById(R.id.item_goods_lable_tv);
			holder.item_goods_price_tv = (TextView) convertView.findViewById(R.id.item_goods_price_tv);
			holder.item_goods_overdue_tv = (TextView) convertView.findViewById(R.id.item_goods_overdue_tv);
			holder.item_goods_sub_rl = (RelativeLayout) convertView.findViewById(R.id.item_goods_sub_rl);
			holder.item_goods_sum_tv = (TextView) convertView.findViewById(R.id.item_goods_sum_tv);
			holder.item_goods_add_rl = (RelativeLayout) convertView.findViewById(R.id.item_goods_add_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShopCartBean.DataEntity.DatasEntity bean = listData.get(position);
		String url = bean.getImg();
		if (TextUtils.isEmpty((url))) {
			url = "";
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_defualt_null)
				.showImageForEmptyUri(R.drawable.icon_defualt_null).showImageOnFail(R.drawable.icon_defualt_null)
				.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(url, holder.item_goods_pic_iv, options);
		holder.item_goods_name_tv.setText(bean.getTitle());
		holder.item_goods_descrip_tv.setText(bean.getFeature_labels());
		holder.item_goods_lable_tv.setText(bean.getPrice_label());
		holder.item_goods_price_tv.setText(bean.getPrice() + "");
		holder.item_goods_overdue_tv.setText("门市价¥" + bean.getMarket_price());
		// Appending an empty string passes the count as text; setText with an int argument would
		// treat it as a resource id.
		holder.item_goods_sum_tv.setText(bean.getCount() + "");
		//选中状态
		if (selectList.get(position) == 1) {
			holder.item_select_tv.setBackgroundResource(R.drawable.icon_selected_red);
		} else {
			holder.item_select_tv.setBackgroundResource(R.drawable.icon_select_normal);
		}
		// 勾选/取消勾选，通知购物车更新总价
		holder.item_select_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is flipped and redrawn before the event is posted; the event carries
				// the entry so subscribers know which goods changed.
				if (selectList.get(position) == 1) {
					selectList.set(position, 0);
					notifyDataSetChanged();
					EventBus.getDefault().post(new EventBean("EVENT_SUB_ORDER", bean));
				} else {
					selectList.set(position, 1);
					notifyDataSetChanged();
					EventBus.getDefault().post(new EventBean("EVENT_ADD_ORDER", bean));
				}
			}
		});
		// 加
		holder.item_goods_add_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The entry and its old count are recorded before the change so that
				// isAddGoodsNumberMethod(1) can put the old value back. No upper limit is checked
				// here.
				changeBean = bean;
				changeOldCount = bean.getCount();
				bean.setCount(changeOldCount + 1);
				notifyDataSetChanged();
				// The event carries the count after the change, for example 4 after tapping plus
				// at 3.
				EventBus.getDefault().post(new EventBean("EVENT_GOODS_ADD", new CountBean(bean.getCart_id(), bean.getCount())));
			}
		});
		// 减，最少1件
		holder.item_goods_sub_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A count of 1 or less returns before anything is recorded or posted, so this
				// button never takes the quantity below 1.
				if (bean.getCount() <= 1) {
					return;
				}
				changeBean = bean;
				changeOldCount = bean.getCount();
				bean.setCount(changeOldCount - 1);
				notifyDataSetChanged();
				// Example: tapping minus at 3 posts a count of 2, and the remembered old count is
				// 3.
				EventBus.getDefault().post(new EventBean("EVENT_GOODS_SUB", new CountBean(bean.getCart_id(), bean.getCount())));
			}
		});
		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder {
		public TextView item_select_tv;// 勾选
		public ImageView item_goods_pic_iv;
		public TextView item_goods_name_tv;
		public TextView item_goods_descrip_tv;
		public TextView item_goods_lable_tv;// 价格标签
		public TextView item_goods_price_tv;// 售价
		public TextView item_goods_overdue_tv;// 门市价
		public RelativeLayout item_goods_sub_rl;// 减
		public TextView item_goods_sum_tv;// 数量
		public RelativeLayout item_goods_add_rl;// 加
	}
}
