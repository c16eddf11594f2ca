/*
 * Feeds a RecyclerView with sales records, each row showing a buyer nickname, a quantity prefixed
 * with x and a creation time. onCreateViewHolder inflates a row, and the ViewHolder constructor
 * finds its three text views once. onBindViewHolder then fills them from the list entry at that
 * position and attaches a whole-row click handler. That handler reports the view and position to
 * the optional listener. addAll and clearAll change the caller's list in place and redraw every
 * row with notifyDataSetChanged.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.interfaces.ItemMultClickListener;
import com.jalvevex.singlemall.bean.GoodsSalesBean;

import java.util.List;

/** 销售记录/众筹支持记录列表适配器 */
public class GoodsSalesRvAdapter extends RecyclerView.Adapter<GoodsSalesRvAdapter.ViewHolder> {
	private List<GoodsSalesBean.DataEntity.DatasEntity> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;
	/**
	 * Optional; when null, row taps are ignored.
	 */
	private ItemMultClickListener mItemClickListener;

	/** 初始化 */
	public GoodsSalesRvAdapter(Context context, List<GoodsSalesBean.DataEntity.DatasEntity> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<GoodsSalesBean.DataEntity.DatasEntity> info) {
		// Needs a non-null list. notifyDataSetChanged rebinds all rows rather than only the
		// appended range.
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
	public int getItemCount() {
		// A null list gives an empty RecyclerView.
		return listData != null ? listData.size() : 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with attachToRoot false gives the row layout params from the
		// RecyclerView without attaching it; RecyclerView adds the row itself.
		return new ViewHolder(layoutInflater.inflate(R.layout.item_goods_sales_rv, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		GoodsSalesBean.DataEntity.DatasEntity bean = listData.get(position);
		holder.item_user_name_tv.setText(bean.getNickname());
		// Example: a count of 2 shows as x2.
		holder.item_sales_count_tv.setText("x" + bean.getCount());
		holder.item_sales_time_tv.setText(bean.getCreate_time());
		// A fresh listener is set on each bind with that bind's position. Because addAll and
		// clearAll call notifyDataSetChanged, every row is rebound and the captured position is
		// refreshed.
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(v, position);
				}
			}
		});
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView item_user_name_tv;// 购买人
		public TextView item_sales_count_tv;// 数量
		public TextView item_sales_time_tv;// 时间

		public ViewHolder(View view) {
			super(view);
			item_user_name_tv = (TextView) view.findViewById(R.id.item_user_name_tv);
			item_sales_count_tv = (TextView) view.findViewById(R.id.item_sales_count_tv);
			item_sales_time_tv = (TextView) view.findViewById(R.id.item_sales_time_tv);
		}
	}
}
