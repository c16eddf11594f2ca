/*
 * Shows campaign pictures in a pull-to-refresh list whose rows come from the local
 * Constant.campaginPic table. onCreate binds the list, registers with EventBus, and wires pull
 * down to refresh and pull up to loadMore. It then refreshes and loads the local pictures. refresh
 * and loadMore call the inherited getAddressListApi only when checkLogin passes, and the getResult
 * override closes the header and dialog and refills an empty list.
 */
package com.jalvevex.singlemall.activity.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.adpter.CampaignListLvAdapter;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.ImageBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CampaignListActivity extends BaseActivity {

	@InjectView(R.id.base_lv) PullToRefreshListView base_lv;
	private List<ImageBean> datasEntityList = new ArrayList<ImageBean>();
	private CampaignListLvAdapter campaignListLvAdapter = null;
	private User mUser = null;
	/**
	 * Paging state: refresh resets mPage to 1 and mSize to 10. loadMore adds one to mPage for each
	 * request while the adapter holds fewer rows than mTotalRecord.
	 */
	private int mPage = 1, mSize = 10, mTotalRecord = 0;
	/**
	 * The id sent with the delete request when an EVENT_CONFIRM_DELETE event arrives.
	 */
	private String m_cur_aid = "";
	private int m_default = 0;
	private Boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_pulllistview);
		ButterKnife.inject(this);
		// Paired with the unregister in onDestroy, so events reach onEventMainThread only between
		// the two calls.
		EventBus.getDefault().register(this);
		initBaseView();
		
		setBaseTitle(getResources().getString(R.string.home_campaign_list), 0);
		initBackButton(R.id.top_back_iv);
		setTranslucentStatus(R.color.main_bg);
		// initView must load mUser before any request is made. initAdapter must run before refresh
		// and loadData, because both use campaignListLvAdapter.
		initView();
		initLisener();
		initAdapter();
		refresh();
		loadData();
	}

	private void initView() {
		// Called again on EVENT_REFRESH_UI, so the stored user is read afresh before that refresh
		// sends its request.
		mUser = SharePreferenceUtils.getInstance(this).getUser();
	}

	private void initLisener() {
		// BOTH enables pulling down and pulling up, and each pull is routed to one of the two
		// callbacks below.
		base_lv.setMode(PullToRefreshBase.Mode.BOTH);
		base_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadMore();
			}
		});
		
	}

	private void loadMore() {
		if (checkLogin(this)) {
			// Example: with 10 rows and mTotalRecord at 25, mPage becomes 2 and page 2 of size 10
			// is requested. Once the adapter holds 25 rows, a toast reports no more data and the
			// header closes.
			if (campaignListLvAdapter.getCount() < mTotalRecord) {
				mPage++;
				getAddressListApi(mUser.getmId(), mUser.getmToken(), mPage,
						mSize);
			} else {
				ToastUtil.DisplayToast(CampaignListActivity.this, "无更多数据!");
				endRefreshLater();
			}
		} else {
			endRefreshLater();
		}
	}

	/**
	 * Closes the refresh header after a 200 ms delay rather than directly from inside the pull
	 * callback.
	 */
	private void endRefreshLater() {
		base_lv.postDelayed(new Runnable() {
			public void run() {
				base_lv.onRefreshComplete();
			}
		}, 200);
	}

	/**
	 * Resets paging to page 1, size 10, and empties the list before requesting; getResult fills it
	 * again. When checkLogin fails it only ends the refresh header, 200 ms later.
	 */
	private void refresh() {
		if (checkLogin(this)) {
			mPage = 1;
			mSize = 10;
			campaignListLvAdapter.clearAll();
			getAddressListApi(mUser.getmId(), mUser.getmToken(), mPage, mSize);
		} else {
			endRefreshLater();
		}
	}

	private void initAdapter() {
		campaignListLvAdapter = new  CampaignListLvAdapter(CampaignListActivity.this, datasEntityList);
		base_lv.setAdapter(campaignListLvAdapter);
	}

	// 用本地活动图片填充列表
	private void loadData() {
		List<ImageBean> beanList=new ArrayList<ImageBean>();
		for (int i = 0; i < Constant.campaginPic.length; i++) {
			// Each picture takes its index as a string id, so the third entry gets "2". addAll
			// appends, so running this on a list that is not empty would repeat the pictures.
			ImageBean bean = new ImageBean(i+"", Constant.campaginPic[i]);
			beanList.add(bean);
		}
		campaignListLvAdapter.addAll(beanList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		// Stops the refresh header and the dialog on every response, whatever its type. A list that
		// refresh emptied gets the local pictures again.
		base_lv.onRefreshComplete();
		closeProcessDialog();
		if (campaignListLvAdapter.getCount() == 0) {
			loadData();
		}
	}

	/**
	 * Actions are matched by string. An action matching none of the three leaves the state
	 * untouched.
	 */
	public void onEventMainThread(EventBean bean) {
		if (bean.getAction().equals("EVENT_CANCEL_DELETE")) {

		}
		if (bean.getAction().equals("EVENT_CONFIRM_DELETE")) {
			postDelAddressInfoApi(mUser.getmId(), mUser.getmToken(),
					m_cur_aid);
		}

		// Reloads the user and then restarts from page 1 with an emptied list.
		if (bean.getAction().equals("EVENT_REFRESH_UI")) {
			initView();
			refresh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
