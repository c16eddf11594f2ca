/*
 * Gives every plain screen a shared title bar, status-bar colouring, one reusable loading dialog
 * and a login check, plus one thin wrapper per server call. The view fields start null and are
 * filled only by initBaseView, so calling setBaseTitle before it does nothing rather than failing.
 * loadDialog is built lazily on the first showProcessDialog and reused by later show and close
 * calls. Each wrapper runs the same two steps: a connectivity toast, then the AppClient call with
 * this screen as callback. A subclass adds a request by copying that pattern and matching the
 * reply's type in an overridden getResult.
 */
package com.jalvevex.singlemall.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.interfaces.GetResultCallBack;
import com.jalvevex.singlemall.bean.CartCalcBean;
import com.jalvevex.singlemall.bean.ErrorBean;
import com.jalvevex.singlemall.bean.LableBean;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.NetWorkUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.ToastUtil;

import java.util.List;

/**
 * Base of the plain screens. Like BaseFragment, each API helper shows a toast when the network is
 * down, then sends the request anyway with this screen as the callback, so the reply arrives in
 * getResult with the request's type code. Subclasses call setContentView and ButterKnife.inject
 * themselves, then initBaseView; the title-bar clicks they bind are left alone.
 */
public class BaseActivity extends Activity implements GetResultCallBack {

    /**
     * Null until the first showProcessDialog, then reused, so at most one loading dialog is
     * tracked per screen.
     */
    public Dialog loadDialog;
    /**
     * Both stay null until initBaseView, and stay null after it when the layout lacks those ids;
     * setBaseTitle checks each for null.
     */
    public TextView title_tv;
    public TextView right_tv;
    /**
     * Prefix for the API error log line in getResult.
     */
    private String TAG = "BaseActivity";

