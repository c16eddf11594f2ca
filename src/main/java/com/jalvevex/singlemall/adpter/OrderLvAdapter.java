/*
 * Shows one row per order. Each row holds a nested ListView of that order's goods, driven by a
 * fresh OrderGoodsLvAdapter, along with the goods count, the total price and up to four action
 * buttons. Orders and goods arrive as two parallel lists that share indexes; addAll appends to
 * both and clearAll empties both, so the two lists must keep the same length and order. getStatus
 * maps the server's status string through statusList to a value from 0 to 5, which sets the
 * buttons' visibility and labels, and an is_fanxian value of 是 then hides some of them. Button
 * taps reach the ItemMoreClickListener as status, button number and row position.
 */
package com.jalvevex.singlemall.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.interfaces.ItemMoreClickListener;
import com.jalvevex.singlemall.bean.OrderAllBean;
import com.jalvevex.singlemall.bean.OrderGoodsBean;
import com.jalvevex.singlemall.util.LogsUtil;

import java.util.ArrayList;
import java.util.List;

/** 订单列表适配器 */
public class OrderLvAdapter extends BaseAdapter {
	/**
	 * Entry i here is the order whose goods are entry i of infoData; getCount counts only this
	 * list.
	 */
	private List<OrderAllBean.DataEntity.DatasEntity> listData;
	private List<List<OrderGoodsBean>> infoData;
	private List<Integer> selectList=new ArrayList<>();
	/**
	 * Filled in getView rather than in the constructor, so getStatus depends on at least one row
	 * having been inflated first. Each fresh inflation appends the six values again, and because
	 * indexOf returns the first match they keep indexes 0 to 5.
	 */
	private List<String> statusList=new ArrayList<>();//0待付款 1待收货 2待评价 3已评价 4已完成 5已关闭
	
	private LayoutInflater layoutInflater;
	private Context mContext;
	private ItemMoreClickListener mItemClickListener;

	/** 初始化 */
	public OrderLvAdapter(Context context, List<OrderAllBean.DataEntity.DatasEntity> orderAllBean, List<List<OrderGoodsBean>> orderGoodsBean) {
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		listData = orderAllBean;
		infoData = orderGoodsBean;
	}

	/** 追加数据 */
	public void addAll(List<OrderAllBean.DataEntity.DatasEntity> shopBeans, List<List<OrderGoodsBean>> goodsBeans) {
		// Both lists must grow by the same number of entries; otherwise a row would show another
		// order's goods, or getView could index past the end of infoData.
		listData.addAll(shopBeans);
		infoData.addAll(goodsBeans);
		notifyDataSetChanged();
	}

	public void setItemClickListener(ItemMoreClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}
	/** 清空列表 */
	public void clearAll() {
		listData.clear();
		infoData.clear();
		notifyDataSetChanged();
	}
	/** 获取指定位置的订单 */
	public OrderAllBean.DataEntity.DatasEntity getOrerBeans(int position) {
		return listData.get(position);
	}
	/** 获取指定位置订单的商品列表 */
	public List<OrderGoodsBean> getListData(int position) {
		return infoData.get(position);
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		OrderGoodsLvAdapter adapterGoods = null;
		// Built anew on each bind around infoData's own inner list, so calling addAll or clearAll
		// on this nested adapter would change that list.
		adapterGoods = new OrderGoodsLvAdapter(mContext, infoData.get(position));
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_order_lv, null);
			holder = new ViewHolder();
			//订单状态
			statusList.add("待付款");//0
			statusList.add("待收货");//1
			statusList.add("待评价");//2
			statusList.add("已评价");//3
			statusList.add("已完成");//4
			statusList.add("已关闭");//5
			holder.item_btn1_tv = (TextView) convertView.findViewById(R.id.item_btn1_tv);
			holder.item_btn2_tv = (TextView) convertView.findViewById(R.id.item_btn2_tv);
			holder.item_btn3_tv = (TextView) convertView.findViewById(R.id.item_btn3_tv);
			holder.item_btn4_tv = (TextView) convertView.findViewById(R.id.item_btn4_tv);
			holder.item_type_tv = (TextView) convertView.findViewById(R.id.item_type_tv);
			holder.item_order_goods_number_tv = (TextView) convertView.findViewById(R.id.item_order_goods_number_tv);
			holder.item_order_goods_price_tv = (TextView) convertView.findViewById(R.id.item_order_goods_price_tv);

