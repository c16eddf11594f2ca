/*
 * Confirms an order before payment. It reads the stored user and address, builds the goods list
 * and totals from intent extras, lets the user pick an address or voucher in child activities, and
 * posts the order through BaseActivity methods. onCreate runs initView, initAdapter and initIntent
 * in that order, because initIntent feeds rows to the adapter and totals to injected views. A
 * response of type 243 in getResult opens a payment page under request code 133. When that page
 * returns, onActivityResult finishes this screen with RESULT_OK.
 */
package com.jalvevex.singlemall.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.address.MyAddressActivity;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.base.IntentBundleKey;
import com.jalvevex.singlemall.activity.mine.MyVoucherActivity;
import com.jalvevex.singlemall.adpter.OrderConfirmLvAdapter;
import com.jalvevex.singlemall.bean.AddressBean;
import com.jalvevex.singlemall.bean.CalcBean;
import com.jalvevex.singlemall.bean.CartCalcBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.GoodsBean;
import com.jalvevex.singlemall.bean.LableBean;
import com.jalvevex.singlemall.bean.ShopCartBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.pay.CashbackPaymentActivity;
import com.jalvevex.singlemall.pay.PaymentCrowdfundingActivity;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.RegexUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderImmediateActivity extends BaseActivity {
	/**
	 * Request code for MyVoucherActivity; onActivityResult reads a voucher only for this code
	 * paired with result code 137.
	 */
	private static final int REQUEST_VOUCHER = 100;
	/**
	 * Request code for MyAddressActivity; only a RESULT_OK return with non-null data replaces the
	 * address fields.
	 */
	private static final int REQUESTCODE_SELECT = 1;
	@InjectView(R.id.order_person_name_tv)
	TextView order_person_name_tv;
	@InjectView(R.id.order_person_phone_tv)
	TextView order_person_phone_tv;
	@InjectView(R.id.order_person_address_tv)
	TextView order_person_address_tv;
	@InjectView(R.id.order_info_detail_lv)
	ListView order_info_detail_lv;
	@InjectView(R.id.order_discount_tv)
	TextView order_discount_tv;
	@InjectView(R.id.order_discount_money_tv)
	TextView order_discount_money_tv;
	@InjectView(R.id.order_sum_tv)
	TextView order_sum_tv;
	@InjectView(R.id.order_botton_sum_tv)
	TextView order_botton_sum_tv;
	@InjectView(R.id.recharge_coupon_tv)
	TextView recharge_coupon_tv;
	@InjectView(R.id.item_remark_et)
	EditText item_remark_et;
	@InjectView(R.id.recharge_coupon_rl)
	RelativeLayout recharge_coupon_rl;

	private OrderConfirmLvAdapter orderConfirmLvAdapter;
	/**
	 * Start as empty strings so jumpToSubmit's isEmpty check on a_id blocks submission until a
	 * stored or picked address supplies an id.
	 */
	private String a_id = "", a_name = "", a_phone = "", a_district = "", a_districtCode = "", a_detail = "";
	private List<GoodsBean> goodsListBeans = new ArrayList<>();
	private AddressBean.DataEntity.DatasEntity mAddress = null;
	private int sum = 0;
	private List<ShopCartBean.DataEntity.DatasEntity> getBeanList = new ArrayList<>();
	private List<LableBean> getAttrList = new ArrayList<>();
	private List<Integer> cartIdList = new ArrayList<>();
	/**
	 * Running total of price times count over every row passed to updataView; it never has the
	 * voucher subtracted.
	 */
	private Double getSumPrice = 0.00;
	/**
	 * Voucher amount and id stay 0.00 and 0 until a voucher returns, so submitting without one
	 * sends a zero discount.
	 */
	private Double v_value = 0.00;
	private User mUser = null;
	private Boolean isCashBack = false;
	private Boolean isFromCashBackGoodsDetail = false;
	private Boolean isAnotherOne = false;
	private String m_orderId = "";
	private String deliveryType = "快递";
	private List<CartCalcBean> cartCalcBeans = new ArrayList<>();
	private List<LableBean> lableBeans = new ArrayList<>();
	int voucher_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		// setContentView must come before inject so the ids exist, and inject before initView,
		// since initView writes into the injected text views.
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		initBaseView();
		setBaseTitle(getResources().getText(R.string.order_confirm).toString(), 0);
		initBackButton(R.id.top_back_iv);
		setTranslucentStatus(R.color.main_bg);
		initView();
		initAdapter();
		initIntent();
	}

	/**
	 * Prefills the recipient from the address saved in preferences; if none is stored, a_id stays
	 * empty and submission is refused until one is picked.
	 */
	private void initView() {
		mUser = SharePreferenceUtils.getInstance(this).getUser();
		mAddress = SharePreferenceUtils.getInstance(this).getAddress();
		if (mAddress != null) {
			order_person_name_tv.setText(mAddress.getName());
			order_person_phone_tv.setText(mAddress.getMobile());
			order_person_address_tv.setText("收货地址:" + mAddress.getAddress());
			a_name = mAddress.getName();
			a_phone = mAddress.getMobile();
			a_detail = mAddress.getAddress();
			a_id = mAddress.getId();
		}
	}


	/**
	 * The adapter is built around the initial empty list; initIntent later reassigns getBeanList,
	 * so the rows reach the adapter through addAll, not through this reference.
	 */
	private void initAdapter() {
		orderConfirmLvAdapter = new OrderConfirmLvAdapter(this, getBeanList);
		order_info_detail_lv.setAdapter(orderConfirmLvAdapter);
	}

	/**
	 * Reads the cart rows, attributes and mode flags from the launching intent. getBeanList must
	 * be present, and in cash-back-detail mode it must hold at least one row, since get(0) is read
	 * unconditionally.
	 */
	@SuppressWarnings("unchecked")
	private void initIntent() {
		getBeanList = (List<ShopCartBean.DataEntity.DatasEntity>) getIntent().getSerializableExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST);
		getAttrList = (List<LableBean>) getIntent().getSerializableExtra(Constant.CONFIG_INENT_ORDER_ATTR);
		isCashBack = getIntent().getBooleanExtra(Constant.CONFIG_INENT_IS_CASH_BACK, false);
		isFromCashBackGoodsDetail = getIntent().getBooleanExtra(Constant.CONFIG_INENT_IS_FROM_CASH_BACK_DETAIL, false);
		isAnotherOne = getIntent().getBooleanExtra(Constant.CONFIG_INENT_IS_ANOTHER_ONE, false);
		m_orderId = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_ID);
		// In cash-back mode the voucher row is hidden but keeps its layout space, so no voucher
		// can be chosen and v_value stays 0.00.
		if (isCashBack) {
			recharge_coupon_rl.setVisibility(View.INVISIBLE);

		}
		if (isFromCashBackGoodsDetail) {

			List<ShopCartBean.DataEntity.DatasEntity> fromCashBackGoodsBeanList = new ArrayList<>();
			// Takes only the first row, so totals, item count and cart ids cover a single product
			// even if the intent carried more.
			for (int i = 0; i < 1; i++) {
				fromCashBackGoodsBeanList.add(getBeanList.get(i));
			}
			updataView(fromCashBackGoodsBeanList);

			order_sum_tv.setText("产品清单(共" + fromCashBackGoodsBeanList.size() + "件)");
			for (int i = 0; i < fromCashBackGoodsBeanList.size(); i++) {
				//需要拿到车id
				cartIdList.add(Integer.valueOf(fromCashBackGoodsBeanList.get(i).getCart_id()));
			}
			orderConfirmLvAdapter.addAll(fromCashBackGoodsBeanList, true);
		} else {
			updataView(getBeanList);
			order_sum_tv.setText("产品清单(共" + getBeanList.size() + "件)");
			for (int i = 0; i < getBeanList.size(); i++) {
				//需要拿到车id
				cartIdList.add(Integer.valueOf(getBeanList.get(i).getCart_id()));
			}
			orderConfirmLvAdapter.addAll(getBeanList, false);
		}

	}

	/**
	 * Adds to sum, getSumPrice and lableBeans instead of resetting them, so it must run once per
	 * screen. Example: rows priced 12.5 x2 and 3 x1 give 25.0 + 3.0 = 28.0, shown as "总价28.00".
	 */
	private void updataView(List<ShopCartBean.DataEntity.DatasEntity> bean) {
		for (int i = 0; i < bean.size(); i++) {
			LableBean lable = new LableBean(bean.get(i).getGoods_id() + "", bean.get(i).getCount() + "");
			lableBeans.add(lable);
			sum += bean.get(i).getCount();
			getSumPrice = getSumPrice + Double.valueOf(bean.get(i).getPrice()) * (bean.get(i).getCount());
		}
		order_botton_sum_tv.setText("总价" + RegexUtil.numberFormat("0.00", getSumPrice));
	}

