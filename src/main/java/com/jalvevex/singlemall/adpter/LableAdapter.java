/*
 * Shows category names in a ListView as a single-choice list. The row whose index equals the
 * stored selection gets a white background and main-colour text, and every other row gets grey
 * styling. The selection is only an index set from outside through setSelection. A tap merely
 * reports the view and position to the optional listener, so the highlight moves only after the
 * caller updates the selection and the list is redrawn.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.interfaces.ItemClickListener;
import com.jalvevex.singlemall.bean.LableBean;

import java.util.List;

/** 商品分类列表适配器(单选) */
public class LableAdapter extends BaseAdapter {
	private List<LableBean.DataEntity> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;
	private ItemClickListener mItemClickListener;
	/**
	 * Starts at 0, so the first row is highlighted until setSelection is called. An index outside
	 * the list highlights no row.
	 */
	private int selection = 0;// 当前选中的分类

	/** 初始化 */
	public LableAdapter(Context context, List<LableBean.DataEntity> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<LableBean.DataEntity> info) {
		// Needs a non-null list from the constructor; it appends to the caller's list.
		listData.addAll(info);
		notifyDataSetChanged();
	}

	/** 设置自定义的接口，用于回调按钮点击事件到Activity */
	public void setItemClickListener(ItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	/** 设置选中的分类 */
	public void setSelection(int position) {
		// Does not redraw. The new highlight appears on the next getView, for example after
		// notifyDataSetChanged.
		selection = position;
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
			convertView = layoutInflater.inflate(R.layout.item_lable_lv, null);
			holder = new ViewHolder();
			holder.item_lable_tv = (TextView) convertView.findViewById(R.id.item_lable_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_lable_tv.setText(listData.get(position).getName());
		//选中的分类
		if (position == selection) {
			holder.item_lable_tv.setBackgroundResource(R.color.white);
			holder.item_lable_tv.setTextColor(mContext.getResources().getColor(R.color.main_bg));
		} else {
			holder.item_lable_tv.setBackgroundResource(R.color.search_select);
			holder.item_lable_tv.setTextColor(mContext.getResources().getColor(R.color.text_font_gray));
		}
		// The handler sits on the whole row and captures this bind's position. It does not change
		// the selection itself.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		public TextView item_lable_tv;
	}
}
