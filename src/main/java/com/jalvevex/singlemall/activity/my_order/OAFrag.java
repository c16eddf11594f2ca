/*
 * Shows the user's orders in a pull-to-refresh list and turns taps on row buttons into payment,
 * cancel, receipt, refund, after-sale, review, delete and reorder actions. onCreateView binds the
 * views, registers with EventBus, sets up the listeners and adapter, and starts a one-second timer
 * whose ticks count up seconds on the main thread. Requests go through inherited API methods, and
 * getResult handles their replies by type number. The list reply is grouped by order id in
 * updateView before it reaches the adapter. Confirm dialogs carry action strings that
 * onEventMainThread matches, and it then acts on the order id that the last row tap saved in m_id.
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

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemMoreClickListener;
import com.jalvevex.singlemall.activity.order.OrderImmediateActivity;
import com.jalvevex.singlemall.adpter.OrderLvAdapter;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.OrderAllBean;
import com.jalvevex.singlemall.bean.OrderGoodsBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.ShopCartBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.pay.CashbackPaymentActivity;
import com.jalvevex.singlemall.pay.PaymentCrowdfundingActivity;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部订单Frag
 */
public class OAFrag extends BaseFragment {
	/**
	 * Filled by ButterKnife.inject in onCreateView; the injector's reset sets both views back to
	 * null.
	 */
	@InjectView(R.id.base_lv)
	PullToRefreshListView base_lv;
	@InjectView(R.id.base_noorder_linear)
	LinearLayout base_noorder_linear;

	private Context mContext;
	private User mUser = null;
	/**
	 * Id of the order in the row last tapped. Confirm events, and the refund-check reply, act on
	 * this value later, so a newer tap replaces the target.
	 */
	private String m_id = "";
	private Handler mHander;	//运行在主线程的handler

	/**
	 * refresh resets page to 1 and size to 1000. loadMore increments the page only while the
	 * adapter holds fewer rows than mTotalRecord.
	 */
	private int mPage = 1;
	private int mSize = 1000;
	/**
	 * Total reported by the last list reply; loadMore compares the adapter count against it.
	 */
	private int mTotalRecord = 0;
	private OrderLvAdapter orderLvAdapter;
	/**
	 * Gate for EventBus actions: an instance that is not on screen ignores the shared events.
	 */
	private Boolean isVisible = false;//记录fragment是否可见
	private Boolean isSelectAll = false;//是否全选
	/**
	 * These are the same list objects passed to the OrderLvAdapter constructor in initAdapter.
	 */
	private List<OrderAllBean.DataEntity.DatasEntity> orderAllBean = new ArrayList<>();
	private List<List<OrderGoodsBean>> orderGoodsBean = new ArrayList<>();
	private OrderAllBean data = null;
	/**
	 * Timer ticks since the last successful list reply. It is subtracted from over_time_long to
	 * give the countdown passed to the payment screens.
	 */
	private int seconds = 0;

	/**
	 * Parsed from the integer part of the tapped row's over_time. It keeps its earlier value when
	 * that part is empty.
	 */
	long over_time_long;
	Timer timer;
    String pay_status;

	TimerTask task = new TimerTask() {
		public void run() {

			Message message = new Message();
			message.what = 1;
			mHander.sendMessage(message);
		}
	};

