/*
 * Lets the user pick one value per product attribute. Each ListView row shows an attribute name
 * and a row of value tags built in code. The chosen values live in selectProMap, one LableBean per
 * row holding the attribute name and the chosen value, which is empty when nothing is chosen yet.
 * initSelectProMap must therefore be called with the same list before the first getView, or
 * getView's lookup by position throws. A tag tap stores the new choice for that row, redraws so
 * the matching tag is highlighted, then reports the row index and value index to the optional
 * listener.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.interfaces.ItemMoreClickListener;
import com.jalvevex.singlemall.bean.LableBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 商品属性选择适配器，每行一个属性，每个属性单选 */
public class PropertyAdapter extends BaseAdapter {
	/** 每行: "type" 属性名(String), "lable" 属性值(ArrayList<String>) */
	private ArrayList<HashMap<String, Object>> listData;
	/** 每行一个选择结果: id 属性名, name 已选的值(未选为空) */
	private ArrayList<LableBean> selectProMap = new ArrayList<LableBean>();
	private LayoutInflater layoutInflater;
	private Context mContext;
	private ItemMoreClickListener mItemClickListener;

	/** 初始化 */
	public PropertyAdapter(Context context, ArrayList<HashMap<String, Object>> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 初始化选择结果，每个属性都未选 */
	public void initSelectProMap(ArrayList<HashMap<String, Object>> info) {
		// Clearing first makes repeated calls replace rather than append, keeping exactly one
		// entry per row.
		selectProMap.clear();
		for (int i = 0; i < info.size(); i++) {
			// Each row starts unselected with an empty value, which no tag text matches unless a
			// tag's text is itself empty.
			selectProMap.add(new LableBean((String) info.get(i).get("type"), ""));
		}
	}

	/** 获取选择结果 */
	public List<LableBean> getSelectProMap() {
		// Returns the live list, not a copy, so a caller that keeps it sees later taps.
		return selectProMap;
	}

	/** 设置自定义的接口，用于回调按钮点击事件到Activity */
	public void setItemClickListener(ItemMoreClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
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

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_property_lv, null);
			holder = new ViewHolder();
			holder.item_property_type_tv = (TextView) convertView.findViewById(R.id.item_property_type_tv);
			holder.item_property_ll = (LinearLayout) convertView.findViewById(R.id.item_property_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String type = (String) listData.get(position).get("type");
		// The unchecked cast relies on "lable" holding an ArrayList<String>; any other type throws
		// ClassCastException here.
		final ArrayList<String> lables = (ArrayList<String>) listData.get(position).get("lable");
		holder.item_property_type_tv.setText(type);

		// 属性值标签，已选的高亮
		holder.item_property_ll.removeAllViews();
		// The layout was emptied just above because a recycled row still holds the previous row's
		// tags. pad is 8dp in pixels, for example 16px at density 2.0, giving each tag 16dp
		// horizontal padding, 8dp vertical padding and an 8dp right margin.
		int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
		for (int i = 0; i < lables.size(); i++) {
			final int index = i;
			TextView item_property_lable_tv = new TextView(mContext);
			item_property_lable_tv.setText(lables.get(i));
			item_property_lable_tv.setPadding(pad * 2, pad, pad * 2, pad);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, pad, 0);
			item_property_lable_tv.setLayoutParams(params);
			// Matching is by text, so a row with nothing chosen highlights no tag, and two
			// identical value strings in one row would both light up.
			if (lables.get(i).equals(selectProMap.get(position).getName())) {
				item_property_lable_tv.setBackgroundResource(R.color.main_bg);
				item_property_lable_tv.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				item_property_lable_tv.setBackgroundResource(R.color.search_select);
				item_property_lable_tv.setTextColor(mContext.getResources().getColor(R.color.text_font_gray));
			}
			item_property_lable_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 先更新选择结果，再回调
					selectProMap.set(position, new LableBean(type, lables.get(index)));
					// notifyDataSetChanged rebuilds every row's tags, which moves the highlight to
					// the tapped value.
					notifyDataSetChanged();
					if (mItemClickListener != null) {//第几个属性,第几个值
						// Reports the row index and the value index. For example, tapping the
						// third value of the second attribute gives (1, 2).
						mItemClickListener.onItemSubViewClick(position, index);
					}
				}
			});
			holder.item_property_ll.addView(item_property_lable_tv);
		}
		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder {
		public TextView item_property_type_tv;// 属性名
		public LinearLayout item_property_ll;// 属性值
	}
}
