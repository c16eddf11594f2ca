/*
 * Lists the supporters of a crowdfunding item, with their total count and money above the list.
 * The first time the page becomes visible it calls getCrowdfundingSupportNuberApi; a type-272
 * reply fills the two labels and then calls refresh, which requests page one. Each type-201 reply
 * appends a page to the adapter and stores the server's total, and the list asks for further pages
 * near its end until the adapter holds every record. The item id is read from preferences before
 * each request. Touches on the list become EventBus events reporting whether it is at its top.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemMultClickListener;
import com.jalvevex.singlemall.adpter.GoodsSalesRvAdapter;
import com.jalvevex.singlemall.bean.CrowdfundingSupportNumberBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.GoodsSalesBean;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/* 众筹详情 - 支持记录 */
public class CBFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
	@InjectView(R.id.base_rv)
	SuperRecyclerView base_rv;
	@InjectView(R.id.item_person_tv)
	TextView item_person_tv;
	@InjectView(R.id.item_money_tv)
	TextView item_money_tv;

	private View view;
	private Context mContext;
	private List<GoodsSalesBean.DataEntity.DatasEntity> datasEntities = new ArrayList<GoodsSalesBean.DataEntity.DatasEntity>();
	private GoodsSalesRvAdapter rvAdapter;
	private LinearLayoutManager linerLayoutManager;
	private Boolean isFirst = true;
	/**
	 * Record count reported by the server; loadMore compares it with the rows shown to decide
	 * whether another page exists.
	 */
	private int mTotalRecord = 0;
	/**
	 * Page number sent with the next request, starting at 1; mSize is the page length.
	 */
	private int mPage = 1;
	private int mSize = 10;
	String crowdfunding_id;

	public CBFrag() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_crowdfunding_support, container, false);
		mContext = getActivity();
		ButterKnife.inject(this, view);
		setLinearLayoutRecyclerView();
		// A pager may have made this page visible before its view existed; it loads now instead.
		setUserVisibleHint(getUserVisibleHint());
		return view;
	}

	private void setLinearLayoutRecyclerView() {
		rvAdapter = new GoodsSalesRvAdapter(mContext, datasEntities);
		linerLayoutManager = new LinearLayoutManager(mContext);
		base_rv.setLayoutManager(linerLayoutManager);
		linerLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		rvAdapter.setItemClickListener(new ItemMultClickListener() {
			@Override
			public void onItemClick(View v, int position) {

			}

			@Override
			public void onItemSubViewClick(int choice, int position) {

			}
		});

		// Calls onMoreAsked when the list scrolls near its end (threshold 1); the more-progress
		// indicator starts hidden.
		base_rv.setupMoreListener(this, 1);
		base_rv.hideMoreProgress();
		base_rv.setAdapter(rvAdapter);
		// RecyclerView监听
		LogsUtil.normal("GEFrag.base_rv.setOnScrollChangeListener");
		base_rv.setOnTouchListener(new View.OnTouchListener() {
			// Cleared by the first roll event of a press and set again by the next press.
			Boolean isSend = true;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					// 获取scrollY
					int position = linerLayoutManager.findFirstVisibleItemPosition();
					// On an empty list the position is -1 and this gives null, so getHeight throws
					// and the catch below only logs.
					View firstVisiableChildView = linerLayoutManager.findViewByPosition(position);
					int itemHeight = firstVisiableChildView.getHeight();
					// Estimates the scroll offset as rows above the first visible one times its
					// height, minus its top: position 2, height 100, top -30 gives 230; 0 only
					// when row 0 is flush with the top.
					int distance = (position) * itemHeight - firstVisiableChildView.getTop();
					LogsUtil.error("距离=>" + distance + ",getAction=" + event.getAction());
					// Sent on every touch event, including moves and releases, before the top
					// check.
					EventBus.getDefault().post(new EventBean("EVENT_ENABLE_DISTANCE"));
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						isSend = true;
					}
					if (distance == 0 && isSend) {
						isSend = false;
						EventBus.getDefault().post(new EventBean("EVENT_ENABLE_ROLL"));
						LogsUtil.normal("一次按下，只发一次:" + isSend);
					}

				} catch (Exception e) {
					LogsUtil.normal("GEFrag.Error=" + e.getMessage());
					e.printStackTrace();
				}
				// Returning false leaves the event unconsumed, so the list still scrolls.
				return false;
			}
		});
	}

	/** 加载更多 */
	private void loadMore() {
		// Fetches the next page only while fewer rows are shown than the server total: with 23
		// records, pages 2 and 3 load after 10 and 20 rows, and at 23 the progress is hidden.
		if (mTotalRecord > rvAdapter.getItemCount()) {
			mPage++;
			crowdfunding_id = PreferenceUtil.getGoodsIDPreference(mContext, Constant.CONFIG_PREFERENCE_CROWDFUNDING_ID);
			getCrowdfundingSupportApi(mPage + "", mSize + "", crowdfunding_id + "");
		} else {
			base_rv.hideMoreProgress();
		}
	}

	/** 刷新 */
	private void refresh() {
		mPage = 1;
		mSize = 10;
		// Rows are cleared before the request so page one's reply is not appended after stale
		// rows.
		rvAdapter.clearAll();
		crowdfunding_id = PreferenceUtil.getGoodsIDPreference(mContext,Constant.CONFIG_PREFERENCE_CROWDFUNDING_ID);
		getCrowdfundingSupportApi(mPage + "", mSize + "", crowdfunding_id + "");
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		loadMore();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	/** 首次可见时加载支持人数 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// rvAdapter is null until onCreateView builds the list, so a visible hint before then
			// leaves isFirst true and the load happens when onCreateView repeats the call.
			if (isFirst && rvAdapter != null) {
				isFirst = false;
				crowdfunding_id = PreferenceUtil.getGoodsIDPreference(mContext,Constant.CONFIG_PREFERENCE_CROWDFUNDING_ID);
				getCrowdfundingSupportNuberApi(crowdfunding_id + "");
			}
		}
	}

	private void updataView(CrowdfundingSupportNumberBean.DataEntity data) {
		item_money_tv.setText("总金额:" + data.getTotal_money() + "元");
		item_person_tv.setText("总人数:" + data.getPersons() + "人");
	}

	/** 请求网络获取结果 @param result @param type */
	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		// Turns each empty object into an empty string, e.g. "persons":{} becomes "persons":"";
		// only the 272 branch parses this copy.
		String result1 = result.replace("{}", "\"\"");
		switch (type) {
		case 272:
			try {
				Gson gson = new Gson();
				CrowdfundingSupportNumberBean data = gson.fromJson(result1, CrowdfundingSupportNumberBean.class);
				if (data != null) {
					updataView(data.getData());
					// Page one is requested only after the totals arrive, chaining the first list
					// request to the count request.
					refresh();
				} else {
					ToastUtil.DisplayToast(mContext, "数据解析异常!");
				}
			} catch (Exception e) {
				ToastUtil.DisplayToast(mContext, "返回内容异常!");
				e.printStackTrace();
			}
			break;
		case 201:
			try {
				Gson gson = new Gson();
				GoodsSalesBean data = gson.fromJson(result, GoodsSalesBean.class);
				if (data != null) {
					datasEntities = data.getData().getDatas();
					// Appends this page; refresh has already cleared the adapter before page one.
					rvAdapter.addAll(datasEntities);
					mTotalRecord = data.getData().getTotalRecord();
				} else {
					ToastUtil.DisplayToast(mContext, "数据解析异常!");
				}
			} catch (Exception e) {
				ToastUtil.DisplayToast(mContext, "返回内容异常!");
				e.printStackTrace();
			}
			break;
		}
	}

	/** EventBus回调方法 */
	public void onEventMainThread(EventBean event) {
		String action = event.getAction();
		if (action.equals("EVENT_GET_DATA")) {

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