/**
 * EventBus delivers posted EventBean events here on the main thread; the handler does nothing with
 * them.
 */
public  void onEventMainThread(EventBean event){
}
	
	


	/**
	 * Opens the address list; the chosen address comes back in onActivityResult under
	 * REQUESTCODE_SELECT.
	 */
	@OnClick(R.id.order_address_select_rl)
	public void jumpToSelectAddress() {
		Intent intent = new Intent(this, MyAddressActivity.class);
		startActivityForResult(intent, REQUESTCODE_SELECT);
	}

	@OnClick(R.id.recharge_coupon_rl)
	public void jumpToSelectVouchers() {
		Intent intent = new Intent(this, MyVoucherActivity.class);
		intent.putExtra(IntentBundleKey.VOUCHER_EXTRA, 1);
		// Sends getSumPrice, which never has the voucher taken off.
		intent.putExtra(IntentBundleKey.VOUCHER_MONEY, getSumPrice);
		startActivityForResult(intent, REQUEST_VOUCHER);
	}

	@OnClick(R.id.order_submit_tv)
	public void jumpToSubmit() {
		// A missing address id only shows a toast; nothing is posted.
		if (TextUtils.isEmpty(a_id)) {
			ToastUtil.DisplayToast(OrderImmediateActivity.this, "地址尚未选择~~");
		} else {

			getListIds(cartIdList);

			String mark = item_remark_et.getText().toString();
			LogsUtil.normal("提交前结果:" + cartCalcBeans.toString());
			// The voucher id and value go into the logged calc entry and the request; both are
			// zero when no voucher was chosen.
			CartCalcBean bean = new CartCalcBean(voucher_id,
					0, 0.00, v_value, mark);
			cartCalcBeans.add(bean);
			//优惠卷
			Double payPrice = getSumPrice - v_value;

			//如果是返现单或者再来一单
			if (isCashBack) {
				String fanxian = "是";

				// Sends getSumPrice minus v_value, formatted to two decimals. For example, 28.0
				// minus a 5.0 voucher is sent as "23.00".
				postImmediateOrderAddApi(mUser.getmId(), mUser.getmToken(), a_id, mark, deliveryType, RegexUtil.numberFormat("0.00", payPrice), voucher_id + "", v_value + "", lableBeans, fanxian, getAttrList);

			}
			LogsUtil.normal("提交前结果:isAnotherOne=" + isAnotherOne);
			// This check is independent of the cash-back one, so both requests are posted if both
			// flags are set, and neither is posted if neither is set. The re-order request always
			// sends "0" as the price.
			if (isAnotherOne) {
				postAnotherOneOrderApi(mUser.getmId(), mUser.getmToken(), m_orderId, a_id, mark, deliveryType, "0", voucher_id + "", v_value + "");
			}
		}

	}

	/**
	 * Joins ids with commas and no trailing comma. For example, [3, 7, 9] becomes "3,7,9", and an
	 * empty list gives "".
	 */
	private String getListIds(List<Integer> list) {
		String ids = "";
		for (int i = 0; i < list.size(); i++) {
			if (i == list.size() - 1) {
				ids = ids + String.valueOf(list.get(i));
			} else {
				ids = ids + String.valueOf(list.get(i)) + ",";
			}
		}
		return ids;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// returning from the payment page
		if (requestCode == 133) {
			// Request 133 is the payment page started in getResult; its return finishes this
			// screen with RESULT_OK whatever result code the payment page set.
			setResult(RESULT_OK);
			finish();
		}
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				// Overwrites every address field except a_district, and updates the three labels
				// to match.
				case REQUESTCODE_SELECT:
					if (data != null) {
						a_id = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_ID);
						a_name = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_NAME);
						a_phone = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_PHONE);
						a_districtCode = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_DISTRICTCODE);
						a_detail = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_DETAIL);
						order_person_name_tv.setText(a_name);
						order_person_phone_tv.setText(a_phone);
						order_person_address_tv.setText("收货地址:" + a_detail);
					}
			}
		}
		// voucher chosen on the voucher page
		if (requestCode == REQUEST_VOUCHER && resultCode == 137) {
			LogsUtil.normal("优惠券返回");
			// Reads only the extras under the voucher keys; when an extra is absent, the id falls
			// back to 0 and the amounts to 0.00.
			voucher_id = data.getIntExtra(IntentBundleKey.VOUCHER_EXTRA, 0);
			v_value = data.getDoubleExtra(IntentBundleKey.VOUCHER_MONEY, 0.00);
			Double v_need = data.getDoubleExtra(IntentBundleKey.VOUCHER_NEEDED, 0.00);
			// Formats the Double values with %s, so a 100.0 threshold and a 10.0 voucher show as
			// "满100.0减10.0".
			String descrip = String.format("满%1$s减%2$s", v_need, v_value);
			recharge_coupon_tv.setText(descrip);
			// Recomputed from the undiscounted getSumPrice each time, so choosing another voucher
			// replaces the old discount instead of stacking it. For example, 128.0 with a 10.0
			// voucher shows "118.00(优惠卷减去:¥10.0)".
			order_botton_sum_tv.setText(RegexUtil.numberFormat("0.00", getSumPrice - v_value) + "(优惠卷减去:¥" + v_value + ")");

		}

	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		// The progress dialog closes for every response type, before the type is checked.
		closeProcessDialog();
		Log.i("TTLS", "确认订单" + result);

		// Both branches pass the same extras: the pay code, the first order code, and need_pay
		// parsed as a double. They differ only in the payment activity they open.
		if (type == 243) {
			Gson gson = new Gson();
			CalcBean data = gson.fromJson(result, CalcBean.class);
			if (data != null) {
				if (isAnotherOne) {
					Intent intent = new Intent(this, PaymentCrowdfundingActivity.class);
					intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE, data.getData().getPay_code());
					intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, data.getData().getOrder_codes().get(0));
					intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, Double.parseDouble(data.getData().getNeed_pay()));
					// Request code 133 makes onActivityResult close this screen when the payment
					// page returns.
					startActivityForResult(intent, 133);
				} else {
					Intent intent = new Intent(this, CashbackPaymentActivity.class);
					intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE, data.getData().getPay_code());
					intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, data.getData().getOrder_codes().get(0));
					intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, Double.parseDouble(data.getData().getNeed_pay()));
					startActivityForResult(intent, 133);
				}
			}

		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register call in onCreate, so the destroyed activity no longer receives
		// EventBean posts.
		EventBus.getDefault().unregister(this);
	}
}
