/*
 * Shows the signed-in user's orders filtered by the "待收货" status in a pull-to-refresh list,
 * grouping the server's goods rows so each order appears once with its goods beneath it. Refreshes
 * run when the fragment becomes visible, when the list is pulled down, after certain activity
 * results and on EventBus events; each request's reply comes back through getResult, where the
 * type number picks the parser. Row buttons confirm receipt, start a refund check or re-buy an
 * order. m_id carries the chosen order id from the click to the later reply or event. mUser is
 * loaded only in setUserVisibleHint, and refresh does nothing until then.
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
import com.jalvevex.singlemall.activity.order.OrderImmediateActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.adpter.OrderLvAdapter;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.OrderAllBean;
import com.jalvevex.singlemall.bean.OrderGoodsBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.ShopCartBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OCFrag extends BaseFragment {
	@InjectView(R.id.base_lv)
	PullToRefreshListView base_lv;
	@InjectView(R.id.base_empty_linear)
	LinearLayout base_empty_linear;
	@InjectView(R.id.base_noorder_linear)
	LinearLayout base_noorder_linear;
	private OrderLvAdapter orderLvAdapter;
	/**
	 * Stays null until the fragment is first shown, and is also null when preferences hold no
	 * user; refresh then sends no request.
	 */
	private User mUser = null;
	private Context mContext;
	/**
	 * Set on each row-button click and read later by the confirm-receipt event and the refund
	 * reply, so it must hold the last clicked order.
	 */
	private String m_id="";
	/**
	 * refresh resets paging to page 1 with size 1000; loadMore only increments mPage.
	 */
	private int mPage = 1;
	private int mSize = 1000;
	/**
	 * Total from the most recent order-list reply; loadMore stops asking once the adapter holds
	 * this many items.
	 */
	private int mTotalRecord = 0;
	/**
	 * Gates every EventBus action so only a fragment the user is currently viewing acts on it.
	 */
	private Boolean isVisible = false;//标记是否当前显示
	private Boolean isSelectAll = false;
	/**
	 * Parallel lists handed to the adapter: entry i of orderGoodsBean holds the goods of order i.
	 */
	private List<OrderAllBean.DataEntity.DatasEntity> orderAllBean = new ArrayList<OrderAllBean.DataEntity.DatasEntity>();
	private List<List<OrderGoodsBean>> orderGoodsBean =new ArrayList<List<OrderGoodsBean>>();
	private OrderAllBean data = null;//数据
	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order_all, null);
		ButterKnife.inject(this, view);
		// Paired with unregister in onDestroyView, so each created view registers exactly once.
		EventBus.getDefault().register(this);
		mContext = getActivity();
		initBaseView();
		initLisener();
		initAdapter();
		// Sends nothing on first creation unless setUserVisibleHint already loaded mUser;
		// orderLvAdapter is set just above, so a later visible hint can refresh.
		refresh();
		return view;
	}

	// 初始化
	private void initLisener() {
		// BOTH enables pull-down (refresh from page 1) and pull-up (next page).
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

	private void initAdapter() {//初始化适配器
		orderLvAdapter = new OrderLvAdapter(mContext,orderAllBean,orderGoodsBean);
		base_lv.setAdapter(orderLvAdapter);
		orderLvAdapter.setItemClickListener(new ItemMoreClickListener() {
			@Override
			public void onItemClick(View view, int postion) {
			}
			@Override
			public void onItemMulViewClick(int type, int choice,int postion) {
				// The order id is captured before branching, so every choice below works on the
				// tapped row's order.
				OrderAllBean.DataEntity.DatasEntity bean=(OrderAllBean.DataEntity.DatasEntity) orderLvAdapter.getItem(postion);//获取当前条目具体详情
				m_id =""+bean.getId();//获取当前列表项对应的订单编号
				// Only type 1 is handled; other types are ignored.
				if(type==1){
					switch (choice) {
					case 2://申请退款
						postIsRefundApplyOkApi(mUser.getmId(), mUser.getmToken(), ""+bean.getId());
						break;
					case 3://确认收货
						// The dialog carries the action string that onEventMainThread matches to
						// send the confirm-receipt request with m_id.
						DialogUtil.showDeleteDialog(mContext, "温馨提示", "确认收到物品?", "CONFIRM_ORDER_RECEPT");
						break;
					case 4://再次购买
						OrderAllBean.DataEntity.DatasEntity orderAllBean=orderLvAdapter.getOrerBeans(postion);//单个订单实体bean
						List<OrderGoodsBean> getGoodBean=orderLvAdapter.getListData(postion);//单个订单相关联的各商品
						LogsUtil.normal("1."+orderAllBean.toString());
						LogsUtil.normal("2."+getGoodBean.toString());
						List<ShopCartBean.DataEntity.DatasEntity> selectedBeanList=new ArrayList<ShopCartBean.DataEntity.DatasEntity>();
						for(int i=0;i<getGoodBean.size();i++){
							OrderGoodsBean orderBean=getGoodBean.get(i);
							// Each ordered good becomes a cart item; price and mark are stored as
							// strings here and must parse as doubles.
							ShopCartBean.DataEntity.DatasEntity goodBean=new ShopCartBean.DataEntity.DatasEntity(orderBean.getTitle(),Double.parseDouble(orderBean.getPrice()),-1,orderBean.getCount(),orderBean.getMarket_price(),orderBean.getFeature_labels(),orderBean.getGoods_id(),orderBean.getPrice_label(),Double.parseDouble(orderBean.getMark()),orderBean.getImg());
							selectedBeanList.add(goodBean);
						}
						Intent intent=new Intent(mContext,OrderImmediateActivity.class);
						intent.putExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST, (Serializable)selectedBeanList);
						intent.putExtra(Constant.CONFIG_INENT_ORDER_SUM_PRICE,orderAllBean.getTotal_money());
						intent.putExtra(Constant.CONFIG_INTENT_ORDER_ID, ""+bean.getId());	
						intent.putExtra(Constant.CONFIG_INENT_IS_ANOTHER_ONE, true);//再次购买标志
						startActivity(intent);
						break;

					default:
						break;
					}
				}
					
			}
			@Override
			public void onItemSubViewClick(int choice,int postion) {
				OrderAllBean.DataEntity.DatasEntity bean=(OrderAllBean.DataEntity.DatasEntity) orderLvAdapter.getItem(postion);//获取当前条目具体详情
				m_id =""+bean.getId();//获取当前列表项对应的订单编号
				LogsUtil.normal("C.onItemSubViewClick.choice="+choice);
				// Choices 3 and 4 match the multi-view handler; choice 7 here does what choice 2
				// does there.
				if(choice==3){
					DialogUtil.showDeleteDialog(mContext, "温馨提示", "确认收到物品?", "CONFIRM_ORDER_RECEPT");
				}else if(choice==4){//再次购买
					OrderAllBean.DataEntity.DatasEntity orderAllBean=orderLvAdapter.getOrerBeans(postion);//单个订单实体bean
					List<OrderGoodsBean> getGoodBean=orderLvAdapter.getListData(postion);//单个订单相关联的各商品
					LogsUtil.normal("1."+orderAllBean.toString());
					LogsUtil.normal("2."+getGoodBean.toString());
					List<ShopCartBean.DataEntity.DatasEntity> selectedBeanList=new ArrayList<ShopCartBean.DataEntity.DatasEntity>();
					for(int i=0;i<getGoodBean.size();i++){
						OrderGoodsBean orderBean=getGoodBean.get(i);
						ShopCartBean.DataEntity.DatasEntity goodBean=new ShopCartBean.DataEntity.DatasEntity(orderBean.getTitle(),Double.parseDouble(orderBean.getPrice()),-1,orderBean.getCount(),orderBean.getMarket_price(),orderBean.getFeature_labels(),orderBean.getGoods_id(),orderBean.getPrice_label(),Double.parseDouble(orderBean.getMark()),orderBean.getImg());
						selectedBeanList.add(goodBean);
					}
					Intent intent=new Intent(mContext,OrderImmediateActivity.class);
					intent.putExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST, (Serializable)selectedBeanList);
					intent.putExtra(Constant.CONFIG_INENT_ORDER_SUM_PRICE,orderAllBean.getTotal_money());
					intent.putExtra(Constant.CONFIG_INTENT_ORDER_ID, ""+bean.getId());	
					intent.putExtra(Constant.CONFIG_INENT_IS_ANOTHER_ONE, true);//再次购买标志
					startActivity(intent);
				}else if (choice==7) {
					m_id =""+bean.getId();
					postIsRefundApplyOkApi(mUser.getmId(), mUser.getmToken(), ""+bean.getId());
				}
			}
		});
	}

	private void refresh() {
		if (mUser != null && orderLvAdapter != null) {
			// Clearing first means the reply's addAll rebuilds the list from scratch instead of
			// appending to stale rows.
			orderLvAdapter.clearAll();
			mPage = 1;
			mSize = 1000;
			// The status string filters the server's order list; the request's reply arrives in
			// getResult as type 246.
			getOrderListApi(mUser.getmId(), mUser.getmToken(), "待收货", mPage,
					mSize);
		}

	}

	private void loadMore() {
		// With size 1000, a total of 10 and 10 items shown, no request is sent and the toast
		// appears instead.
		if (orderLvAdapter.getCount() < mTotalRecord) {
			mPage++;
			getOrderListApi(mUser.getmId(), mUser.getmToken(), "待收货", mPage,
					mSize);
		} else {
			ToastUtil.DisplayToast(getActivity(), "无更多数据!");
			// The pull-up indicator is released 200 ms later, since no request will finish and
			// call onRefreshComplete.
			base_lv.postDelayed(new Runnable() {
				@Override
				public void run() {
					base_lv.onRefreshComplete();
				}
			}, 2 * 100);
		}
	}


	private void initView() {// 初始化视图
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		
	}

	// 按订单id归并商品，同一订单的商品放入同一列表
	private void updateView(List<OrderAllBean.DataEntity.DatasEntity> bean) {
		// Rows sharing an order id merge: ids [5, 5, 7] give orderList [order 5, order 7] and
		// goods [[row 1, row 2], [row 3]], with each order's fields taken from its first row.
		List<List<OrderGoodsBean>> orderGoodsBeanList = new ArrayList<List<OrderGoodsBean>>();
		List<Integer> orderIdList = new ArrayList<Integer>();// order的id
		List<OrderAllBean.DataEntity.DatasEntity> orderList= new ArrayList<OrderAllBean.DataEntity.DatasEntity>();
		for (int i = 0; i < bean.size(); i++) {
			List<OrderGoodsBean> goodsList = new ArrayList<OrderGoodsBean>();
			OrderAllBean.DataEntity.DatasEntity order = new OrderAllBean.DataEntity.DatasEntity (bean
					.get(i).getId(), 
					bean.get(i).getTitle(),
					bean.get(i).getPrice(), 
					bean.get(i).getCount(),
					bean.get(i).getMarket_price(), 
					bean.get(i).getFeature_labels(),
					bean.get(i).getGoods_id(), 
					bean.get(i).getFreight(),//freight
					bean.get(i).getImg(),
					bean.get(i).getPrice_label(),
					bean.get(i).getStatus(), 
				
					bean.get(i).getPay_code(),
					bean.get(i).getOrder_code(), 
					bean.get(i).getMark(), 
					bean.get(i).getTotal_money(), 
					bean.get(i).getIs_fanxian(),
					bean.get(i).getPay_status(),
					bean.get(i).getAttrs(),
					bean.get(i).getOver_time()
				);
			Log.i("TTLS","数据更新pay_code"+bean.get(i).getPay_code()+"order_code"+bean.get(i).getOrder_code());
			OrderGoodsBean goods = new OrderGoodsBean(bean
					.get(i).getId(), bean
					.get(i).getTitle(), bean.get(i).getPrice()+"", bean
					.get(i).getCount(), bean.get(i).getMarket_price(), bean
					.get(i).getFeature_labels(), bean.get(i).getGoods_id(),
					bean.get(i).getFreight(), bean
					.get(i).getImg(), bean.get(i).getPrice_label(),
					bean.get(i).getMark()+"", bean.get(i).getStatus(), bean.get(i).getAttrs()
					,bean.get(i).getOver_time()
					);
			int orderId = bean.get(i).getId();
			
			if (orderIdList.contains(orderId)) {// 存在,仅向该order的list中添加数据即可
			    // orderIdList and orderGoodsBeanList grow in step, so an id's index in one is its
			    // goods list's index in the other.
			    int number = orderIdList.indexOf(orderId);//get该orderId下标值
				orderGoodsBeanList.get(number).add(goods);
			} else {
				orderIdList.add(orderId);
				orderList.add(order);
				// 添加元素
				goodsList.add(goods);
				orderGoodsBeanList.add(goodsList);
			}
		}
		// Appends to what the adapter holds, which is why refresh clears it first and loadMore
		// does not.
		orderLvAdapter.addAll(orderList, orderGoodsBeanList);
	}

	@OnClick(R.id.base_login_tv)
	public void jumpToLogin() {
		Intent intent = new Intent(this.mContext, LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogsUtil.normal("OrderConfirm.requestCode=" + requestCode
				+ ",resultCode=" + resultCode);
		// Refreshes after RESULT_OK for request 133, or for result code 145 whatever the request.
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

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isVisible=true;
			// The user is re-read on each show, so logging in elsewhere takes effect the next time
			// this page is viewed.
			initView();
			refresh();//界面可见时，进行刷新操作
		}else{
			isVisible=false;
		}
	}

	public void onEventMainThread(EventBean bean) {
		LogsUtil.normal("OC.ShopCarFragment=" + bean.getAction());
		if (bean.getAction().equals("EVENT_REFRESH_ORDER_LIST")&&isVisible) {
			refresh();
		}
		if (bean.getAction().equals("EVENT_JUMP_TO_SHOPCART")&&isVisible) {//跳转至购物车
			// Closes the hosting activity rather than switching tabs.
			getActivity().finish();
		}
		if(bean.getAction().equals("CONFIRM_ORDER_RECEPT")&&isVisible){//确认收货
			// Uses m_id left by the row click that opened the confirm dialog.
			getOrderConfirmApi(mUser.getmId(), mUser.getmToken(), m_id);
		}
	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		// Empty JSON objects become empty strings, e.g. "mark":{} turns into "mark":"", before
		// Gson parses the reply.
		result = result.replace("{}", "\"\"");
		// Runs for every reply type so the pull indicator never stays spinning.
		base_lv.onRefreshComplete();
		Gson gson=new Gson();
		Log.i("TTLS","result"+result+"type"+type);
		switch (type) {
		case 246://我的订单列表
			try{
				data=gson.fromJson(result, OrderAllBean.class);
				if(data!=null){
					// Grouping runs before mTotalRecord is updated; an exception anywhere here
					// only shows a debug toast.
					updateView(data.getData().getDatas());
					mTotalRecord = data.getData().getTotalRecord();//设置分页时判断参数值
					if(mTotalRecord==0){
						ToastUtil.DisplayToast(mContext, "当前无数据~~");
					}
					// The no-order layout follows this page's rows, so an empty later page also
					// shows it.
					if(data.getData().getDatas().size()==0){//数据为空时，显示默认界面
						base_noorder_linear.setVisibility(View.VISIBLE);
					}else{
						base_noorder_linear.setVisibility(View.GONE);
					}
				}
			}catch(Exception e){
				ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
			break;
		case 248:
			try{
				ReasultBean reasultBean=gson.fromJson(result, ReasultBean.class);
				// Only code "000" counts as success; it shows the server's data text and reloads
				// the list.
				if(reasultBean!=null&&reasultBean.getCode().equals("000")){
					DialogUtil.showSuccessDialog(mContext, reasultBean.getData(), "EVENT_EMPTY");
					refresh();
				}else{
					ToastUtil.DisplayToast(mContext, "数据解析异常!");
				}
				
			}catch(Exception e){
				ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
			break;
		case 242:
			LogsUtil.normal("修改数量:"+result);
			break;			
		case 263://可否申请退款
			try{
			
				ReasultBean refundBean=gson.fromJson(result, ReasultBean.class); 
				// Any reply that parses opens the refund form for m_id, without checking its code.
				if(refundBean!=null){
					Intent intent=new Intent(mContext,OrderRefundApplyActivity.class);
					intent.putExtra(Constant.CONFIG_INTENT_ID, m_id);//传入order的id
					startActivity(intent);
				}
			}catch(Exception e){
				ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
			break;
		case 405://请求出错
			try {
				if(result!=null){
					JSONObject jsonObject=new JSONObject(result);
					// Error replies carry their message in "data"; when that key is missing,
					// JSONException is caught and only logged.
					String errorMsg=jsonObject.getString("data");
					DialogUtil.showFailureDialog(mContext, errorMsg);	
				}else{
					ToastUtil.DisplayToast(mContext, "数据解析异常!");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}catch(Exception e){
				ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
			break;
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here stops events from reaching a fragment whose views are gone.
		EventBus.getDefault().unregister(this);
	}



}
