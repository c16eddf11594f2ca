/*
 * Shows a pull-to-refresh list of the signed-in user's orders, requested with the status label
 * "待评价", and groups the returned rows by order id. Each order is paired with its list of goods.
 * onCreateView binds views, registers on EventBus, builds the adapter and tries a first load.
 * Loading proceeds only after setUserVisibleHint has read the stored user into mUser. Replies
 * arrive in getResult keyed by a numeric type, and buttons in each row open detail, after-sale or
 * refund screens or a delete dialog. The dialog's confirmation comes back through
 * onEventMainThread, which deletes the order whose id was saved in m_id.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemMoreClickListener;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.adpter.OrderLvAdapter;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.OrderAllBean;
import com.jalvevex.singlemall.bean.OrderGoodsBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
 * 订单列表fragment里的item
 * 
 */
public class ODFrag extends BaseFragment {
	/**
	 * Set in onCreateView to the host activity and used for intents, dialogs and toasts.
	 */
	private Context mContext;
	/**
	 * Null until the page first becomes visible; loadMore, the row handlers and the delete event
	 * read it without a check, so they depend on that having happened.
	 */
	private User mUser = null;
	@InjectView(R.id.base_lv)
	PullToRefreshListView base_lv;
	@InjectView(R.id.base_empty_linear)
	LinearLayout base_empty_linear;
	@InjectView(R.id.base_noorder_linear)
	LinearLayout base_noorder_linear;
	private OrderLvAdapter orderLvAdapter;
	/**
	 * Id of the most recently tapped order, as a string; the delete event and the refund screen
	 * read it later, after the tap handler has returned.
	 */
	private String m_id = "";
	/**
	 * Page numbers start at 1; refresh resets to page 1 and loadMore increments.
	 */
	private int mPage = 1;
	private int mSize = 10;
	/**
	 * Total count from the last list reply; loadMore compares it with the adapter's count to
	 * decide whether to fetch another page.
	 */
	private int mTotalRecord = 0;
	/**
	 * Every registered instance receives the delete event, so only the instance the user is
	 * looking at acts on it.
	 */
	private Boolean isVisible = false;
	private Boolean isSelectAll = false;
	/**
	 * Both lists are handed to the adapter at construction; order i in the first list matches
	 * goods group i in the second.
	 */
	private List<OrderAllBean.DataEntity.DatasEntity> orderAllBean = new ArrayList<>();
	private List<List<OrderGoodsBean>> orderGoodsBean = new ArrayList<>();
	private OrderAllBean data = null;

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the container's layout params are not applied to the
		// root view.
		view = inflater.inflate(R.layout.fragment_order_all, null);
		// Injection must come before initLisener, initAdapter and refresh, which all use base_lv.
		ButterKnife.inject(this, view);
		// Paired with the unregister in onDestroyView.
		EventBus.getDefault().register(this);
		mContext = getActivity();
		initBaseView();
		initLisener();
		initAdapter();
		// If the visibility hint arrived before the view existed, its refresh did nothing because
		// the adapter was null, so this call performs the first load.
		refresh();
		return view;
	}

	private void initLisener() {
		// BOTH enables pull-down, which calls refresh, and pull-up, which calls loadMore.
		base_lv.setMode(PullToRefreshBase.Mode.BOTH);
		base_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMore();
			}
		});
	}

	private void initAdapter() {
		orderLvAdapter = new OrderLvAdapter(mContext, orderAllBean, orderGoodsBean);
		base_lv.setAdapter(orderLvAdapter);
		orderLvAdapter.setItemClickListener(new ItemMoreClickListener() {

			@Override
			public void onItemClick(View view, int postion) {

			}

			@Override
			public void onItemMulViewClick(int type,int choice, int postion) {
				// m_id is set before any branch runs, so the dialog, refund and after-sale paths
				// all see this row's order id.
				OrderAllBean.DataEntity.DatasEntity bean = (OrderAllBean.DataEntity.DatasEntity) orderLvAdapter.getItem(postion);
				m_id = bean.getId() + "";
				// Only type 2 is handled: choice 1 opens after-sale, 2 sends the refund request, 3
				// opens details, and 4 asks to confirm deletion.
				if (type == 2) { 
					switch (choice) {
					case 1:
						Intent intent = new Intent(mContext,
								OrderAfterSaleActivity.class);
						intent.putExtra(Constant.CONFIG_INTENT_ID, m_id);
						startActivity(intent);
						break;
					case 2:
						postIsRefundApplyOkApi(mUser.getmId(),mUser.getmToken(),bean.getId()+ "");
						break;
					case 3:
						Intent intent2 = new Intent(mContext,OrderDetailActivity.class);
						intent2.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, bean.getId() + "");
						intent2.putExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 1);
						// onActivityResult does not handle 146 itself, but a detail screen
						// finishing with result code 145 triggers a reload whatever the request
						// code.
						startActivityForResult(intent2, 146);
						break;
					case 4:
						// The last argument is the action string that onEventMainThread matches
						// before deleting.
						DialogUtil.showDeleteDialog(mContext, "温馨提示", "您确认要删除该订单!","CONFIRM_ORDER_DELETE");
						break;

					}
				}
			}

			@Override
			public void onItemSubViewClick(int choice, int postion) {
				OrderAllBean.DataEntity.DatasEntity bean = (OrderAllBean.DataEntity.DatasEntity) orderLvAdapter.getItem(postion);
				m_id = bean.getId() + "";
				LogsUtil.normal("D.onItemSubViewClick.choice="+choice);
				// Choices 5, 6, 8 and 9 repeat the type-2 actions for details, delete, refund and
				// after-sale respectively.
				if(choice==5){
					Intent intent = new Intent(mContext, OrderDetailActivity.class);
					intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, bean.getId() + "");
					intent.putExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 1);
					startActivityForResult(intent, 146);
				} else if (choice == 6) {
					DialogUtil.showDeleteDialog(mContext, "温馨提示", "您确认要删除该订单!",
							"CONFIRM_ORDER_DELETE");
				} else if (choice == 8) {
					m_id = bean.getId()+"";
					postIsRefundApplyOkApi(mUser.getmId(),mUser.getmToken(),bean.getId()+"");
				} else if (choice == 9) {
					Intent intent = new Intent(mContext, OrderAfterSaleActivity.class);
					intent.putExtra(Constant.CONFIG_INTENT_ID, m_id);
					startActivity(intent);
				}
			}
		});
	}

	private void refresh() {
		// This does nothing while mUser is null, or before onCreateView has built the adapter.
		// mUser is set only by initView, which runs when the page becomes visible.
		if (mUser != null && orderLvAdapter != null) {
			// Clearing first makes the reply replace the list instead of being appended to it.
			orderLvAdapter.clearAll();
			mPage = 1;
			// A first page of up to 1000 orders; loadMore keeps this size, so page 2 would ask for
			// the next 1000.
			mSize = 1000;
			getOrderListApi(mUser.getmId(), mUser.getmToken(), "待评价", mPage,mSize);
		}
	}

	private void loadMore() {
		// For example, 10 orders shown and a total of 25 fetches page 2; 25 of 25 shows the
		// no-more-data toast instead.
		if (orderLvAdapter.getCount() < mTotalRecord) {
			mPage++;
			getOrderListApi(mUser.getmId(), mUser.getmToken(),
					"待评价", mPage, mSize);
		} else {
			ToastUtil.DisplayToast(getActivity(), "无更多数据!");
			// No request is sent on this path, so getResult will not end the pull-up animation;
			// this delayed call resets it.
			base_lv.postDelayed(new Runnable() {
				@Override
				public void run() {
					base_lv.onRefreshComplete();
				}
			}, 200);
		}
	}

	private void initView() {
		// Runs on each time the page becomes visible, so a login made elsewhere is picked up the
		// next time this page is shown.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
	}

	/*
	 * @msg 根据数据更新页面
	 */
	private void updateView(List<OrderAllBean.DataEntity.DatasEntity> bean) {
		// Rows with ids 7, 7, 9 give orderIdList [7, 9], two orders built from the first row for
		// each id, and goods groups [[row1, row2], [row3]].
		List<List<OrderGoodsBean>> orderGoodsBeanList = new ArrayList<List<OrderGoodsBean>>();
		List<Integer> orderIdList = new ArrayList<Integer>();
		List<OrderAllBean.DataEntity.DatasEntity> orderList = new ArrayList<OrderAllBean.DataEntity.DatasEntity>();
		for (int i = 0; i < bean.size(); i++) {
			List<OrderGoodsBean> goodsList = new ArrayList<OrderGoodsBean>();
			// An order entity is built for every row, but it is kept only when its id is seen for
			// the first time.
			OrderAllBean.DataEntity.DatasEntity order = new OrderAllBean.DataEntity.DatasEntity(bean.get(i).getId(), bean
					.get(i).getTitle(), bean.get(i).getPrice(), bean.get(i)
					.getCount(), bean.get(i).getMarket_price(), bean.get(i)
					.getFeature_labels(), bean.get(i).getGoods_id(), bean.get(
					i).getFreight(), bean.get(i).getImg(), bean.get(i)
					.getPrice_label(), bean.get(i).getStatus(), bean.get(i)
					.getPay_code(), bean.get(i).getOrder_code(), bean.get(i)
					.getMark(), bean.get(i).getTotal_money(), bean.get(i)
					.getIs_fanxian(), bean.get(i).getPay_status(), bean.get(i)
					.getAttrs(), bean.get(i).getOver_time());
			Log.i("TTLS", "数据更新pay_code"+bean.get(i).getPay_code()+"order_code"+bean.get(i).getOrder_code());
			OrderGoodsBean goods = new OrderGoodsBean(bean.get(i).getId(), bean
					.get(i).getTitle(), bean.get(i).getPrice() + "", bean.get(i)
					.getCount(), bean.get(i).getMarket_price(), bean.get(i)
					.getFeature_labels(), bean.get(i).getGoods_id(), bean.get(
					i).getFreight(), bean.get(i).getImg(), bean.get(i)
					.getPrice_label(), bean.get(i).getMark() + "", bean.get(i)
					.getStatus(), bean.get(i).getAttrs(), bean.get(i).getOver_time());

			// 同一订单的商品归入同一组
			int orderId = bean.get(i).getId();
			// The index into orderIdList equals the index of that order's goods group, because
			// both lists grow together in the else branch.
			if (orderIdList.contains(orderId)) {
				int number = orderIdList.indexOf(orderId);
				orderGoodsBeanList.get(number).add(goods);
			} else {
				orderIdList.add(orderId);
				orderList.add(order);
				goodsList.add(goods);
				orderGoodsBeanList.add(goodsList);
			}
		}
		// Appends to what the adapter already holds; refresh clears it beforehand, while loadMore
		// relies on appending.
		orderLvAdapter.addAll(orderList, orderGoodsBeanList);
	}

	/*
	 * 跳转至登录页面.
	 */
	@OnClick(R.id.base_login_tv)
	public void jumpToLogin() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 处理当前Activity当弹出一个Activity之后，得到返回值后的相应操作
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogsUtil.normal("OrderConfirm.requestCode=" + requestCode+ ",resultCode=" + resultCode);
		// Request code 133 with RESULT_OK reloads the list.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 133:
				LogsUtil.normal("ShopCarFragment.REQUESTCODE_NORMAL");
				refresh();
				break;

			}
		}
		// Checked on its own, so any screen returning 145 reloads, such as the detail screen
		// started with request code 146.
		if (resultCode == 145) {
			refresh();
		}
	}

	/**
	 * 监控选中状态，加载数据
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reading the user before refresh is what lets refresh pass its mUser check.
		if (isVisibleToUser) {
			isVisible = true;
			initView();
			refresh();
		} else {
			isVisible = false;
		}
	}

	public void onEventMainThread(EventBean bean) {
		LogsUtil.normal("OD.ShopCarFragment=" + bean.getAction());
		// Deletes the order saved in m_id by the last row tap.
		if (bean.getAction().equals("CONFIRM_ORDER_DELETE")) {
			if (isVisible) {
				getOrderDeleteApi(mUser.getmId(), mUser.getmToken(), m_id);
			}
		}
	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		// Turns empty objects into empty strings before parsing, e.g. {"data":{}} becomes
		// {"data":""}; any "{}" inside a string value is replaced too.
		String json = result.replace("{}", "\"\"");
		// Ends the pull animation for every reply type, including ones not handled below.
		base_lv.onRefreshComplete();
		Gson gson = new Gson();
		switch (type) {
		case 242:
			// Type 242 only logs the reply.
			try {
				LogsUtil.normal("修改数量:" + json);
			} catch (Exception e) {
				ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n"
						+ e.getMessage());
				e.printStackTrace();
			}
			break;
		case 246:
			try {
				data = gson.fromJson(json, OrderAllBean.class);
				if (data != null) {
					// The rows are added before the total is stored, so loadMore compares the new
					// count with the new total.
					updateView(data.getData().getDatas());
					mTotalRecord = data.getData().getTotalRecord();// 更新总数量
					if (mTotalRecord == 0)
						ToastUtil.DisplayToast(mContext, "当前无数据~~");
					// The empty-state view follows the size of this reply alone, not the total
					// held by the adapter.
					if (data.getData().getDatas().size() != 0)
						base_noorder_linear.setVisibility(View.GONE);
					else
						base_noorder_linear.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n"
						+ e.getMessage());
				e.printStackTrace();
			}
			break;
		case 249:
			try {
				ReasultBean reasultBean = gson.fromJson(json, ReasultBean.class);

				// Code "000" counts as success: its data text is shown in a dialog and the list
				// reloads; any other code shows a parse-error toast.
				if (reasultBean != null && reasultBean.getCode().equals("000")) {
					DialogUtil.showSuccessDialog(mContext,
							reasultBean.getData(), "EVENT_EMPTY");
					refresh();
				} else {
					ToastUtil.DisplayToast(mContext, "数据解析异常!");
				}
			} catch (Exception e) {
				ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n"
						+ e.getMessage());
				e.printStackTrace();
			}
			break;
		case 263:
			try {
				ReasultBean reasultBean = gson.fromJson(json,ReasultBean.class);
				// The refund application screen opens for any reply that parses, whatever its
				// code, and receives the order id held in m_id.
				if (reasultBean != null) {
					Intent intent = new Intent(mContext, OrderRefundApplyActivity.class);
					intent.putExtra(Constant.CONFIG_INTENT_ID, m_id);
					startActivity(intent);
				} 
			} catch (Exception e) {
				ToastUtil.DisplayToastDebug(mContext,
						"返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the register call in onCreateView, so the fragment receives no events once
		// its view is gone.
		EventBus.getDefault().unregister(this);
	}

}