			holder.item_order_forbidlv = (ListView) convertView.findViewById(R.id.item_order_forbidlv);
			holder.item_order_forbid_linear = (LinearLayout) convertView.findViewById(R.id.item_order_forbid_linear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//订单状态类型
		final int status=getStatus(listData.get(position).getStatus());
		// Only the exact string 是 marks the order as fanxian; any other value counts as false.
		boolean isFanxian=listData.get(position).getIs_fanxian().equals("是")?true:false;
		LogsUtil.normal("status="+status+",isFanxian="+isFanxian);
		
		// The inner loop sums getCount over the order's goods; for example, counts of 2 and 3 give
		// 共5件商品. If the order has no goods, neither loop runs and the text keeps whatever a
		// recycled row showed.
		for (int j = 0; j < infoData.get(position).size(); j++) {
			int total = 0;
			List<OrderGoodsBean> infoDatas=infoData.get(position);
			for (int i = 0; i < infoDatas.size(); i++) {
				total+=infoDatas.get(i).getCount();
			}
			holder.item_order_goods_number_tv.setText("共" + total + "件商品");
		

		}
		// The shipping part of this text is fixed at ¥0.00 and is not taken from the order.
		holder.item_order_goods_price_tv.setText(listData.get(position).getTotal_money() + "元(含运费¥0.00)");//运费


		// Setting a new adapter replaces the one a recycled row held, so the nested list shows
		// only this order's goods.
		holder.item_order_forbidlv.setAdapter(adapterGoods);
		// Statuses 4 and 5 hide all four buttons, also on a row view recycled from another order.
		switch (status) {
		// Each of cases 0 to 3 sets the third button's background, so a gray 已评价 background never
		// carries over to another order's 去支付, 确认收货 or 评价 button.
		case 0:
			//0待付款 1待收货 2待评价 3已评价 4已完成 5已关闭
			holder.item_btn1_tv.setVisibility(View.INVISIBLE);
			holder.item_btn2_tv.setVisibility(View.INVISIBLE);
			holder.item_btn3_tv.setVisibility(View.VISIBLE);
			holder.item_btn4_tv.setVisibility(View.VISIBLE);
			holder.item_btn3_tv.setBackgroundResource(R.color.main_bg);
			holder.item_btn3_tv.setText("去支付");
			holder.item_btn4_tv.setText("取消订单");
			break;
		case 1:
			//1待收货

			holder.item_btn1_tv.setVisibility(View.INVISIBLE);
			holder.item_btn2_tv.setVisibility(View.VISIBLE);
			holder.item_btn3_tv.setVisibility(View.VISIBLE);
			holder.item_btn4_tv.setVisibility(View.VISIBLE);
			holder.item_btn2_tv.setText("退货/退款");
			holder.item_btn3_tv.setBackgroundResource(R.color.main_bg);
			holder.item_btn3_tv.setText("确认收货");
			holder.item_btn4_tv.setText("再来一单");
			break;
		case 2:
			//2待评价
			holder.item_btn1_tv.setVisibility(View.VISIBLE);
			holder.item_btn2_tv.setVisibility(View.INVISIBLE);
			holder.item_btn3_tv.setVisibility(View.VISIBLE);
			holder.item_btn4_tv.setVisibility(View.VISIBLE);
			holder.item_btn1_tv.setText("申请售后");
			holder.item_btn2_tv.setText("退货/退款");
			holder.item_btn3_tv.setBackgroundResource(R.color.main_bg);
			holder.item_btn3_tv.setText("评价");
			holder.item_btn4_tv.setText("删除");
			break;
		case 3:
			//3已评价
			holder.item_btn1_tv.setVisibility(View.VISIBLE);
			holder.item_btn2_tv.setVisibility(View.INVISIBLE);
			holder.item_btn3_tv.setVisibility(View.VISIBLE);
			holder.item_btn4_tv.setVisibility(View.VISIBLE);
			holder.item_btn1_tv.setText("申请售后");
			holder.item_btn2_tv.setText("退货/退款");
			//如果评论，要按灰
			holder.item_btn3_tv.setBackgroundResource(R.color.text_font_gray);
			holder.item_btn3_tv.setText("已评价");
			holder.item_btn4_tv.setText("删除");
			break;

		default:
			holder.item_btn1_tv.setVisibility(View.INVISIBLE);
			holder.item_btn2_tv.setVisibility(View.INVISIBLE);
			holder.item_btn3_tv.setVisibility(View.INVISIBLE);
			holder.item_btn4_tv.setVisibility(View.INVISIBLE);
			break;

		}
		//如果返现订单
		if(isFanxian){
			if(status==0){
				holder.item_btn4_tv.setVisibility(View.VISIBLE);
			}
			else{
				holder.item_btn4_tv.setVisibility(View.INVISIBLE);
			}
			if(status==2){
				holder.item_btn1_tv.setVisibility(View.VISIBLE);
			}
			else{
				holder.item_btn1_tv.setVisibility(View.INVISIBLE);
			}
			
			holder.item_btn2_tv.setVisibility(View.INVISIBLE);
			holder.item_type_tv.setVisibility(View.VISIBLE);//类别
		}
		
		else{
			holder.item_type_tv.setVisibility(View.INVISIBLE);//类别
		}
		// 监听
		holder.item_btn1_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				if (mItemClickListener != null) {//当前状态,第几个按钮1,2,3,4,被点击的位置
					mItemClickListener.onItemMulViewClick(status, 1, position);
				}
			}
		});
		holder.item_btn2_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mItemClickListener != null) {//当前状态,第几个按钮1,2,3,4，被点击的位置
					mItemClickListener.onItemMulViewClick(status, 2, position);
				}
			}
		});
		holder.item_btn3_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mItemClickListener != null) {//当前状态,第几个按钮1,2,3,4，被点击的位置
					mItemClickListener.onItemMulViewClick(status, 3, position);
				}
			}
		});
		holder.item_btn4_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mItemClickListener != null) {//当前状态,第几个按钮1,2,3,4，被点击的位置
					mItemClickListener.onItemMulViewClick(status, 4, position);
				}
			}
		});

		return convertView;
	}

	/**
	 * 定义这个内部类是为了对界面上重复生成在getView()中用View操作的地方进行的再次封装，避免重复的findViewById操作，提高效率
	 */
	public static class ViewHolder {

		public TextView item_btn1_tv;
		public TextView item_btn2_tv;
		public TextView item_btn3_tv;
		public TextView item_btn4_tv;
		public TextView item_type_tv;//订单类型
		public TextView item_order_goods_number_tv;
		public TextView item_order_goods_price_tv;

		public ListView item_order_forbidlv;
		public LinearLayout item_order_forbid_linear;

	}
	/**由服务器传递过来的状态通过当前页面的list集合转化为相对应的值，未知状态返回0
	 * **/
	private int getStatus(String status){
		// A null status string is not in the list either, so it also maps to 0.
		if (statusList.contains(status)) {
			return statusList.indexOf(status);
		} else
			return 0;
	}
	
}
