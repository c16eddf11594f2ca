/*
 * Shows campaigns as rows that each hold only a picture, and opens CampaignDetailMenuActivity for
 * the tapped campaign. addAll and clearAll change the caller's list and call notifyDataSetChanged.
 * Pictures load through the shared ImageLoader, with a placeholder shown while loading, for empty
 * URLs and on failure.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.campaign.CampaignDetailMenuActivity;
import com.jalvevex.singlemall.bean.ImageBean;

import java.util.List;

/** 活动列表适配器 */
public class CampaignListLvAdapter extends BaseAdapter {
	private List<ImageBean> listData;
	private LayoutInflater layoutInflater;
	private Context mContext;

	/** 初始化 */
	public CampaignListLvAdapter(Context context, List<ImageBean> info) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = info;
	}

	/** 追加数据 */
	public void addAll(List<ImageBean> info) {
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
		// Ids are always 0; the click handler finds its campaign by position instead.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Only one ImageView is cached per row. A recycled row gets a new image request and a
			// new click listener on each bind.
			convertView = layoutInflater.inflate(R.layout.item_campaign_list_lv, null);
			holder = new ViewHolder();
			holder.item_campaign_pic_iv = (ImageView) convertView.findViewById(R.id.item_campaign_pic_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty picture URL becomes an empty string, so the loader shows the
		// icon_defualt_null placeholder instead of attempting a download.
		String url = listData.get(position).getPic();
		if (TextUtils.isEmpty((url))) {
			url = "";
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_defualt_null)
				.showImageForEmptyUri(R.drawable.icon_defualt_null).showImageOnFail(R.drawable.icon_defualt_null)
				.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(url, holder.item_campaign_pic_iv, options);

		// 点击跳到活动详情
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is read again from listData at tap time, using the position captured
				// when the row was bound. Its picture URL and id are sent as extras under
				// Constant.CONFIG_INTENT_CAMPAIGN_PIC and Constant.CONFIG_INTENT_CAMPAIGN_ID.
				Intent intent = new Intent(mContext, CampaignDetailMenuActivity.class);
				intent.putExtra(Constant.CONFIG_INTENT_CAMPAIGN_PIC, listData.get(position).getPic());
				intent.putExtra(Constant.CONFIG_INTENT_CAMPAIGN_ID, listData.get(position).getId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder {
		public ImageView item_campaign_pic_iv;
	}
}
