/*
 * Lists the stored user's orders for the status string passed to getOrderListApi in a
 * pull-to-refresh list, and starts payment, cancellation or refund flows from taps on an order.
 * refresh and loadMore send list requests, getResult parses each response by type, and updateView
 * merges rows sharing an order id into one entry before appending them to OrderLvAdapter. A
 * one-second Timer drives a main-thread Handler that counts seconds since the last list load, and
 * payment screens receive an order's over_time minus that count. m_id carries the tapped order's
 * id to the cancel event or the refund screen.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemMoreClickListener;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.adpter.OrderLvAdapter;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.OrderAllBean;
import com.jalvevex.singlemall.bean.OrderAllBean.DataEntity.DatasEntity;
import com.jalvevex.singlemall.bean.OrderGoodsBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.pay.CashbackPaymentActivity;
import com.jalvevex.singlemall.pay.PaymentCrowdfundingActivity;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OBFrag extends BaseFragment {

	private Context mContext;

	/**
	 * Loaded from SharePreferenceUtils in initView; until the fragment has been made visible it
	 * stays null and refresh does nothing.
	 */
	private User mUser = null;
	/**
	 * Id of the order last tapped, kept as a string; read by the cancel event handler and by the
	 * refund screen launch in getResult.
	 */
	private String m_id = "";
	private OrderLvAdapter orderLvAdapter;
	@InjectView(R.id.base_lv)
	PullToRefreshListView base_lv;

	@InjectView(R.id.base_empty_linear)
	LinearLayout base_empty_linear;

	@InjectView(R.id.base_noorder_linear)
	LinearLayout base_noorder_linear;

	/**
	 * Page and page size sent with each list request; refresh resets them to 1 and 1000, and
	 * loadMore increments the page.
	 */
	private int mPage = 1;
	private int mSize = 1000;
	/**
	 * Total record count from the last list response; loadMore stops paging once the adapter holds
	 * this many items.
	 */
	private int mTotalRecord = 0;
	/**
	 * Set from setUserVisibleHint; onEventMainThread acts only while it is true.
	 */
	private Boolean isVisible = false;
	private Boolean isSelectAll = false;
	private List<OrderAllBean.DataEntity.DatasEntity> orderAllBean = new ArrayList<OrderAllBean.DataEntity.DatasEntity>();
	private List<List<OrderGoodsBean>> orderGoodsBean = new ArrayList<List<OrderGoodsBean>>();

	/**
	 * Last parsed list response, replaced on each successful type-246 parse.
	 */
	private OrderAllBean data = null;

	private Handler mHander2;
	/**
	 * Seconds counted by the Handler since the last list response; reset to 0 when a list is
	 * parsed, so a countdown is over_time_long minus this value.
	 */
	private int seconds2 = 0;
	/**
	 * Scheduled in startTime and cancelled in onDestroyView.
	 */
	Timer timerOB;
	/**
	 * Whole-second part of the tapped order's over_time, set in onItemMulViewClick and
	 * onItemSubViewClick.
	 */
	long over_time_long;

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent and stored in the inherited view field.
		view = inflater.inflate(R.layout.fragment_order_all, null);

		ButterKnife.inject(this, view);

		// Registered here and unregistered in onDestroyView, so events reach onEventMainThread
		// only while the view exists.
		EventBus.getDefault().register(this);
		mContext = getActivity();

		initBaseView();
		initLisener();
		initAdapter();

		// Does nothing on first creation unless setUserVisibleHint(true) has already loaded mUser;
		// the adapter built just above is the other requirement.
		refresh();

		// Created on the main thread, so its messages run there and seconds2 is only changed on
		// that thread. It must exist before startTime, because the first tick is sent with no
		// delay.
		mHander2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					seconds2++;
					Log.i("TTLS", "seconds2--剩余时间" + seconds2);
					break;
				default:
					break;
				}
			}
		};
		startTime();
		return view;
	}

	private void startTime() {
		// onDestroyView cancels the last Timer, so each view gets a new one.
		timerOB = new Timer();
		// Ticks start immediately and repeat every 1000 ms on the Timer's own thread, which only
		// posts a what=2 message to mHander2.
		timerOB.schedule(new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 2;
				mHander2.sendMessage(message);
			}

		}, 0, 1000);
	}

	private void initLisener() {
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
		// page.
		base_lv.setMode(Mode.BOTH);
		base_lv.setOnRefreshListener(new OnRefreshListener2<ListView>() {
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

	private void initAdapter() {
		orderLvAdapter = new OrderLvAdapter(mContext, orderAllBean,
				orderGoodsBean);
		base_lv.setAdapter(orderLvAdapter);

		orderLvAdapter.setItemClickListener(new ItemMoreClickListener() {

			@Override
			public void onItemClick(View view, int postion) {

			}

			@Override
			public void onItemMulViewClick(int type, int choice, int postion) {
				// The row is the grouped order built in updateView, so its fields are those of the
				// first goods row that had this order id.
				DatasEntity bean = (DatasEntity) orderLvAdapter
						.getItem(postion);
				m_id = "" + bean.getId();

				// "1800.5" splits to ["1800", "5"], so over_time_long is 1800. An empty over_time
				// gives [""] and is not parsed.
				String[] time = bean.getOver_time().split("\\.");
				if (time.length >= 1 && time[0].length() > 0) {
					over_time_long = Long.parseLong(time[0]);
					LogsUtil.normal("over_time2=" + time[0] + ","
							+ (time.length > 1 ? time[1] : "")
							+ "," + over_time_long);

				}

				// Only type 0 is handled: choice 3 opens payment, choice 4 asks to confirm
				// cancellation.
				if (type == 0) {

					switch (choice) {
					case 3:
						String isFanxian = bean.getIs_fanxian();
						// Orders whose is_fanxian equals "是" go to CashbackPaymentActivity; any
						// other value, including null, goes to PaymentCrowdfundingActivity, which
						// also receives the is_fanxian value.
						if ("是".equals(isFanxian)) {
							Intent intent = new Intent(mContext,
									CashbackPaymentActivity.class);

							intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE,
									bean.getPay_code());
							intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE,
									bean.getOrder_code());
							intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY,
									bean.getTotal_money());
							intent.putExtra(
									Constant.CONFIG_INTENT_ORDER_IS_FROM_ORDER,
									true);
							// Example: over_time "1800.5" gives over_time_long 1800; 30 ticks
							// after the list loaded, seconds2 is 30 and the screen gets 1770.
							long countdown_time = over_time_long - seconds2;
							Log.i("TTLS", "OAFrag--剩余时间" + countdown_time
									+ ",,,," + "seconds" + seconds2
									+ ",,,over_time_long" + over_time_long);
							intent.putExtra(
									Constant.CONFIG_INTENT_COUNTDOWN_TIME,
									countdown_time);
							// Request code 133 makes onActivityResult refresh the list when the
							// screen returns RESULT_OK.
							startActivityForResult(intent, 133);
						} else {

							Intent intent = new Intent(mContext,
									PaymentCrowdfundingActivity.class);

							intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE,
									bean.getPay_code());
							intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE,
									bean.getOrder_code());
							intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY,
									bean.getTotal_money());// 支付货款总额
							intent.putExtra(
									Constant.CONFIG_INTENT_ORDER_IS_FANXIAN,
									bean.getIs_fanxian());
							intent.putExtra(
									Constant.CONFIG_INTENT_ORDER_IS_FROM_ORDER,
									true);
							long countdown_time = over_time_long - seconds2;
							Log.i("TTLS", "OAFrag--剩余时间" + countdown_time
									+ ",,,," + "seconds2" + seconds2
									+ ",,,over_time_long" + over_time_long);
							intent.putExtra(
									Constant.CONFIG_INTENT_COUNTDOWN_TIME,
									countdown_time);
							startActivityForResult(intent, 133);
						}
						break;
					case 4:
						// The tag passed here is the action onEventMainThread matches to call
						// getOrderCacelApi with m_id.
						DialogUtil.showDeleteDialog(mContext, "温馨提示",
								"订单取消后不可再恢复!", "CONFIRM_ORDER_CANCEL");
						break;
					}

				}

			}

			@Override
			public void onItemSubViewClick(int choice, int postion) {

				DatasEntity bean = (DatasEntity) orderLvAdapter
						.getItem(postion);
				m_id = "" + bean.getId();
				String[] time = bean.getOver_time().split("\\.");
				// Unlike onItemMulViewClick, an empty over_time resets over_time_long to 0 instead
				// of keeping the previous order's value.
				over_time_long = time.length >= 1 && time[0].length() > 0 ? Long
						.parseLong(time[0]) : 0;

				LogsUtil.normal("B.onItemSubViewClick.choice=" + choice);
				// Choices 1 and 2 mirror choices 3 and 4 of onItemMulViewClick; choices 8 and 9
				// both run the same refund check.
				if (choice == 1) {// 去付款

					String isFanxian = bean.getIs_fanxian();
					if ("是".equals(isFanxian)) {
						Intent intent = new Intent(mContext,
								CashbackPaymentActivity.class);

						intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE,
								bean.getPay_code());
						intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE,
								bean.getOrder_code());
						intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY,
								bean.getTotal_money()); // 支付货款总额
						intent.putExtra(
								Constant.CONFIG_INTENT_ORDER_IS_FROM_ORDER,
								true);
						long countdown_time = over_time_long - seconds2;
						Log.i("TTLS", "OAFrag--剩余时间" + countdown_time
								+ ",,,," + "seconds2" + seconds2
								+ ",,,over_time_long" + over_time_long);
						intent.putExtra(Constant.CONFIG_INTENT_COUNTDOWN_TIME,
								countdown_time);

						startActivityForResult(intent, 133);
					} else {

						Intent intent = new Intent(mContext,
								PaymentCrowdfundingActivity.class);

						intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE,
								bean.getPay_code());
						intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE,
								bean.getOrder_code());
						intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY,
								bean.getTotal_money());// 支付货款总额
						intent.putExtra(
								Constant.CONFIG_INTENT_ORDER_IS_FANXIAN,
								bean.getIs_fanxian());

						intent.putExtra(
								Constant.CONFIG_INTENT_ORDER_IS_FROM_ORDER,
								true);

						long countdown_time = over_time_long - seconds2;
						Log.i("TTLS", "OAFrag--剩余时间" + countdown_time
								+ ",,,," + "seconds" + seconds2
								+ ",,,over_time_long" + over_time_long);
						intent.putExtra(Constant.CONFIG_INTENT_COUNTDOWN_TIME,
								countdown_time);

						startActivityForResult(intent, 133);
					}

				} else if (choice == 2) {// 取消
					DialogUtil.showDeleteDialog(mContext, "温馨提示",
							"订单取消后不可再恢复!", "CONFIRM_ORDER_CANCEL");
				} else if (choice == 8) {
					m_id = "" + bean.getId();
					// The m_id set just above is what the type-263 branch of getResult passes to
					// OrderRefundApplyActivity.
					postIsRefundApplyOkApi(mUser.getmId(), mUser.getmToken(), ""
							+ bean.getId());
				} else if (choice == 9) {
					m_id = "" + bean.getId();
					postIsRefundApplyOkApi(mUser.getmId(), mUser.getmToken(), ""
							+ bean.getId());
				}

			}
		});

	}

	private void refresh() {
		// Both checks matter: mUser is set only once the fragment is visible, and the adapter only
		// in onCreateView. Clearing first makes the next response replace the list instead of
		// being appended to it.
		if (mUser != null && orderLvAdapter != null) {
			orderLvAdapter.clearAll();
			mPage = 1;
			mSize = 1000;
			getOrderListApi(mUser.getmId(), mUser.getmToken(), "待付款", mPage,
					mSize);
		}
	}

	private void loadMore() {
		// When the adapter already holds mTotalRecord items or more, no request is sent and the
		// pull indicator is closed 200 ms later.
		if (orderLvAdapter.getCount() < mTotalRecord) {
			mPage++;
			getOrderListApi(mUser.getmId(), mUser.getmToken(), "待付款", mPage,
					mSize);
		} else {
			ToastUtil.DisplayToast(getActivity(), "无更多数据!");
			base_lv.postDelayed(new Runnable() {
				public void run() {
					base_lv.onRefreshComplete();
				}
			}, 200);
		}

	}

	private void initView() {
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();

	}

	/**
	 * Groups rows by order id in arrival order: ids 5, 5, 7 give orders [5, 7] with goods lists
	 * [[row1, row2], [row3]]. orderIdList, orderList and orderGoodsBeanList grow together, so an
	 * id's index in orderIdList is also its index in the other two; each order entry copies only
	 * the first row with that id.
	 */
	private void updateView(List<OrderAllBean.DataEntity.DatasEntity> bean) {

		List<List<OrderGoodsBean>> orderGoodsBeanList = new ArrayList<List<OrderGoodsBean>>();

		List<Integer> orderIdList = new ArrayList<Integer>();

		List<OrderAllBean.DataEntity.DatasEntity> orderList = new ArrayList<OrderAllBean.DataEntity.DatasEntity>();

		for (int i = 0; i < bean.size(); i++) {

			List<OrderGoodsBean> goodsList = new ArrayList<OrderGoodsBean>();
			OrderAllBean.DataEntity.DatasEntity order = new OrderAllBean.DataEntity.DatasEntity(
					bean.get(i).getId(), bean.get(i).getTitle(),
					bean.get(i).getPrice(), bean.get(i).getCount(), bean
							.get(i).getMarket_price(), bean.get(i)
							.getFeature_labels(), bean.get(i).getGoods_id(),
					bean.get(i).getFreight(), bean.get(i).getImg(),
					bean.get(i).getPrice_label(), bean.get(i).getStatus(),
					bean.get(i).getPay_code(), bean.get(i).getOrder_code(),
					bean.get(i).getMark(), bean.get(i).getTotal_money(),
					bean.get(i).getIs_fanxian(), bean.get(i).getPay_status(),
					bean.get(i).getAttrs(),bean.get(i).getOver_time());
			Log.i("TTLS", "数据更新pay_code" + bean.get(i).getPay_code()
					+ "order_code" + bean.get(i).getOrder_code());

			OrderGoodsBean goods = new OrderGoodsBean(bean.get(i).getId(), bean
					.get(i).getTitle(), bean.get(i).getPrice() + "", bean
					.get(i).getCount(), bean.get(i).getMarket_price(), bean
					.get(i).getFeature_labels(), bean.get(i).getGoods_id(),
					bean.get(i).getFreight(), bean.get(i).getImg(), bean
							.get(i).getPrice_label(), bean.get(i).getMark()
							+ "", bean.get(i).getStatus(), bean.get(i)
							.getAttrs(), bean.get(i).getOver_time());

			int orderId = bean.get(i).getId();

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

		// Appends to the adapter's contents; refresh clears them beforehand so a reload replaces
		// the list.
		orderLvAdapter.addAll(orderList, orderGoodsBeanList);

	}

	@OnClick(R.id.base_login_tv)
	public void jumpToLogin() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogsUtil.normal("OrderConfirm.requestCode=" + requestCode
				+ ",resultCode=" + resultCode);

		// RESULT_OK for request 133, used by both payment screens, refreshes; result code 145
		// refreshes whatever the request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 133:
				LogsUtil.normal("ShopCarFragment.REQUESTCODE_NORMAL");
				refresh();
				break;
			}
		}
		if (resultCode == 145) {
			refresh();
		}
	}

	/**
	 * Each time the fragment becomes visible the user is reloaded from preferences and the list
	 * fetched again; hiding it only clears isVisible.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isVisible = true;
			initView();
			refresh();
		} else {
			isVisible = false;
		}
	}

	/**
	 * EventBus calls this on the main thread for every posted EventBean. Both actions are ignored
	 * while the fragment is not visible, and cancellation uses m_id from the most recent item tap.
	 */
	public void onEventMainThread(EventBean bean) {

		LogsUtil.normal("OB.ShopCarFragment=" + bean.getAction());

		if (bean.getAction().equals("EVENT_REFRESH_ORDER_LIST")
				&& isVisible) {
			refresh();
		}
		if (bean.getAction().equals("CONFIRM_ORDER_CANCEL") && isVisible) {

			getOrderCacelApi(mUser.getmId(), mUser.getmToken(), m_id);

		}
	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		// Every "{}" in the body becomes "" before Gson reads it, so {"data":{}} parses as
		// {"data":""}.
		String s = result.replace("{}", "\"\"");

		// Runs for every response type, so a pending pull gesture ends whichever request finished.
		base_lv.onRefreshComplete();
		Gson gson = new Gson();

		switch (type) {
		// List response: rows are merged into the adapter, the total is stored, and seconds2 is
		// reset so countdowns measure from this load. The no-order layout shows only when this
		// page has no rows.
		case 246:
			try {
				data = gson.fromJson(s, OrderAllBean.class);
				if (data != null) {
					updateView(data.getData().getDatas());
					mTotalRecord = data.getData().getTotalRecord();
					if (mTotalRecord == 0) {
						ToastUtil.DisplayToast(mContext, "当前无数据~~");
					}
					seconds2 = 0;

					if (data.getData().getDatas().size() == 0) {
						base_noorder_linear.setVisibility(View.VISIBLE);
					} else {
						base_noorder_linear.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				// Any exception while parsing or updating, including a missing data section, is
				// reported only through a debug toast.
				ToastUtil.DisplayToastDebug(mContext,
						"返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}

			break;
		case 247:

			try {
				ReasultBean reasult = gson.fromJson(s, ReasultBean.class);
				// Success requires code "000"; the returned data text is shown in a success dialog
				// and the list is reloaded.
				if (reasult != null && reasult.getCode().equals("000")) {
					DialogUtil.showSuccessDialog(mContext,
							reasult.getData(), "EVENT_EMPTY");
					refresh();
				} else {
					ToastUtil.DisplayToast(mContext, "数据解析异常!");
				}
			} catch (Exception e) {
				ToastUtil.DisplayToastDebug(mContext,
						"返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
			break;
		case 263:
			try {
				ReasultBean isRefunReasult = gson.fromJson(s,
						ReasultBean.class);
				// Any non-null parse opens the refund form for m_id; the response code is not
				// read.
				if (isRefunReasult != null) {

					Intent intent = new Intent(mContext,
							OrderRefundApplyActivity.class);
					intent.putExtra(Constant.CONFIG_INTENT_ID, m_id);
					startActivity(intent);

				}
			} catch (Exception e) {
				ToastUtil.DisplayToastDebug(mContext,
						"返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
			break;
		case 242: // 请求修改

			try {
				LogsUtil.normal("修改数量:" + s);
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
		timerOB.cancel();
		// Balances the register in onCreateView; a later onCreateView registers again and starts a
		// new Timer.
		EventBus.getDefault().unregister(this);
	}
}
