/*
 * Shows the logged-in user's shopping cart in a pull-to-refresh list and turns row selections into
 * a bottom total and an order. Becoming visible and several EventBus actions call initView or
 * refresh, which clears the selection and the adapter and then requests page 1. getResult handles
 * results keyed by an int type: it fills the adapter, reports deletions or updates quantity state.
 * EVENT_ADD_ORDER and EVENT_SUB_ORDER edit selectedBeanList, and every event ends by recomputing
 * the total from that list. submit sends that list and the shown total to OrderConfirmActivity,
 * and the cart reloads when it returns.
 */
package com.jalvevex.singlemall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.order.OrderConfirmActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.adpter.ShopCarGoodsLvAdapter;
import com.jalvevex.singlemall.bean.CountBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.ShopCartBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.RegexUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCarFragment extends BaseFragment {
	@InjectView(R.id.base_lv)
	 PullToRefreshListView base_lv;
	 @InjectView(R.id.base_empty_linear)
	 LinearLayout base_empty_linear;
	 @InjectView(R.id.base_noorder_linear)
	 LinearLayout base_noorder_linear;
	 @InjectView(R.id.item_select_all_tv)
	 TextView item_select_all_tv;
	 @InjectView(R.id.order_sum_tv)
	TextView order_sum_tv;
	private Context mContext;
	private ShopCarGoodsLvAdapter mShopCarGoodsLvAdapter;
	private User mUser = null;
	private String m_id = "";
	private int mPage = 1;
	/**
	 * Page size; refresh sets it back to 1000 before each first-page request.
	 */
	private int mSize = 1000;
	private int mTotalRecord = 0;// 购物车商品总数量
	private Boolean isVisible = false;// 判断是否可见
	private Boolean isSelectAll = false;// 判断是否全选
	/**
	 * True from refresh() until the next type 239 result in getResult. The two jump events skip
	 * refresh while it is set.
	 */
	private Boolean isRefresh = false;
	private int mClearStatus = 0;// 清理状态 0-表示删除 1-表示清除
	private double mTotalMoney = 0.0;// 底部结算总价格
	private int mTotalSum = 0;


	private List<Integer> idsList = new ArrayList<Integer>();

	/**
	 * Handed to the adapter once. Later changes go through adapter methods such as clearAll and
	 * addAll.
	 */
	private List<ShopCartBean.DataEntity.DatasEntity> beanList = new ArrayList<ShopCartBean.DataEntity.DatasEntity>();

	/**
	 * Items counted in the bottom total and sent on submit. Select-all and EVENT_ADD_ORDER fill
	 * it; clearSelectedBean and EVENT_SUB_ORDER empty it.
	 */
	private List<ShopCartBean.DataEntity.DatasEntity> selectedBeanList = new ArrayList<ShopCartBean.DataEntity.DatasEntity>();
	
	@Override
	public View getView() {  
        return super.getView();  
    } 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shopcar, null);
		// Injection must come before initLisener and initAdapter, because both call methods on
		// base_lv. The EventBus registration is undone in onDestroyView.
		ButterKnife.inject(this, view);
		EventBus.getDefault().register(this);
		mContext = getActivity();
		initBaseView();
		setMidTitle(getResources().getString(R.string.home_third),
				R.string.basic_delete);
		initLisener();
		initAdapter();
		return view;
	}

	

	private void initLisener() {

		// BOTH enables the pull-down gesture, which calls refresh, and the pull-up gesture, which
		// calls loadMore.
		base_lv.setMode(PullToRefreshBase.Mode.BOTH);
		base_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh();
			}

			// 上拉事件
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMore();
			}
		});

	}

	private void initAdapter() {
		// The adapter is created once per view; refresh empties it rather than replacing it.
		mShopCarGoodsLvAdapter = new ShopCarGoodsLvAdapter(mContext, beanList);
		base_lv.setAdapter(mShopCarGoodsLvAdapter);
	}

	/** 根据登录状态初始化界面 */
	private void initView() {

		// mUser is re-read on every call, so a login made elsewhere is picked up the next time the
		// tab is shown. When logged in, the list is shown and reloaded; otherwise the login prompt
		// replaces it.
		mUser = SharePreferenceUtils.getInstance(mContext).getUser();
		if (PreferenceUtil.getBooleanSharePreference(mContext,
				Constant.CONFIG_IS_LOGIN)) {
			base_empty_linear.setVisibility(View.INVISIBLE);
			base_lv.setVisibility(View.VISIBLE);
			refresh();
		} else {
			base_noorder_linear.setVisibility(View.INVISIBLE);
			base_empty_linear.setVisibility(View.VISIBLE);
			base_lv.setVisibility(View.INVISIBLE);
		}

	}

	/*
	 * 上拉加载更多
	 */
	private void loadMore() {
		Log.i("TTLS2", "加载更多");
		if (mUser != null) {
			// Another page is requested only while the adapter holds fewer rows than the server's
			// total. For example, 20 rows out of 35 moves mPage from 1 to 2.
			if (mShopCarGoodsLvAdapter.getCount() < mTotalRecord) {
				mPage += 1;
				getShopCarListApi(mUser.getmId(), mUser.getmToken(), mPage,
						mSize);
			} else {
				ToastUtil.DisplayToast(mContext, "无更多数据!");
				// No request is made on this branch, so the pull-up indicator is closed here after
				// 200 ms instead of by getResult.
				base_lv.postDelayed(new Runnable() {

					@Override
					public void run() {
						base_lv.onRefreshComplete();
						
					}
				}, 200);
			}
		}

	}

	/*
	 * 下拉刷新
	 */
	private void refresh() {
		// With no user nothing happens and isRefresh is left as it was. Otherwise the page, the
		// selection, the total and the adapter rows are cleared before the request, so the
		// response is appended to an empty list.
		if (mUser != null) {
			mPage = 1;
			mSize = 1000;
			clearSelectedBean();
			mShopCarGoodsLvAdapter.clearAll();
			isRefresh = true;

			Log.i("TTLS2", "刷新列表");
			getShopCarListApi(mUser.getmId(), mUser.getmToken(), mPage, mSize);
		}

	}


	/** 点击删除商品按钮 */
	@OnClick(R.id.top_right_tv)
	public void deleteGoods() {
		mClearStatus = 0;
		// 先查询哪些item是被选中的
		Boolean isSelect = false;
		// The adapter's select list is read by the same index as its data list, and an entry of 1
		// marks a checked row. This loop only tests whether any row is checked. The ids are
		// collected in onEventMainThread under CONFIRM_DELETE, the tag passed to the dialog.
		for (int i = 0; i < mShopCarGoodsLvAdapter.getListData().size(); i++) {
			if (mShopCarGoodsLvAdapter.getSelectList().get(i) == 1) {
				isSelect = true;
				break;
			}
		}

		if (isSelect) {

			DialogUtil.showDeleteDialog(mContext, "温馨提示", "确定删除该商品吗?",
					"CONFIRM_DELETE");
		} else {
			DialogUtil.showTipDialog(mContext);
		}

	}

	/** 点击登录跳转 */
	@OnClick(R.id.base_login_tv)
	public void jumpToLogin() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		startActivity(intent);
	}

	/** 点击全选 */
	@OnClick(R.id.item_select_all_linear)
	public void selectAll() {
		// A second tap undoes the first: it clears the adapter checks, the icon and
		// selectedBeanList. The first tap copies every adapter row into selectedBeanList and
		// totals them.
		if (isSelectAll) {
			mShopCarGoodsLvAdapter.cancelSelectAll();
			isSelectAll = false;
			item_select_all_tv
					.setBackgroundResource(R.drawable.icon_select_normal);
			clearSelectedBean();
		} else {
			mShopCarGoodsLvAdapter.selectAll();
			isSelectAll = true;
			item_select_all_tv
					.setBackgroundResource(R.drawable.icon_selected_red);
			selectAllCount(mShopCarGoodsLvAdapter.getListInfo());
		}
	}

	/** 清理底部全选 */
	private void clearSelectedBean() {
		isSelectAll = false;
		item_select_all_tv
				.setBackgroundResource(R.drawable.icon_select_normal);
		if (selectedBeanList != null)
			selectedBeanList.clear();
		// The shown total is reset straight to 0.00, without going through updateBottomPrice.
		order_sum_tv.setText("0.00");
	}

	/** 更新底部全选 */
	private void selectAllCount(List<ShopCartBean.DataEntity.DatasEntity> listInfo) {
		// Cleared first so rows already added one by one through EVENT_ADD_ORDER are not counted
		// twice.
		selectedBeanList.clear();
		for (int i = 0; i < listInfo.size(); i++) {
			selectedBeanList.add(listInfo.get(i));
		}
		updateBottomPrice(selectedBeanList);
	}

	/** 更新底部统计的金额 */
	private void updateBottomPrice(List<ShopCartBean.DataEntity.DatasEntity> entityList) {
		// Sums count times price over the items. For example, counts 2 and 1 at prices 10.5 and 3
		// give 24.0 before formatting with the 0.00 pattern. An empty list gives 0.0.
		Double sum = 0.0;
		for (int i = 0; i < entityList.size(); i++) {
			sum = sum + (entityList.get(i).getCount() * entityList.get(i).getPrice());
		}
		order_sum_tv.setText(RegexUtil.numberFormat("0.00", sum));
	}

	/** 计算待支付订单 */
	@OnClick(R.id.order_submit_tv)
	public void submit() {

		Boolean isItemSelect = false;
		// The amount is the displayed total text, so it is whatever updateBottomPrice or
		// clearSelectedBean last wrote.
		String amount = order_sum_tv.getText().toString();

		if (selectedBeanList.size() == 0) {
			ToastUtil.DisplayToast(mContext, "您尚未选择商品!");
		} else {
			for (int i = 0; i < selectedBeanList.size(); i++) {
				isItemSelect = true;
			}
			if (isItemSelect) {

				Intent intent = new Intent(mContext,
						OrderConfirmActivity.class);
				// The selectedBeanList field itself is cast to Serializable and passed as one
				// extra, alongside the total text.
				intent.putExtra(
						Constant.CONFIG_INENT_ORDER_BEAN_LIST,
						(Serializable) selectedBeanList);
				intent.putExtra(Constant.CONFIG_INENT_ORDER_SUM_PRICE, amount);
				// Request code 133 is matched in onActivityResult, which reloads the cart whatever
				// the result code.
				startActivityForResult(intent, 133);
			} else {
				DialogUtil.showTipDialog(mContext);
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 133)
			refresh();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// Each time the fragment becomes visible to the user, initView re-reads the login state
		// and, if logged in, reloads the cart.
		if (isVisibleToUser) {
			initView();
		}
	}
	
	/** 监听事件 */
		public void onEventMainThread(EventBean bean) {
			/**切换系统登录时候刷新UI*/
			if(bean.getAction().equals("EVENT_REFRESH_CART_SHOP")){
				// Both refresh actions rerun initView, so the layout follows the current login
				// flag.
				initView();
			}

			if (bean.getAction().equals("EVENT_REFRESH_UI")) {
				initView();
			}

			/**第一次请求数据通用*/
			if(bean.getAction().equals("EVENT_JUMP_TO_SHOPCART")){
				// This refreshes unless a list request is already out (isRefresh, set by refresh()
				// and cleared by getResult after each list response), as when the jump has just
				// made the tab visible.
				if(!isRefresh)
					refresh();
			}
			/**搜索退出时候刷新*/
			if(bean.getAction().equals("EVENT_JUMP_TO_SHOPCART_SEARCH")){
				LogsUtil.normal("新加入的商品ID="+bean.getMsg());
				if(!isRefresh)
					refresh();
			}
			if (bean.getAction().equals("CONFIRM_DELETE")) {
				// Collects the cart_id of each checked row and joins the ids, each followed by a
				// comma. For example, ids 5 and 9 give "5,9,". deleteGoods set mClearStatus to 0,
				// so a successful delete reloads the list.
				List<Integer> list = new ArrayList<>();
				for (int i = 0; i < mShopCarGoodsLvAdapter.getListData().size(); i++) {
					if (mShopCarGoodsLvAdapter.getSelectList().get(i) == 1) {
						ShopCartBean.DataEntity.DatasEntity bean2= (ShopCartBean.DataEntity.DatasEntity)mShopCarGoodsLvAdapter.getItem(i);
						list.add(bean2.getCart_id());
					}
				}
				String ids = "";
				for (int i = 0; i < list.size(); i++) {
					ids += String.valueOf(list.get(i))+",";
				}
				Log.i("TTLS", "ShopCarFragment要删除的商品ID"+ids);
				postDelFromShopCartApi(mUser.getmId(), mUser.getmToken(), ids);
			}

			/** 计算价格监听事件 */
			if (bean.getAction().equals("EVENT_ADD_ORDER")) {
				Log.i("TTLS", "增加总价=====");
				// The event carries the item object. On EVENT_SUB_ORDER, List.remove finds the
				// item through its equals method.
				selectedBeanList.add(bean.getGoodBean());
			}
			if (bean.getAction().equals("EVENT_SUB_ORDER")) {
				Log.i("TTLS", "减少总价=====");
				selectedBeanList.remove(bean.getGoodBean());
			}
			
			if (bean.getAction().equals("EVENT_GOODS_ADD")) {
				Log.i("TTLS1", "增加到" + bean.getCount().getNum());
				// A quantity change is sent to the server as a one-element CountBean list, using
				// the current user's id and token.
				List<CountBean> list = new ArrayList<CountBean>();
				CountBean countBean = bean.getCount();
				list.add(countBean);
				postUpdateGoodsNumApi(mUser.getmId(),mUser.getmToken(),list);
			}
			
			if (bean.getAction().equals("EVENT_GOODS_SUB")) {
				List<CountBean> list = new ArrayList<CountBean>();
				CountBean countBean = bean.getCount();
				Log.i("TTLS1", "减少到" + bean.getCount().getNum());
				list.add(countBean);
				postUpdateGoodsNumApi(mUser.getmId(),mUser.getmToken(),list);
			}
			// After any action, including ones none of the checks above match, the bottom total is
			// recomputed from selectedBeanList.
			for(int i=0;i<selectedBeanList.size();i++){
				Log.i("TTLS","现在价格"+selectedBeanList.get(i).getPrice()+"现在数量"+selectedBeanList.get(i).getCount());
			}
			/** 更新底部统计价格 */
			updateBottomPrice(selectedBeanList);
			
		}
		@Override
		public void getResult(String result,int type) {
			super.getResult(result,type);
			// The pull indicator is closed for every result type, which ends both pull-down and
			// pull-up gestures.
			base_lv.onRefreshComplete();
			Log.i("TTLS","购物车"+result);
			Gson gson = new Gson();
			if (type == 239) {
				try {
					// isRefresh is cleared before parsing, so a failed parse still lets the jump
					// events start a new refresh.
					isRefresh = false;
					ShopCartBean shopCarBean = gson.fromJson(result,ShopCartBean.class);
					if (shopCarBean != null) {
						mTotalRecord = shopCarBean.getData().getTotalRecord();
						Log.i("TTLS1", "增加商品");
						// Rows are appended, not replaced. refresh has emptied the adapter
						// beforehand, while loadMore relies on this append for the next page.
						// mTotalRecord then bounds further loadMore calls.
						mShopCarGoodsLvAdapter.addAll(shopCarBean.getData().getDatas());
						if (mTotalRecord == 0) {
							ToastUtil.DisplayToast(mContext, "购物车为空哦~~");
						}
					} else {
						ToastUtil.DisplayToast(mContext, "数据解析异常!");
					}
				}catch(Exception e){
					ToastUtil.DisplayToast(mContext, "返回内容异常!");
					e.printStackTrace();
				}
			}
		
			if (type == Constant.API_POST_DEL_SHOP_CART_SUCCESS) {
				
				try {
					ReasultBean reasultBean = gson.fromJson(result, ReasultBean.class);
					// A code of "000" counts as success. With mClearStatus 0 the list is reloaded,
					// which also clears the selection and the total.
					if (reasultBean != null &&reasultBean.getCode().equals("000")) {
						if (mClearStatus == 0) {

							DialogUtil.showSuccessDialog(mContext, reasultBean.getData(), "EVENT_EMPTY");
							
							refresh();
						} else if (mClearStatus == 1) {
							DialogUtil.showSuccessDialog(mContext, "清除成功!", "EVENT_EMPTY");
						}

					} else {
						DialogUtil
								.showFailureDialog(mContext, reasultBean.getData(),"EVENT_EMPTY");

						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
			if(type==242){
				// Passes 0 to the adapter after this result, while type 405 with code "999" passes
				// 1.
				mShopCarGoodsLvAdapter.isAddGoodsNumberMethod(0);
				LogsUtil.normal("修改数量:"+result);
			}
			
			if(type==405){
				try {
					ReasultBean reasultBean = gson.fromJson(result, ReasultBean.class);
					if (reasultBean != null &&reasultBean.getCode().equals("999")) {
						mShopCarGoodsLvAdapter.isAddGoodsNumberMethod(1);
						// The total is recomputed from selectedBeanList before the server's data
						// text is shown as a toast.
						updateBottomPrice(selectedBeanList);
						ToastUtil.DisplayToast(getActivity(), ""+reasultBean.getData());
					} else {
						DialogUtil
								.showFailureDialog(mContext, reasultBean.getData(),"EVENT_EMPTY");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		
		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Pairs with the registration in onCreateView, so a recreated view registers again
			// without a duplicate registration.
			EventBus.getDefault().unregister(this);
		}
}
