/*
 * Shows a list of address entries, one row each, with name, phone, full address and a
 * default-state label, and passes taps back through one ItemMultClickListener. addAll and clearAll
 * change the held list and then call notifyDataSetChanged so the list view redraws. A tap on the
 * whole row goes to onItemClick with the view and the position. Taps on the default, edit and
 * delete labels go to onItemSubViewClick with a code and the position. Taps made before
 * setItemClickListener is called are dropped.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.interfaces.ItemMultClickListener;
import com.jalvevex.singlemall.bean.AddressBean;

import java.util.List;

/** 收货地址列表适配器 */
public class AddManageAdapter extends BaseAdapter {
	/**
	 * The list is the caller's own object, not a copy, so addAll and clearAll change the caller's
	 * list as well; getCount reports 0 when it is null.
	 */
	private List<AddressBean.DataEntity.DatasEntity> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;
	private ItemMultClickListener mItemClickListener;// 1设为默认 2编辑 3删除

	/** 初始化 */
	public AddManageAdapter(Context context, List<AddressBean.DataEntity.DatasEntity> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<AddressBean.DataEntity.DatasEntity> info) {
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
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are told apart only by position, which is what each
		// click callback passes.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// With no recycled row, a new one is inflated and its six TextViews are looked up once and
		// kept in a ViewHolder set as the view's tag. A recycled row reuses that holder, so every
		// field below must be set on each call or it would keep old text.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_address_lv, null);
			holder = new ViewHolder();
			holder.item_address_name_tv = (TextView) convertView.findViewById(R.id.item_address_name_tv);
			holder.item_address_phone_tv = (TextView) convertView.findViewById(R.id.item_address_phone_tv);
			holder.item_address_detail_tv = (TextView) convertView.findViewById(R.id.item_address_detail_tv);
			holder.item_address_default_tv = (TextView) convertView.findViewById(R.id.item_address_default_tv);
			holder.item_address_edit_tv = (TextView) convertView.findViewById(R.id.item_address_edit_tv);
			holder.item_address_delete_tv = (TextView) convertView.findViewById(R.id.item_address_delete_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressBean.DataEntity.DatasEntity bean = listData.get(position);
		holder.item_address_name_tv.setText(bean.getName());
		holder.item_address_phone_tv.setText(bean.getMobile());
		holder.item_address_detail_tv.setText(bean.getAddress());
		//默认地址
		if ("默认".equals(bean.getStatus())) {
			// This branch runs only when the status equals 默认 exactly. Any other value, null
			// included, takes the else branch, which offers 设为默认 in the gray text color.
			holder.item_address_default_tv.setText("默认地址");
			holder.item_address_default_tv.setTextColor(mContext.getResources().getColor(R.color.main_bg));
		} else {
			holder.item_address_default_tv.setText("设为默认");
			holder.item_address_default_tv.setTextColor(mContext.getResources().getColor(R.color.text_font_gray));
		}
		// 点击选择地址
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(v, position);
				}
			}
		});
		// Click listeners are replaced on each bind, so a recycled row reports its current
		// position and not the one it was first made for.
		holder.item_address_default_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {//1设为默认
					mItemClickListener.onItemSubViewClick(1, position);
				}
			}
		});
		holder.item_address_edit_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {//2编辑
					mItemClickListener.onItemSubViewClick(2, position);
				}
			}
		});
		holder.item_address_delete_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {//3删除
					mItemClickListener.onItemSubViewClick(3, position);
				}
			}
		});
		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder {
		public TextView item_address_name_tv;
		public TextView item_address_phone_tv;
		public TextView item_address_detail_tv;
		public TextView item_address_default_tv;// 默认地址
		public TextView item_address_edit_tv;// 编辑
		public TextView item_address_delete_tv;// 删除
	}
}
