/*
 * Binds a list of logistics entries to the rows of a ListView timeline, where each row shows one
 * entry's status and time and a colored dot. The first row's dot gets a different background color
 * from every later row. Rows are inflated only when no recycled view is offered. A ViewHolder
 * stored as the row's tag caches the three TextViews, so findViewById runs once per inflated row.
 * The constructor keeps the caller's list by reference, and addAll appends to that same list and
 * then asks the ListView to redraw.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.bean.OrderDetailBean;

import java.util.List;

/** 订单状态时间轴适配器 */
public class TimeAxisLvAdapter extends BaseAdapter {
	/**
	 * The caller's list object itself, not a copy. It may be null, which getCount treats as zero
	 * rows.
	 */
	private List<OrderDetailBean.DataEntity.LogisticsEntity> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;

	/** 初始化 */
	public TimeAxisLvAdapter(Context context, List<OrderDetailBean.DataEntity.LogisticsEntity> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		// Kept by reference, so changes the caller makes to this list appear after the next
		// refresh.
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<OrderDetailBean.DataEntity.LogisticsEntity> info) {
		// Precondition: the list given to the constructor must be non-null here, because getCount
		// tolerates null but this call does not.
		listData.addAll(info);
		// Without this the ListView keeps its old row count and never shows the appended entries.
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
			// The holder is attached as the tag right after inflation, so a recycled row can skip
			// the three lookups.
			convertView = layoutInflater.inflate(R.layout.item_time_axis_lv, null);
			holder = new ViewHolder();
			holder.item_time_dot_tv = (TextView) convertView.findViewById(R.id.item_time_dot_tv);
			holder.item_time_status_tv = (TextView) convertView.findViewById(R.id.item_time_status_tv);
			holder.item_time_tv = (TextView) convertView.findViewById(R.id.item_time_tv);
			convertView.setTag(holder);
		} else {
			// The cast holds as long as only this adapter creates these rows, since each one got
			// its tag in the inflation branch.
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call because a recycled row still shows the previous entry's
		// values.
		holder.item_time_status_tv.setText(listData.get(position).getStatus());
		holder.item_time_tv.setText(listData.get(position).getTime());
		//最新状态高亮
		if (position == 0) {
			// Both branches set a color so that a row reused from position 0 does not keep the
			// highlight at a later position.
			holder.item_time_dot_tv.setBackgroundResource(R.color.main_bg);
		} else {
			holder.item_time_dot_tv.setBackgroundResource(R.color.text_font_gray);
		}
		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder {
		public TextView item_time_dot_tv;// 时间轴圆点
		public TextView item_time_status_tv;// 状态
		public TextView item_time_tv;// 时间
	}
}
