/*
 * Shows after-sale records as rows of order number, status, reason and time, and passes a tap on a
 * row to an ItemMultClickListener's onItemClick with its position. addAll and clearAll change the
 * held list, which is the caller's own list, and then call notifyDataSetChanged. Rows are recycled
 * through a ViewHolder kept in the view's tag.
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
import com.jalvevex.singlemall.bean.AfterSaleBean;

import java.util.List;

/** 售后记录列表适配器 */
public class AfterSaleListLvAdapter extends BaseAdapter {
	private List<AfterSaleBean.DataEntity.DatasEntity> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;
	private ItemMultClickListener mItemClickListener;

	/** 初始化 */
	public AfterSaleListLvAdapter(Context context, List<AfterSaleBean.DataEntity.DatasEntity> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<AfterSaleBean.DataEntity.DatasEntity> info) {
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
		// All rows report id 0; the click callback identifies a record by position only.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated and its four TextViews are cached only when no recycled view is
		// given. A reused row gets all four texts set again below, so none keep an older record's
		// value.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_after_sale_lv, null);
			holder = new ViewHolder();
			holder.item_order_code_tv = (TextView) convertView.findViewById(R.id.item_order_code_tv);
			holder.item_status_tv = (TextView) convertView.findViewById(R.id.item_status_tv);
			holder.item_content_tv = (TextView) convertView.findViewById(R.id.item_content_tv);
			holder.item_time_tv = (TextView) convertView.findViewById(R.id.item_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AfterSaleBean.DataEntity.DatasEntity bean = listData.get(position);
		// Order number and reason get fixed prefixes; for example, order code A1 shows as 订单号:A1.
		// Status and time are shown as given.
		holder.item_order_code_tv.setText("订单号:" + bean.getOrder_code());
		holder.item_status_tv.setText(bean.getStatus());
		holder.item_content_tv.setText("售后原因:" + bean.getContent());
		holder.item_time_tv.setText(bean.getCreate_time());
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap does nothing until setItemClickListener has been called. The listener is
				// replaced on every bind, so it carries this row's position.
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
		public TextView item_order_code_tv;// 订单号
		public TextView item_status_tv;// 处理状态
		public TextView item_content_tv;// 售后原因
		public TextView item_time_tv;// 申请时间
	}
}