    @Override
	public View getView() {
		return super.getView();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout attributes are not resolved against
		// container.
		view = inflater.inflate(R.layout.fragment_order_all, null);
		ButterKnife.inject(this, view);
        // Registered once per view creation and unregistered in onDestroyView.
        EventBus.getDefault().register(this);

		mContext = getActivity();
		initBaseView();
		initLisener();
		initAdapter();
		// refresh does nothing until mUser is set by setUserVisibleHint, so this first load only
		// happens if the visibility hint came before the view.
		refresh();


		// Created on the main thread, so handleMessage and the seconds counter run there; the
		// timer thread only posts messages.
		mHander = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what){
					case 1: {
						// One tick per second. getResult resets this to 0 on each list reply, so
						// over_time_long minus seconds counts down from that reply.
						seconds++;
						Log.i("TTLS", "seconds--剩余时间" + seconds);
						break;
					}
				}
			}
		};

		startTime();

		return view;
	}

	/**
	 * 执行计时任务
	 */
	private void startTime() {
		// Runs on the Timer's own thread, first at 0 ms and then every 1000 ms. A new Timer for
		// each view, as onDestroyView cancels the last one.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				mHander.sendMessage(message);

			}
		}, 0,1000);
	}


	private void initLisener() {
		// BOTH enables pull-down, which reloads page 1, and pull-up, which requests the next page.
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
		// The adapter later receives parallel lists from updateView: element i of the first is an
		// order and element i of the second is its goods.
		orderLvAdapter = new OrderLvAdapter(mContext, orderAllBean, orderGoodsBean);
		base_lv.setAdapter(orderLvAdapter);
		orderLvAdapter.setItemClickListener(new ItemMoreClickListener() {
			@Override
			public void onItemClick(View view, int postion) {

			}

			/**
			 *
			 * @param type  订单状态
			 * @param choice 点击的按钮
			 * @param postion 条目位置
			 */

			@Override
			public void onItemMulViewClick(int type, int choice, int postion) {
				LogsUtil.normal("type=" + type + ",choice=" + choice);
				//type，传递是为了判断当前条目的状态值
				OrderAllBean.DataEntity.DatasEntity bean = (OrderAllBean.DataEntity.DatasEntity) orderLvAdapter.getItem(postion);
				// Saved before branching, so dialog confirmations that return later as events act
				// on this row.
				m_id = bean.getId() + "";
                pay_status = bean.getPay_status() + "";

                Log.i("TTLS", "订单状态--pay_status"+pay_status);
				// Only the digits before the first dot are parsed, so "1800.5" gives 1800. An
				// empty string or one starting with a dot leaves over_time_long unchanged.
				String[] time = bean.getOver_time().split("\\.");
				if (time.length >= 1 && time[0].length() > 0) {
					over_time_long = Long.parseLong(time[0]);
					LogsUtil.normal("over_time2=" + time[0]+","+(time.length > 1 ? time[1] : "")+","+over_time_long);
				}


				// type is the row's status group and choice is the pressed button. Each group
				// handles only the choices listed in its switch and ignores the rest.
				if (type == 0) {//判断当前状态未付款，可以进行的操作
					switch (choice) {
						case 3: {//立即付款

							String isFanxian = bean.getIs_fanxian();
							// Only the exact value 是 routes to cash-back payment. Any other value,
							// including null, goes to PaymentCrowdfundingActivity, which also
							// receives the flag itself.
							if ("是".equals(isFanxian)) {
								Intent intent = new Intent(mContext,CashbackPaymentActivity.class);
								intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE, bean.getPay_code());
								intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, bean.getOrder_code());
								intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, bean.getTotal_money());
                                intent.putExtra(Constant.CONFIG_INTENT_ORDER_IS_FROM_ORDER, true);//是不是来自于订单
								// For example, an over_time of 1800 after 95 ticks since the last
								// list reply gives 1705.
								long countdown_time = over_time_long - seconds;
								Log.i("TTLS", "OAFrag--剩余时间" + countdown_time+",,,,seconds"+seconds+",,,over_time_long"+over_time_long);
								intent.putExtra(Constant.CONFIG_INTENT_COUNTDOWN_TIME, countdown_time);

								// Request code 133 makes onActivityResult reload the list when
								// payment returns RESULT_OK.
								startActivityForResult(intent, 133);

							} else {//其他支付方式
								Intent intent = new Intent(mContext, PaymentCrowdfundingActivity.class);
								intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE, bean.getPay_code());
								intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, bean.getOrder_code());
								intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, bean.getTotal_money());
								intent.putExtra(Constant.CONFIG_INTENT_ORDER_IS_FANXIAN, bean.getIs_fanxian());
                                intent.putExtra(Constant.CONFIG_INTENT_ORDER_IS_FROM_ORDER, true);//是不是来自于订单

								long countdown_time = over_time_long - seconds;
								Log.i("TTLS", "OAFrag--剩余时间" + countdown_time+",,,,seconds"+seconds+",,,over_time_long"+over_time_long);
								intent.putExtra(Constant.CONFIG_INTENT_COUNTDOWN_TIME, countdown_time);

								startActivityForResult(intent, 133);
							}
							break;
						}
						case 4: {//取消订单
							// The last argument is the action string onEventMainThread matches to
							// send the cancel request for m_id.
							DialogUtil.showDeleteDialog(mContext, "温馨提示", "订单取消后不可再恢复!", "CONFIRM_ORDER_CANCEL");
							break;
						}
					}
				} else if (type == 1) {//判断当前状态已付款类型，可以进行的操作
					switch (choice) {
						case 2: {//申请退款
							// Asks the server whether a refund is allowed. The case-263 reply in
							// getResult then opens the refund form for m_id.
							postIsRefundApplyOkApi(mUser.getmId(), mUser.getmToken(), bean.getId() + "");
							break;
						}
						case 3: {//确认收货
							DialogUtil.showDeleteDialog(mContext, "温馨提示", "确认收到物品?", "CONFIRM_ORDER_RECEPT");
							break;
						}
						case 4: {//一键下单
							// Reorder rebuilds each goods line of the row as a cart entry and
							// opens the order confirmation page with them.
							OrderAllBean.DataEntity.DatasEntity orderAllBean = orderLvAdapter.getOrerBeans(postion);
							List<OrderGoodsBean> getGoodBean = orderLvAdapter.getListData(postion);
							LogsUtil.normal("1." + orderAllBean.toString());
							LogsUtil.normal("2." + getGoodBean.toString());
							List<ShopCartBean.DataEntity.DatasEntity> selectedBeanList = new ArrayList<>();
							for (int i = 0; i < getGoodBean.size(); i++) {
								OrderGoodsBean orderBean = getGoodBean.get(i);
								// Price and mark were stored as strings in updateView and are
								// parsed back to double here. The selection state is passed as -1.
								ShopCartBean.DataEntity.DatasEntity goodBean =
										new ShopCartBean.DataEntity.DatasEntity(
												orderBean.getTitle(),
												Double.parseDouble(orderBean.getPrice()),
												-1,//条目选择状态
												orderBean.getCount(),
												orderBean.getMarket_price(),
												orderBean.getFeature_labels(),
												orderBean.getGoods_id(),
												orderBean.getPrice_label(),
												Double.parseDouble(orderBean.getMark()),
												orderBean.getImg()

										);
								selectedBeanList.add(goodBean);
							}
							//跳转至订单确认页
							Intent intent = new Intent(mContext, OrderImmediateActivity.class);
							// The cast selects putExtra(String, Serializable). Every entry in the
							// list must itself be serializable for the extra to be written.
							intent.putExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST, (Serializable) selectedBeanList);
							intent.putExtra(Constant.CONFIG_INENT_ORDER_SUM_PRICE, orderAllBean.getTotal_money());
							intent.putExtra(Constant.CONFIG_INTENT_ORDER_ID, bean.getId() + "");
							// Marks this confirmation as a repeat order and carries the source
							// order id with it.
							intent.putExtra(Constant.CONFIG_INENT_IS_ANOTHER_ONE, true);
							startActivity(intent);

							break;
						}
					}
				} else if (type == 2) {//判断当前状态，可以进行的操作
					switch (choice) {
						case 1: {//申请售后
							Intent intent = new Intent(mContext, OrderAfterSaleActivity.class);
							intent.putExtra(Constant.CONFIG_INTENT_ID, m_id);
							startActivity(intent);
							break;
						}
						case 2: {//申请退款
							postIsRefundApplyOkApi(mUser.getmId(), mUser.getmToken(), bean.getId() + "");
							break;
						}
						case 3: {//评价订单
							Intent intent = new Intent(mContext, OrderDetailActivity.class);
							intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, bean.getId() + "");
							intent.putExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 1);//立刻评价
							// onActivityResult reloads on result code 145 whatever the request
							// code was. This review request therefore refreshes only if the detail
							// page returns 145.
							startActivityForResult(intent, 146);
							break;
						}
						case 4: {//删除订单
							DialogUtil.showDeleteDialog(mContext, "温馨提示", "您确认要删除该订单!", "CONFIRM_ORDER_DELETE");
							break;
						}
					}
				} else if (type == 3) {//判断当前状态，可以进行的操作
					switch (choice) {
						case 1: {//申请售后
							Intent intent = new Intent(mContext, OrderAfterSaleActivity.class);
							intent.putExtra(Constant.CONFIG_INTENT_ID, m_id);
							startActivity(intent);
							break;
						}
						case 2: {//申请退款
							postIsRefundApplyOkApi(mUser.getmId(), mUser.getmToken(), bean.getId() + "");
							break;
						}
						case 4: {//删除订单
							DialogUtil.showDeleteDialog(mContext, "温馨提示", "您确认要删除该订单!", "CONFIRM_ORDER_DELETE");
							break;
						}
					}
				}
			}

			@Override
			public void onItemSubViewClick(int choice, int postion) {

			}
		});
	}

	/**
	 * 刷新
	 */
	private void refresh() {
		// Needs both the user from initView and the adapter from onCreateView, and silently skips
		// otherwise. The adapter is cleared first so the page-1 reply replaces the rows instead of
		// appending.
		if (mUser != null && orderLvAdapter != null) {
			orderLvAdapter.clearAll();
			mPage = 1;
			mSize = 1000;
			getOrderListApi(mUser.getmId(), mUser.getmToken(), "", mPage, mSize);

		}
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		// With 3 rows shown and a total of 5, page 2 is requested. With 5 of 5, the toast is shown
		// instead.
		if (orderLvAdapter.getCount() < mTotalRecord) {
			mPage++;
			getOrderListApi(mUser.getmId(), mUser.getmToken(), "", mPage, mSize);
		} else {
			ToastUtil.DisplayToast(getActivity(), "无更多数据!");
			// No request is sent on this path, so getResult never closes the pull-up spinner. It
			// is closed here after 200 ms.
			base_lv.postDelayed(new Runnable() {
				@Override
				public void run() {
					base_lv.onRefreshComplete();
				}
			}, 200);
		}
	}

	private void initView() {
		// Reads the saved user. refresh and every row action read mId and mToken from it.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
	}

	/**
	 * 更新列表界面
	 */
	private void updateView(List<OrderAllBean.DataEntity.DatasEntity> bean) {

		// The reply has one entry per goods line with the order fields repeated. Entries sharing
		// an id become one order row holding a list of goods. For example, ids 7, 7, 9 give orders
		// [7, 9] and goods [[a, b], [c]].
		List<List<OrderGoodsBean>> orderGoodsBeanList = new ArrayList<>();
		List<OrderAllBean.DataEntity.DatasEntity> orderList = new ArrayList<>();

		List<Integer> orderIdList = new ArrayList<>();
		int goods_count = 0;

		for (int i = 0; i < bean.size(); i++) {
			List<OrderGoodsBean> goodsList = new ArrayList<>();

			//创建订单体对象
			/***
			 * 数据解析完毕，根据订单号id(具有唯一性)来进行识别；
			 * 一个相同的订单id号就是一个单独的集合
			 *
			 */
			OrderAllBean.DataEntity.DatasEntity order = new OrderAllBean.DataEntity.DatasEntity(bean.get(i).getId(), bean.get(i).getTitle(), bean.get(i).getPrice(), bean.get(i).getCount(),
					bean.get(i).getMarket_price(), bean.get(i).getFeature_labels(), bean.get(i).getGoods_id(), bean.get(i).getFreight(), bean.get(i).getImg(), bean.get(i).getPrice_label(),
					bean.get(i).getStatus(), bean.get(i).getPay_code(), bean.get(i).getOrder_code(), bean.get(i).getMark(), bean.get(i).getTotal_money(), bean.get(i).getIs_fanxian(), bean.get(i).getPay_status(),
					bean.get(i).getAttrs(), bean.get(i).getOver_time());

			//创建商品体对象
			OrderGoodsBean goods =
					new OrderGoodsBean(bean.get(i).getId(),
							bean.get(i).getTitle(),
							bean.get(i).getPrice() + "",
							bean.get(i).getCount(),
							bean.get(i).getMarket_price(),
							bean.get(i).getFeature_labels(),
							bean.get(i).getGoods_id(),
							bean.get(i).getFreight(),
							bean.get(i).getImg(), bean.get(i).getPrice_label(),
							bean.get(i).getMark() + "",
							bean.get(i).getStatus(),
							bean.get(i).getAttrs(),
							bean.get(i).getOver_time());
			int orderId = bean.get(i).getId();
			// orderIdList grows in step with orderList and orderGoodsBeanList, so its index also
			// selects that order's goods list.
			if (orderIdList.contains(orderId)) {
				int number = orderIdList.indexOf(orderId);
				orderGoodsBeanList.get(number).add(goods);

			} else {
				orderIdList.add(orderId);
				//添加新订单
				orderList.add(order);

				goodsList.add(goods);
				goods_count = goods_count + order.getCount();
				orderGoodsBeanList.add(goodsList);
			}
		}

		// addAll appends, which is why refresh clears the adapter before requesting page 1.
		orderLvAdapter.addAll(orderList, orderGoodsBeanList);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogsUtil.normal("OrderConfirm.requestCode=" + requestCode + ",resultCode=" + resultCode);
		// Only request 133 with RESULT_OK reloads here. Result code 145 reloads on its own,
		// regardless of the request.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 133: {
					LogsUtil.normal("ShopCarFragment.REQUESTCODE_NORMAL");
					refresh();
					break;
				}
			}
		}
		if (resultCode == 145) {//详情页评价完毕返回
			refresh();
		}

	}

	/**
	 * 监听Fragment的可见
	 *
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible, the user is reloaded and the list refreshed, so
		// returning to it shows fresh data.
		if (isVisibleToUser) {//可见时调用
			isVisible = true;
			initView();
			refresh();
		} else {
			isVisible = false;
		}
	}

	public void onEventMainThread(EventBean bean) {
		LogsUtil.normal("OA.ShopCarFragment=" + bean.getAction());
		// Every branch runs only while visible. The three CONFIRM actions come from dialogs opened
		// in the row click handler and use m_id.
		if (bean.getAction().equals("EVENT_REFRESH_ORDER_LIST") && isVisible) {
			refresh();
		}
		if (bean.getAction().equals("EVENT_REFRESH_UI") && isVisible) {
			initView();
		}
		if (bean.getAction().equals("EVENT_JUMP_TO_SHOPCART") && isVisible) {
			getActivity().finish();
		}
		if (bean.getAction().equals("CONFIRM_ORDER_DELETE") && isVisible) {
			getOrderDeleteApi(mUser.getmId(), mUser.getmToken(), m_id);
		}
		if (bean.getAction().equals("CONFIRM_ORDER_CANCEL") && isVisible) {
			getOrderCacelApi(mUser.getmId(), mUser.getmToken(), m_id);
		}
		if (bean.getAction().equals("CONFIRM_ORDER_RECEPT") && isVisible) {
			getOrderConfirmApi(mUser.getmId(), mUser.getmToken(), m_id);
		}
	}


	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		// Closes the pull spinner for every reply type before any parsing.
		base_lv.onRefreshComplete();

		// Empty JSON objects become empty strings before Gson parsing, so "mark":{} turns into
		// "mark":"".
		String s = result.replace("{}", "\"\"");
		Log.i("TTLS", "result" + s);
		Gson gson = new Gson();
		switch (type) {
			// List reply: the entries are grouped into the adapter and the total is stored for
			// loadMore. The timer count is reset, and the empty view is shown when this reply has
			// no entries.
			case 246: {
				try {//成功请求本地数据
					data = gson.fromJson(s, OrderAllBean.class);
					if (data != null) {
						updateView(data.getData().getDatas());
						mTotalRecord = data.getData().getTotalRecord();
						// Without braces only the toast depends on a zero total; the reset of
						// seconds runs for every non-null reply.
						if (mTotalRecord == 0)
							ToastUtil.DisplayToast(mContext, "当前无数据~~");

                            seconds = 0;//定义成功返回数据就刷新计时器

						//判别是否为空有数据时；隐藏nodatalinearlayout，没数据时；显示nodatalinearlayout
						if (data.getData().getDatas().size() == 0) {
							base_noorder_linear.setVisibility(View.VISIBLE);
						} else {
							base_noorder_linear.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
					e.printStackTrace();
				}
				break;
			}
			// Cases 247, 248 and 249 share one pattern. Code "000" shows the server message in a
			// success dialog and reloads the list; a null bean or any other code shows a
			// parse-error toast.
			case 247: {
				try {//成功请求本地数据
					ReasultBean reasultBean = gson.fromJson(s, ReasultBean.class);
					if (reasultBean != null && reasultBean.getCode().equals("000")) {
						DialogUtil.showSuccessDialog(mContext, reasultBean.getData(), "EVENT_EMPTY");
						refresh();
					} else {
						ToastUtil.DisplayToast(mContext, "数据解析异常!");
					}
				} catch (Exception e) {
					ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
					e.printStackTrace();
				}
				break;
			}
			case 248: {
				try {//成功请求本地数据
					ReasultBean reasultBean = gson.fromJson(s, ReasultBean.class);
					if (reasultBean != null && reasultBean.getCode().equals("000")) {
						DialogUtil.showSuccessDialog(mContext, reasultBean.getData(), "EVENT_EMPTY");
						refresh();
					} else {
						ToastUtil.DisplayToast(mContext, "数据解析异常!");
					}
				} catch (Exception e) {
					ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
					e.printStackTrace();
				}
				break;
			}
			case 249: {
				try {//成功请求本地数据
					ReasultBean reasultBean = gson.fromJson(s, ReasultBean.class);
					if (reasultBean != null && reasultBean.getCode().equals("000")) {
						DialogUtil.showSuccessDialog(mContext, reasultBean.getData(), "EVENT_EMPTY");
						refresh();
					} else {
						ToastUtil.DisplayToast(mContext, "数据解析异常!");
					}
				} catch (Exception e) {
					ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
					e.printStackTrace();
				}
				break;
			}
			// The reply is only logged; no state changes.
			case 242: {//修改订单数量
				try {//成功请求本地数据
					LogsUtil.normal("修改数量:" + s);

				} catch (Exception e) {
					ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
					e.printStackTrace();
				}
				break;
			}
			// Any reply that parses to a non-null bean opens the refund form for m_id; its code is
			// not read.
			case 263: {//是否允许申请退款
				try {//成功请求本地数据
					ReasultBean reasultBean = gson.fromJson(s, ReasultBean.class);
					if (reasultBean != null) {
						Intent intent = new Intent(mContext, OrderRefundApplyActivity.class);
						intent.putExtra(Constant.CONFIG_INTENT_ID, m_id);
						startActivity(intent);
					}
				} catch (Exception e) {
					ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
					e.printStackTrace();
				}
				break;
			}
			// Shows the reply's data field in a failure dialog. If that field is absent, getString
			// throws and the inner catch only logs it.
			case 405: {
				try {
					if (s != null) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(s);
							String info = jsonObject.getString("data");
							DialogUtil.showFailureDialog(mContext, info);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ToastUtil.DisplayToast(mContext, "数据解析异常!");
					}
				} catch (Exception e) {
					ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
					e.printStackTrace();
				}

				break;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Stops the ticks from the timer started for this view and removes the EventBus
        // subscription made in onCreateView. The next onCreateView creates both again.
        timer.cancel();
        EventBus.getDefault().unregister(this);
	}
}