    /**
     * 状态栏着色, colorResId is a colour resource
     */
    public void setTranslucentStatus(int colorResId) {
        // Lollipop and later can colour the status bar directly, so the translucent flag is
        // cleared and the system-bar background flag is set; without that flag setStatusBarColor
        // has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(colorResId));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status-bar colour call, so the bar is only made translucent and
            // colorResId goes unused; below KitKat nothing changes.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 标题栏; a layout without one leaves the fields null
     */
    public void initBaseView() {
        // Looked up in the current content view, so setContentView must come first or both fields
        // stay null.
        title_tv = (TextView) findViewById(R.id.top_title_tv);
        right_tv = (TextView) findViewById(R.id.top_right_tv);
    }

    /**
     * rTitle is a string resource id. 0 hides the right text with INVISIBLE; an id that names no
     * string shows it empty.
     */
    public void setBaseTitle(String mTitle, int rTitle) {
        if (title_tv != null) {
            title_tv.setText(mTitle);
        }
        if (right_tv != null) {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            if (rTitle == 0) {
                right_tv.setVisibility(View.INVISIBLE);
            } else {
                right_tv.setVisibility(View.VISIBLE);
                // No exception arises for a missing id, unlike with the one-argument getText.
                right_tv.setText(getResources().getText(rTitle, ""));
            }
        }
    }

    /**
     * 返回按钮
     */
    public void initBackButton(int viewId) {
        // A missing id yields null, and the screen then simply gets no back handler.
        View back = findViewById(viewId);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls finish without setResult, so a caller waiting in onActivityResult
                    // receives RESULT_CANCELED.
                    finish();
                }
            });
        }
    }

    /**
     * Shows the loading dialog, again after a close.
     */
    public void showProcessDialog() {
        // The dialog is built once, on the first call, and then reused.
        if (loadDialog == null) {
            loadDialog = DialogUtil.loadingDialog(this);
        }
        // Skipping show when the dialog is already visible lets overlapping requests each call
        // this; one closeProcessDialog then hides it for all of them.
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void closeProcessDialog() {
        // The dialog is dismissed, not dropped, so the next showProcessDialog reuses it.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * Returns true only when the login preference is set. When not logged in, it shows the login
     * dialog and returns false.
     */
    public boolean checkLogin(Context context) {
        boolean ist_login = false;
        // The flag defaults to false, so a device that never logged in counts as logged out;
        // context serves both the preference read and the dialog.
        if (!PreferenceUtil.getBooleanSharePreference(context, Constant.CONFIG_IS_LOGIN, false)) {
            DialogUtil.showLoginDialog(context);
        } else {
            ist_login = true;
        }
        return ist_login;
    }

    /**
     * Type 405 is an API error reply, which is logged here. Subclasses call super first, then
     * handle their own types.
     */
    @Override
    public void getResult(String result, int type) {
        // Every other type is ignored here and left to the subclass override.
        if (type == 405) {
            LogsUtil.normal(TAG + "-----API_ERROR_REBACK=" + result);
            Gson gson = new Gson();
            // Gson throws JsonSyntaxException on malformed JSON, and that exception would
            // propagate out of getResult.
            ErrorBean data = gson.fromJson(result, ErrorBean.class);
        }
    }

    /**
     * 检查当前网络是否可用
     */
    private void isNetConnect() {
        // Returns nothing, so no caller can branch on connectivity; a screen that needs to must
        // call NetWorkUtil itself.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.DisplayToast(this, "当前网络未连接!");
        }
    }

    /**
     * 获取登录验证码
     */
    public void getPhoneCodeAPI(String phone) {
        // Every helper below repeats these two steps in this order, so the toast shows before any
        // reply could arrive.
        isNetConnect();
        // The reply comes back on this screen's getResult, carrying the type code that AppClient
        // passes.
        AppClient.getPhoneCode(phone, this);
    }

    /**
     * 验证码登录
     */
    public void postCodeLoginAPI(String phone, String code) {
        isNetConnect();
        AppClient.userLogin(phone, code, this);
    }

    /**
     * 获取找回支付密码验证码
     */
    public void getPhoneCodeFindPwdAPI(String phone) {
        isNetConnect();
        AppClient.getPhoneCodeFindPwd(phone, this);
    }

    /**
     * 找回支付密码
     */
    public void postUserFindBackPwdAPI(String phone, String code, String newPwd) {
        isNetConnect();
        // All three values go to AppClient unchanged; this layer neither validates nor trims them.
        AppClient.postUserFindBackPwd(phone, code, newPwd, this);
    }

    /**
     * 注册
     */
    public void postUserRegisterApi(String username, String pwd, String mobile, String vercode, String recommend) {
        isNetConnect();
        // recommend is forwarded like the other four values, and nothing here checks any of them
        // for null or empty.
        AppClient.postUserRegister(username, pwd, mobile, vercode, recommend, this);
    }

    /**
     * 返现说明
     */
    public void getCashbackInstructionAPI() {
        isNetConnect();
        AppClient.getCashbackInstruction(this);
    }

    /**
     * 返现规则
     */
    public void getCashbackRulesAPI() {
        isNetConnect();
        AppClient.getCashbackRules(this);
    }

    /**
     * 商品分类
     */
    public void getGoodsListInfoApi() {
        isNetConnect();
        AppClient.getGoodsListInfo(this);
    }

    /**
     * 分类商品列表
     */
    public void getGoodsCategoryListApi(int page, int size, String categoryId, String fanxian) {
        isNetConnect();
        // page and size go unchanged to AppClient, so the caller owns paging, e.g. the same size
        // with page one higher for the next slice.
        AppClient.getGoodsCategoryList(page, size, categoryId, fanxian, this);
    }

    /**
     * 返现商品列表
     */
    public void getGoodsCategoryFanxianList(int page, int size, String categoryId, String fanxian) {
        isNetConnect();
        // Takes the same four values as getGoodsCategoryListApi but sends them through a different
        // AppClient call.
        AppClient.getGoodsCategoryFanxianList(page, size, categoryId, fanxian, this);
    }

    /**
     * 地址列表
     */
    public void getAddressListApi(String uid, String token, int page, int size) {
        isNetConnect();
        // This wrapper does not call checkLogin, so any login check is the caller's step before
        // this.
        AppClient.getAddressList(uid, token, page, size, this);
    }

    /**
     * 设置默认地址
     */
    public void setDefaultAddressApi(String uid, String token, String addressId) {
        isNetConnect();
        AppClient.setDefaultAddress(uid, token, addressId, this);
    }

    /**
     * 删除地址
     */
    public void postDelAddressInfoApi(String uid, String token, String addressId) {
        isNetConnect();
        AppClient.postDelAddressInfo(uid, token, addressId, this);
    }

    /**
     * 添加/修改地址
     */
    public void postModifyAddressInfoApi(String uid, String token, String aid, String cityId, String name, String mobile, String address,
                                         String lat, String lng, String province, String city, String district) {
        isNetConnect();
        // Twelve values pass positionally in the same order as the parameters, so swapping two
        // String arguments at a call site goes unnoticed by the compiler. lat and lng are Strings
        // here, so a double from a location fix needs converting first.
        AppClient.postModifyAddressInfo(uid, token, aid, cityId, name, mobile, address, lat, lng, province, city, district, this);
    }

    /**
     * 众筹订单详情
     */
    public void getCrowdFundingOrderDetailApi(String uid, String token, String orderId) {
        isNetConnect();
        AppClient.getCrowdFundingOrderDetail(uid, token, orderId, this);
    }

    /**
     * 众筹评价
     */
    public void postCrowdfundingOrderEvaInfoApi(String uid, String token, String content, String crowdfundingOrderId) {
        isNetConnect();
        AppClient.postCrowdfundingOrderEvaInfo(uid, token, content, crowdfundingOrderId, this);
    }

    /**
     * 众筹订单列表
     */
    public void getOrderCrowdListApi(String uid, String token, int page, int size) {
        isNetConnect();
        AppClient.getOrderCrowdList(uid, token, page, size, this);
    }

    /**
     * 众筹是否可退款
     */
    public void postIsCanDrawbackApi(String uid, String token, String orderId) {
        isNetConnect();
        AppClient.postIsCanDrawback(uid, token, orderId, this);
    }

    /**
     * 校验支付密码
     */
    public void postPayPwdAPI(String uid, String token, String md5Pwd) {
        isNetConnect();
        // md5Pwd is forwarded as given; no hashing happens in this wrapper.
        AppClient.postPayPwd(uid, token, md5Pwd, this);
    }

    /**
     * 校验支付密码(众筹)
     */
    public void postPayPwdCrowdfundingAPI(String uid, String token, String md5Pwd) {
        isNetConnect();
        // Same arguments as postPayPwdAPI; only the AppClient call differs.
        AppClient.postPayPwdCrowdfunding(uid, token, md5Pwd, this);
    }

    /**
     * 订单详情
     */
    public void getOrderDetailInfoApi(String uid, String token, String orderId) {
        isNetConnect();
        AppClient.getOrderDetailInfo(uid, token, orderId, this);
    }

    /**
     * 物流信息
     */
    public void getLogisticsInformationInfoApi(String orderCode) {
        isNetConnect();
        AppClient.getLogisticsInformationInfo(orderCode, this);
    }

    /**
     * 立即下单
     */
    public void postImmediateOrderAddApi(String uid, String token, String aid, String remark, String psMethod, String totalMoney,
                                         String voucherId, String voucherMoney, List<LableBean> goods, String isFanxian, List<LableBean> attrs) {
        isNetConnect();
        // Eleven values pass in parameter order. goods and attrs are LableBean lists, and
        // totalMoney and voucherMoney travel as Strings, so any number formatting is the caller's
        // job.
        AppClient.postImmediateOrderAdd(uid, token, aid, remark, psMethod, totalMoney, voucherId, voucherMoney, goods, isFanxian, attrs, this);
    }

    /**
     * 再来一单
     */
    public void postAnotherOneOrderApi(String uid, String token, String orderId, String aid, String remark, String psMethod,
                                       String freight, String voucherId, String voucherMoney) {
        isNetConnect();
        // Nine values pass through in parameter order, with orderId naming the order to repeat.
        AppClient.postAnotherOneOrder(uid, token, orderId, aid, remark, psMethod, freight, voucherId, voucherMoney, this);
    }

    /**
     * 众筹下单
     */
    public void postCrowdfundingOrderApi(String uid, String token, String crowdfundingId, String aid, String remark) {
        isNetConnect();
        AppClient.postCrowdfundingOrder(uid, token, crowdfundingId, aid, remark, this);
    }

    /**
     * 购物车结算
     */
    public void postShopCartCalcApi(String uid, String token, String cartIds, String psMethod, List<CartCalcBean> list, String aid) {
        isNetConnect();
        // cartIds is one String while list carries CartCalcBean entries; both go through
        // unchanged.
        AppClient.postShopCartCalc(uid, token, cartIds, psMethod, list, aid, this);
    }

    /**
     * 提交实名认证
     */
    public void postCertificationInfoWithPictureAPI(String uid, String token, String name, String mobile, String citizenId,
                                                    String faceImg, String backImg, String holdImg) {
        isNetConnect();
        AppClient.postCertificationInfoWithPicture(uid, token, name, mobile, citizenId, faceImg, backImg, holdImg, this);
    }

    /**
     * 上传图片
     */
    public void postUploadPictureApi(String uid, String token, String path, String directory, Context context) {
        isNetConnect();
        // Unlike the other wrappers, this one also hands context to AppClient, in addition to
        // using this screen as the callback.
        AppClient.postUploadPicture(uid, token, path, directory, context, this);
    }

    /**
     * 转账
     */
    public void postTransferAccountApi(String uid, String token, String money, String account, String accountName) {
        isNetConnect();
        AppClient.postTransferAccount(uid, token, money, account, accountName, this);
    }

    /**
     * 提现
     */
    public void postWithDrawApi(String uid, String token, String money, String accountName, String account) {
        isNetConnect();
        // Argument order differs here: accountName comes before account, whereas
        // postTransferAccountApi takes account first.
        AppClient.postWithDraw(uid, token, money, accountName, account, this);
    }

    /**
     * 用户信息
     */
    public void getUserInfoApi(String uid, String token) {
        isNetConnect();
        AppClient.getUserInfo(uid, token, this);
    }

    /**
     * 优惠券列表
     */
    public void getVoucherListApi(String uid, String token, int page, int size) {
        isNetConnect();
        AppClient.getVoucherList(uid, token, page, size, this);
    }

    /**
     * 支付前
     */
    public void postPayBeforeInfoApi(String uid, String token, String orderId, String otherDiscount, String voucherId, String payType) {
        isNetConnect();
        AppClient.postPayBeforeInfo(uid, token, orderId, otherDiscount, voucherId, payType, this);
    }

    /**
     * 支付后
     */
    public void postPayAfterInfoApi(String uid, String token, String code, String payMethod) {
        isNetConnect();
        AppClient.postPayAfterInfo(uid, token, code, payMethod, this);
    }

    /**
     * 众筹支付后
     */
    public void postCrowdFundingPayAfterInfoApi(String uid, String token, String code, String payMethod) {
        isNetConnect();
        AppClient.postCrowdFundingPayAfterInfo(uid, token, code, payMethod, this);
    }

    /**
     * 积分支付后
     */
    public void postIntegralPayAfterInfoAPI(String uid, String token, String code, String payMethod) {
        isNetConnect();
        AppClient.postIntegralPayAfterInfo(uid, token, code, payMethod, this);
    }

    /**
     * 众筹余额混合支付后
     */
    public void postUseCrowdFundingBalancePayAfterInfoApi(String uid, String token, String code, String payMethod, String isCartPay) {
        isNetConnect();
        // Takes one more value than the other pay-after wrappers: isCartPay, passed last before
        // the callback.
        AppClient.postUseCrowdFundingBalancePayAfterInfo(uid, token, code, payMethod, isCartPay, this);
    }

    /**
     * 锁定订单
     */
    public void getOrderLockApi(String orderCode) {
        isNetConnect();
        // Lock and unlock take only the order code, with no uid or token.
        AppClient.getOrderLock(orderCode, this);
    }

    /**
     * 解锁订单
     */
    public void getOrderUnlockingApi(String orderCode) {
        isNetConnect();
        // Nothing here pairs this call with getOrderLockApi; the caller decides when to release a
        // lock.
        AppClient.getOrderUnlocking(orderCode, this);
    }
}
