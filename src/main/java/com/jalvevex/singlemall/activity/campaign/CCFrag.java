/*
 * Shows a pull-to-refresh list of goods in a fragment. onCreateView inflates the layout, binds the
 * views, registers with EventBus, attaches an adapter and fills it with one row per
 * Constant.picArray entry, then hides the loading view. An EventBean with action "EVENT_GET_DATA"
 * runs loadData, which reads the cached category navigation and the stored area and passes them to
 * getClothListInfo only on the first such event. getResult hides the loading view and, for flag
 * 209, parses the response and shows a toast on failure. onDestroyView unregisters from EventBus,
 * pairing with the registration in onCreateView.
 */
package com.jalvevex.singlemall.activity.campaign;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.adpter.CampaignGoodsLvAdapter;
import com.jalvevex.singlemall.bean.Area;
import com.jalvevex.singlemall.bean.ClothBean;
import com.jalvevex.singlemall.bean.ClothTitleBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.SearchBean;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CCFrag extends BaseFragment {
	private Context mContext;
	private View view;
	@InjectView(R.id.base_plv)
	PullToRefreshListView base_plv;
	@InjectView(R.id.base_load)
	View base_load;

	private CampaignGoodsLvAdapter campaignGoodsLvAdapter = null;
	private List<SearchBean> beanList = new ArrayList<SearchBean>();
	private String cur_cid = "0";//当前分类id
	private int cur_position = 0;//缓存分类导航中的位置
	/**
	 * Set to false by the first loadData call and never reset, so later events still update
	 * cur_cid but make no further getClothListInfo call.
	 */
	private Boolean isFirst=true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_base_pulllistview, container,
				false);
		mContext = getActivity();
		// Must run before initAdapter and addData, which use base_plv and base_load.
		ButterKnife.inject(this, view);
		// Lets onEventMainThread receive posted EventBean events until onDestroyView unregisters.
		EventBus.getDefault().register(this);
		initAdapter();
		addData();
		return view;
	}
	private void initAdapter() {
		// The adapter receives the beanList field; addData builds its own local list and hands it
		// over through addAll.
		campaignGoodsLvAdapter = new CampaignGoodsLvAdapter(mContext, beanList);
		base_plv.setAdapter(campaignGoodsLvAdapter);
	}

	private void addData() {
		//测试数据
		List<SearchBean> beanList = new ArrayList<SearchBean>();
		// With i = 2 the row gets id "2", price "52" and the number 3 from i + 1.
		for (int i = 0; i < Constant.picArray.length; i++) {
			SearchBean bean = new SearchBean("" + i, Constant.picArray[i],
					"新西兰金奇异果" + i + "个,单颗95g进口猕猴桃", "甜蜜多汁 酸甜可口", i + 1,
					"抢鲜价", "5" + i, "门市价\u00a510" + i, "同城水果专卖", "2" + i + "元起送",
					"伊顿公馆", "距离1" + i + "km", "月售22" + i + "单");

			beanList.add(bean);
		}
		campaignGoodsLvAdapter.addAll(beanList);
		base_load.setVisibility(View.INVISIBLE);
	}

	
	private void loadData() {
		Area area = SharePreferenceUtils.getInstance(getActivity()).getArea();
		String result = PreferenceUtil.getSharePreference(mContext,
				Constant.CONFIG_PREFERENCE_CLOTH_TITLE);
		// A parse error, a null data part or a missing entry at cur_position is caught and logged,
		// leaving cur_cid at its previous value, "0" at first.
		try {
			Gson gson = new Gson();
			ClothTitleBean cTitleBean = gson.fromJson(result,
					ClothTitleBean.class);
			if (cTitleBean != null) {
				cur_cid = "" + cTitleBean.getData().getNavs().get(cur_position).getCategoryId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isFirst) {
			isFirst=false;
			getClothListInfo(cur_cid, area.getmId());
		}
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isFirst) {
		}
	}

	@Override
	public void getResult(String result, int flag) {
		super.getResult(result, flag);
		// Runs for every flag, before any parsing.
		base_load.setVisibility(View.INVISIBLE);
		switch (flag) {
		case 209:
			try {
				Gson gson = new Gson();
				ClothBean beans = gson.fromJson(result, ClothBean.class);
				if (beans == null) {
					ToastUtil.DisplayToast(mContext, "数据解析异常!");
				}
			} catch (Exception e) {
				ToastUtil.DisplayToast(mContext, "返回内容异常!");
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(EventBean event) {
        if(event.getAction().equals("EVENT_GET_DATA")){
        	loadData();
        }
    }
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
