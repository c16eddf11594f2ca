/*
 * Shows the signed-in user's profile page: nickname, avatar, coupon figure, balance, crowdfunding
 * and points balances, plus rows that open account screens. Views are bound by ButterKnife in
 * onCreateView, where the fragment also registers with EventBus, and it unregisters in
 * onDestroyView. Data loads when the page becomes visible or when an EVENT_REFRESH_UI event
 * arrives while visible: initView reads the stored User and either requests profile data or shows
 * logged-out defaults. Server replies come back through getResult keyed by type, where 224 fills
 * the page via updateView and 274 decides how certification is handled.
 */
package com.jalvevex.singlemall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.address.MyAddressActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.mine.CertificationActivity;
import com.jalvevex.singlemall.activity.mine.MyCollectActivity;
import com.jalvevex.singlemall.activity.mine.MyVoucherActivity;
import com.jalvevex.singlemall.activity.mine.PersonDataActivity;
import com.jalvevex.singlemall.activity.mine.RecommendSharedActivity;
import com.jalvevex.singlemall.activity.more.MoreActivity;
import com.jalvevex.singlemall.activity.my_order.MyOrderMenuActivity;
import com.jalvevex.singlemall.activity.my_return_goods.MyReturnGoodsMenuActivity;
import com.jalvevex.singlemall.activity.recharge.CrowdfundingBillListActivity;
import com.jalvevex.singlemall.activity.recharge.IntegralBillListActivity;
import com.jalvevex.singlemall.activity.recharge.MembershipGradeActivity;
import com.jalvevex.singlemall.activity.suggest.MySuggestMenuActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.bean.CertificationStatusBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.bean.UserInfo;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

	@InjectView(R.id.imageView)
	ImageView imageView; // 头像

	@InjectView(R.id.top_title_tv)
	TextView top_title_tv;
	@InjectView(R.id.mineloginTv)
	TextView mineloginTv;
	@InjectView(R.id.mine_coupon_amount)
	TextView mine_coupon_amount;// 优惠券金额
	@InjectView(R.id.mine_balance_amount)
	TextView mine_balance_amount; // 余额
	@InjectView(R.id.mine_identityTv)
	TextView mine_identityTv; // 身份
	@InjectView(R.id.crowdfunding_balance_tv)
	TextView crowdfunding_balance_tv; // 众筹余额
	@InjectView(R.id.integral_number_tv)
	TextView integral_number_tv; // 积分余额

	/**
	 * Last user read from preferences by initView; mycertificationclick reuses its id and token,
	 * so it reflects the state as of the latest initView.
	 */
	private User mUser;
	/**
	 * Holds the most recent profile reply parsed in getResult.
	 */
	private UserInfo userInfo;
	private SharePreferenceUtils mPreferenceUtils;
	private Context mContext;
	public View view;
	
	/**
	 * Mirrors the last setUserVisibleHint value; onEventMainThread refreshes only while it is
	 * true, so hidden pages skip refresh events.
	 */
	private Boolean isVisible = false;// 判断当前Fragment是否在前台显示
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mine, null);
		// Injection must come before any bound field is touched; top_title_tv on the lines below
		// would still be null otherwise.
		ButterKnife.inject(this, view);
		// Balanced by the unregister in onDestroyView; without that pair the bus would keep
		// delivering EVENT_REFRESH_UI to a fragment whose views are gone.
		EventBus.getDefault().register(this);
		mContext = getActivity();
		top_title_tv.setText(R.string.mine_center);
		mPreferenceUtils = SharePreferenceUtils.getInstance(mContext);
		
		return view;
	}

	/**
	 * 设置界面
	 */
	private void initView() {
		LogsUtil.error("MyFragment.initView");
		// The stored User decides the mode: non-null requests the profile with its id and token,
		// null resets every figure to zero and the label to the login prompt.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		if (mUser != null) {
			// 获取用户基本信息
			getUserBaseInfoApi(mUser.getmId(), mUser.getmToken());
		} else {
			// mineloginclick compares against this exact text, so changing it here without
			// changing it there stops the label from opening login.
			mineloginTv.setText("立即登录");
			mine_balance_amount.setText("0");  // 余额
			mine_coupon_amount.setText("0.00"); // 优惠劵
			crowdfunding_balance_tv.setText("¥0.00"); // 众筹余额
			integral_number_tv.setText("¥0.00"); // 积分余额
			mine_identityTv.setText("用户身份");
			imageView.setImageResource(R.drawable.icon_default_avatar);
		}
	}
	
	
	/**
	 * 在黑名单中
	 * 
	 */
	public void hasjoinBlacklist() {
		// Clearing the stored user before initView makes initView take the logged-out branch, so
		// the page falls back to its default values.
		mPreferenceUtils.clearUser();
		mPreferenceUtils.clearAddress();
		PreferenceUtil.clearBooleanSharePreference(mContext, Constant.CONFIG_IS_LOGIN);
		initView();
	}

	/**
	 * 刷新界面
	 * 
	 */
	private void updateView(UserInfo.DataEntity dataEntity) {
		// A null entry leaves the page as it was.
		if (dataEntity != null) {
			
			// A blacklisted account is signed out first and the dialog shown after, so the page
			// already shows logged-out defaults behind the dialog.
			if ("在黑名单中".equals(dataEntity.getInBlacklist())) {// 是否在黑名单中
				hasjoinBlacklist();
				DialogUtil.showFailureDialog(mContext, "你被加入黑名单,强制下线");
			} else {
				mineloginTv.setText(dataEntity.getNickname());
				// Concatenating with an empty string turns whatever the getter returns into its
				// string form.
				mine_coupon_amount.setText("" + dataEntity.getVoucherNum());
				mine_balance_amount.setText("" + dataEntity.getMoney());
				mine_identityTv.setText(dataEntity.getLogin_status());
				// The yuan sign is prepended to the raw value, so a crowdfunding balance of 12.5
				// shows as ¥12.5 with no padding to two decimals.
				crowdfunding_balance_tv.setText("¥"+dataEntity.getZhongchou_money());
				integral_number_tv.setText("¥"+dataEntity.getBonus_points());
				String img = dataEntity.getAvatar();
				// The avatar URL is also written to the static Constant.CURRENT_AVATAR, shared
				// across the app.
				Constant.CURRENT_AVATAR = img; // 头像
				LogsUtil.normal("updateView.img=" + img);
				
				// One default avatar covers loading, empty URL and failure;
				// RoundedBitmapDisplayer(100) rounds the corners with a radius of 100 pixels, and
				// memory plus disk caching keep repeated refreshes from downloading again.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_avatar).showImageForEmptyUri(R.drawable.icon_default_avatar).showImageOnFail(R
						.drawable.icon_default_avatar).cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(false).displayer(new RoundedBitmapDisplayer(100)).build();
				ImageLoader.getInstance().displayImage(img, imageView, options);
			}
		}
	}

	/**
	 * 覆写 setUserVisibleHint() 方法
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only a change to visible loads data; becoming hidden just clears the flag.
		isVisible = isVisibleToUser;
		
		// 如果Fragment可见进行数据加载
		if (isVisibleToUser) {
			initView();
		}
	}

	@OnClick(R.id.top_right_rl)
	public void mineMessageTipclick() {
		ToastUtil.DisplayToast(mContext, "敬请期待消息提示");
	}

	/**
	 * 跳转到登录
	 */
	@OnClick(R.id.mineloginTv)
	public void mineloginclick() {
		// getText returns a CharSequence, and equals matches only while the label holds the
		// logged-out prompt, so once a nickname is shown tapping it does nothing. Request code 133
		// routes the login result to onActivityResult.
		if (mineloginTv.getText().equals("立即登录")) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivityForResult(intent, 133);
		}
	}

	/**
	 * 跳转到优惠券提示
	 */
	@OnClick(R.id.mine_coupon_tip_linear)
	public void jumpToCouponTip() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MyVoucherActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到优惠券
	 */
	@OnClick(R.id.mine_coupon_linear)
	public void jumpToCoupon() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MyVoucherActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到充值提示
	 */
	@OnClick(R.id.mine_balance_tip_linear)
	public void jumpToRechargeTip() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MembershipGradeActivity.class);
			// The recharge screen shares request code 133 with login, so a result of 136 from it
			// also takes the login branch in onActivityResult.
			startActivityForResult(intent, 133);
		}
	}

	/**
	 * 跳转到充值
	 */
	@OnClick(R.id.mine_balance_linear)
	public void jumpToRecharge() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MembershipGradeActivity.class);
			startActivityForResult(intent, 133);
		}
	}

	/**
	 * 跳转到我的认证
	 */
	@OnClick(R.id.rl_mine1_certification)
	public void mycertificationclick() {
		if (checkLogin(mContext)) {
			// Uses the id and token of mUser as read by the last initView.
			postCertificationStatusApi(mUser.getmId(), mUser.getmToken());
			
		}
	}
	

	/**
	 * 跳转到会员推荐
	 */
	@OnClick(R.id.rl_mine2_recommendshare)
	public void recommendsharedclick() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, RecommendSharedActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到我的订单
	 */
	@OnClick(R.id.rl_mine3_myrecommend)
	public void myrecommendclick() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MyOrderMenuActivity.class);
			startActivityForResult(intent, 145);
		}
	}

	/**
	 * 跳转到我的账单(众筹流水)
	 */
	@OnClick(R.id.rl_mine1_crowdfunding_bill)
	public void mycrowdfundingbillclick() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, CrowdfundingBillListActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到• 我的积分(消费流水)
	 */
	@OnClick(R.id.rl_mine1_integral)
	public void myintegralbillclick() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, IntegralBillListActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到 • 地址中心
	 */
	@OnClick(R.id.rl_mine4_address)
	public void add_addressclick() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MyAddressActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到 • 我的收藏
	 */
	@OnClick(R.id.rl_mine5_collect)
	public void my_collectclick() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MyCollectActivity.class);
			startActivity(intent);
		}
	}
	

	/**
	 * 跳转到 • 意见反馈
	 */
	
	@OnClick(R.id.rl_mine6_feedback)
	public void feedbackclick() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MySuggestMenuActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到 • 更多
	 */
	@OnClick(R.id.rl_mine7_more)
	public void moreclick() {
		
		// Unlike the other list rows, this one opens its screen without checkLogin, so it works
		// while logged out.
		Intent intent = new Intent(mContext, MoreActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到个人资料
	 * 
	 */
	@OnClick(R.id.imageView)
	public void jumpToPersonData() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, PersonDataActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 跳转到退货记录
	 */
	@OnClick(R.id.rl_mine8_my_return_goods)
	public void myreturngoodsclick() {
		if (checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MyReturnGoodsMenuActivity.class);
			startActivity(intent);
		}
	}
	
	public void onEventMainThread(EventBean event) {
		// Refreshes only for the EVENT_REFRESH_UI action and only while visible; a hidden instance
		// ignores the event and reloads when setUserVisibleHint shows it again.
		if(event.getAction().equals("EVENT_REFRESH_UI") && isVisible){
			Log.i("TTSS","MyFragment.EVENT_REFRESH_UI");
			initView();
		}
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("TTSS", "MineFragment.onActivityResult");
		// Any result code of 145 reloads the page, whichever request launched the screen.
		if (resultCode == 145) {
			Log.i("TTSS", "MineFragment.onActivityResult11111");
			initView();
		}
		
		// Request code 133 covers login and both recharge launches; result 136 refreshes the label
		// and avatar straight from the stored User, without a new profile request.
		if (requestCode == 133) {// 登录成功
			switch (resultCode) {
			case 136:
				User user = SharePreferenceUtils.getInstance(mContext).getUser();
				LogsUtil.normal("onActivityResultgetmId=" + user.getmId() + ",getiCode=" + user.getiCode() + ",getmImage=" + user.getmImage() + ",getmMessage=" + user.getmMessage() + ",getmMoney="
						+ user.getmMoney() + ",getmNick=" + user.getmNick() + ",getmPhone=" + user.getmPhone() + ",getmType="
						+ user.getmType());
				mineloginTv.setText(user.getmNick());
				// Same placeholder set as updateView, but with disk caching off for this load.
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_avatar).showImageForEmptyUri(R.drawable.icon_default_avatar).showImageOnFail(R
						.drawable.icon_default_avatar).cacheInMemory(true).cacheOnDisc(false).resetViewBeforeLoading(false).displayer(new RoundedBitmapDisplayer(100)).build();
				ImageLoader.getInstance().displayImage(user.getmImage(), imageView, options);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 根据认证状态提示，或跳转到认证界面
	 * 
	 */
	public void isHasCertification(final CertificationStatusBean.DataEntity userInfo) {
		// Pending and approved both show the success dialog with the server's reason, and rejected
		// shows the other dialog; any other status, null included, opens the certification form.
		String auth_status = userInfo.getStatus();
		String reason=userInfo.getReason();
				if ("待审核".equals(auth_status)) {
					DialogUtil.showCertificationSuccessDialog(mContext,reason);
				} else if ("审核通过".equals(auth_status)) {
					DialogUtil.showCertificationSuccessDialog(mContext,reason);
				}else if ("审核不通过".equals(auth_status)) {
					DialogUtil.showCertificationDialog(mContext,reason);
				}else {
					Intent intent = new Intent(mContext, CertificationActivity.class);
					startActivity(intent);
				}
	}
	
	
	
	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		// Empty JSON objects become empty strings before parsing, so {"data":{}} turns into
		// {"data":""}; this applies to every reply type, not just 224.
		result = result.replace("{}", "\"\"");
		Gson gson = new Gson();
		Log.i("TTLL","MineFragment-->result"+result+",,type"+type);
		if (type == 224) { // 获取用户基本信息
			try {
				// Parse failures are caught below and only logged, leaving the page unchanged.
				userInfo = gson.fromJson(result, UserInfo.class);
				if (userInfo != null) {
					updateView(userInfo.getData());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		if(type==274){ // 查询会员是否已经认证
		try {
				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject.has("code")){
					String code = jsonObject.getString("code");
					// The value is not kept, but getString throws if data is missing, which jumps
					// to the catch and skips both navigation branches.
					jsonObject.getString("data");
					// Code 000 means the reply carries a status to inspect; any other code opens
					// the certification form directly.
					if (code.equals("000")) { // 已经认证了
						//认证状态
						CertificationStatusBean certificationStatus = gson.fromJson(result,
								CertificationStatusBean.class);
						if (certificationStatus != null) {
							isHasCertification(certificationStatus.getData());
						}
					} else { // 没有认证
						Intent intent = new Intent(mContext, CertificationActivity.class);
						startActivity(intent);
					}
				}else{
					// A reply without a code key is only logged and no screen opens.
					LogsUtil.error("数据异常");
				}
			
			} catch (Exception e) {
				e.printStackTrace();
				LogsUtil.error("isParse.Error=" + e.getMessage());
			}
		}
		
		if(type == 405){
			if(result != null){
				try {
					new JSONObject(result).getString("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else{
				ToastUtil.DisplayToast(mContext, "数据解析异常!");
			}
			
			
		}
		
		
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register in onCreateView so each created view is registered exactly once.
		EventBus.getDefault().unregister(this);
	}	


}
