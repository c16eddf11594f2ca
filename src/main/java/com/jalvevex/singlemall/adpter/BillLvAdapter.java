/*
 * Shows bill entries as read-only rows of title, amount and time; the rows take no clicks. The
 * held list is the one passed to the constructor, and addAll and clearAll change it and then call
 * notifyDataSetChanged. Each row caches its three TextViews in a ViewHolder stored as the view's
 * tag, so a recycled row skips findViewById.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.bean.BillBean;

import java.util.List;

/** 账单流水列表适配器 */
public class BillLvAdapter extends BaseAdapter {
	private List<BillBean.DataEntity.DatasEntity> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;

	/** 初始化 */
	public BillLvAdapter(Context context, List<BillBean.DataEntity.DatasEntity> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<BillBean.DataEntity.DatasEntity> info) {
		listData.addAll(info);
		notifyDataSetChanged();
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
		// All rows report id 0; only positions identify rows here.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_bill_lv, null);
			holder = new ViewHolder();
			holder.item_bill_title_tv = (TextView) convertView.findViewById(R.id.item_bill_title_tv);
			holder.item_bill_money_tv = (TextView) convertView.findViewById(R.id.item_bill_money_tv);
			holder.item_bill_time_tv = (TextView) convertView.findViewById(R.id.item_bill_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every call, with their values unchanged and no prefixes
		// added. This means a recycled row never keeps text from the entry it showed before.
		BillBean.DataEntity.DatasEntity bean = listData.get(position);
		holder.item_bill_title_tv.setText(bean.getTitle());
		holder.item_bill_money_tv.setText(bean.getMoney());
		holder.item_bill_time_tv.setText(bean.getTime());
		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder {
		public TextView item_bill_title_tv;// 名目
		public TextView item_bill_money_tv;// 金额
		public TextView item_bill_time_tv;// 时间
	}
}
