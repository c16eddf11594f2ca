/*
 * Lists sales records for the current goods item in a paged SuperRecyclerView. Each request reads
 * the goods id from preferences. The first time the fragment is visible with its view made,
 * refresh loads page 1 of 10. Reaching the end of the list calls onMoreAsked, which requests the
 * next page while the server's total count exceeds the items shown. getResult (type 201) appends
 * each page and stores that total. Touches on the list post distance and roll events based on how
 * far the list has scrolled.
 */
package com.jalvevex.singlemall.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemMultClickListener;
import com.jalvevex.singlemall.adpter.GoodsSalesRvAdapter;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.GoodsSalesBean;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GBFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
	@InjectView(R.id.base_rv)
	SuperRecyclerView base_rv;
	private Context mContext;
	private View view;
	private List<GoodsSalesBean.DataEntity.DatasEntity> datasEntities = new ArrayList<>();
	private Boolean isFirst = true;
	/**
	 * Stays 0 until the first response, so a load-more request before then only hides the progress
	 * view.
	 */
	private int mTotalRecord = 0;
	private int mPage = 1;
	private int mSize = 10;
	private LinearLayoutManager linerLayoutManager;
	private GoodsSalesRvAdapter rvAdapter;
	String goods_id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_base_rv, container, false);
		mContext = getActivity();
		// 初始化ButterKnife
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

		linerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		rvAdapter.setItemClickListener(new ItemMultClickListener() {

			@Override
			public void onItemClick(View view, int postion) {

			}

			@Override
			public void onItemSubViewClick(int choice, int postion) {
			}

		});

		// no more progress
		base_rv.setupMoreListener(this, 1);
		base_rv.hideMoreProgress();
		base_rv.setAdapter(rvAdapter);

		LogsUtil.normal("GEFrag.base_rv.setOnScrollChangeListener");

		base_rv.setOnTouchListener(new View.OnTouchListener() {
			// Cleared by the first roll event of a press and set again by the next press.
			Boolean isSend = true;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					int position = linerLayoutManager.findFirstVisibleItemPosition();
					View firstVisiableChildView = linerLayoutManager.findViewByPosition(position);
					int itemHeight = firstVisiableChildView.getHeight();
					// The offset is estimated from the first visible row's height, assuming all
					// rows are equally tall. With position 2, height 100 and top -30, the distance
					// is 2*100 - (-30) = 230. At the very top, position 0 and top 0 give 0.
					int distance = (position) * itemHeight - firstVisiableChildView.getTop();
					LogsUtil.error("距离=>" + distance + ",getAction=" + event.getAction());
					// A new press re-arms isSend, so EVENT_ENABLE_ROLL is posted at most once per
					// press while the list is at the top.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						isSend = true;
					}

					EventBus.getDefault().post(new EventBean("EVENT_ENABLE_DISTANCE"));
					if (distance == 0 && isSend) {
						isSend = false;
						EventBus.getDefault().post(new EventBean("EVENT_ENABLE_ROLL"));
						LogsUtil.normal("一次按下，只发一次:" + isSend);
					}
				} catch (Exception e) {
					LogsUtil.normal("GEFrag.Error=" + e.getMessage());
					e.printStackTrace();
				}

				// Returning false lets the RecyclerView still handle the touch and scroll.
				return false;
			}
		});
	}

	private void loadMore() {
		// Example: with 25 records in total and 20 shown, the next page is requested. Once 25 are
		// shown, only the progress view is hidden.
		if (mTotalRecord > rvAdapter.getItemCount()) {
			mPage++;
			goods_id = PreferenceUtil.getGoodsIDPreference(mContext, Constant.CONFIG_PREFERENCE_GOODS_ID);
			getGoodsSalesApi("" + mPage, "" + mSize, "" + goods_id);
		} else {
			base_rv.hideMoreProgress();
		}
	}

	private void refresh() {
		mPage = 1;
		mSize = 10;
		// The adapter is cleared before the request because getResult appends rather than
		// replaces.
		rvAdapter.clearAll();
		goods_id = PreferenceUtil.getGoodsIDPreference(mContext, Constant.CONFIG_PREFERENCE_GOODS_ID);
		getGoodsSalesApi("" + mPage, "" + mSize, "" + goods_id);
	}


	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		loadMore();
	}

	@Override
	public void onRefresh() {
		refresh();
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The first time the fragment is visible with its view made, it loads page 1. Later
		// visibility changes do not reload.
		if (isVisibleToUser && isFirst && rvAdapter != null) {
			isFirst = false;
			refresh();
		}
	}

	@Override
	public void getResult(String resule, int type) {
		super.getResult(resule, type);

		if (type == 201) {
			try {
				Gson gson = new Gson();

				GoodsSalesBean bean = gson.fromJson(resule, GoodsSalesBean.class);
				if (bean != null) {
					// Each page is appended, and the total is refreshed from every response.
					// loadMore compares that total against the adapter's item count.
					datasEntities = bean.getData().getDatas();
					rvAdapter.addAll(datasEntities);
					mTotalRecord = bean.getData().getTotalRecord();

				} else {
					ToastUtil.DisplayToast(mContext, "数据解析异常!");
				}
			} catch (Exception e) {
				ToastUtil.DisplayToast(mContext, "返回内容异常!");
				e.printStackTrace();
			}
		}


	}


	public void onEventMainThread(EventBean event) {

		if (event.getAction().equals("EVENT_GET_DATA")) {
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);//解注册
	}

}
