/*
 * Displays logistics tracking entries in a ListView, each row holding a timeline dot, the tracking
 * text and its time. The row at position 0 is drawn in the main colour and all later rows in grey,
 * so whichever entry the caller puts first is the one highlighted. The adapter never reorders the
 * list. Data only grows through addAll, which appends to the caller's list and redraws.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.bean.LogisticsDetailBean;

import java.util.List;

/** 物流跟踪列表适配器 */
public class LogisticsInfoLvAdapter extends BaseAdapter {
	private List<LogisticsDetailBean.DataEntity.InfosEntity> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;

	/** 初始化 */
	public LogisticsInfoLvAdapter(Context context, List<LogisticsDetailBean.DataEntity.InfosEntity> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<LogisticsDetailBean.DataEntity.InfosEntity> info) {
		// Needs a non-null list; appended entries land after the highlighted first row.
		listData.addAll(info);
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
			convertView = layoutInflater.inflate(R.layout.item_logistics_info_lv, null);
			holder = new ViewHolder();
			holder.item_logistics_dot_tv = (TextView) convertView.findViewById(R.id.item_logistics_dot_tv);
			holder.item_logistics_context_tv = (TextView) convertView.findViewById(R.id.item_logistics_context_tv);
			holder.item_logistics_time_tv = (TextView) convertView.findViewById(R.id.item_logistics_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_logistics_context_tv.setText(listData.get(position).getContext());
		holder.item_logistics_time_tv.setText(listData.get(position).getTime());
		//最新一条物流高亮
		if (position == 0) {
			// The dot is a TextView whose background is set straight from a colour resource.
			holder.item_logistics_dot_tv.setBackgroundResource(R.color.main_bg);
			holder.item_logistics_context_tv.setTextColor(mContext.getResources().getColor(R.color.main_bg));
		} else {
			holder.item_logistics_dot_tv.setBackgroundResource(R.color.text_font_gray);
			holder.item_logistics_context_tv.setTextColor(mContext.getResources().getColor(R.color.text_font_gray));
		}
		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder {
		public TextView item_logistics_dot_tv;// 时间轴圆点
		public TextView item_logistics_context_tv;// 物流信息
		public TextView item_logistics_time_tv;// 时间
	}
}
