/*
 * Base fragment that inflates a shared list layout, binds the top bar views, and offers a loading
 * dialog, a login check and many thin wrappers over AppClient requests. Each wrapper first checks
 * the network, which at most shows a toast (and for a few type codes posts a cache event), and
 * then sends the request anyway. Each wrapper passes this fragment as the callback, so replies
 * come back through getResult with a type code. Subclasses override getResult and call super. The
 * shared loadDialog field means showProcessDialog and closeProcessDialog are meant to be called in
 * pairs.
 */
package com.jalvevex.singlemall.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.GetResultCallBack;
import com.jalvevex.singlemall.bean.CountBean;
import com.jalvevex.singlemall.bean.ErrorBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.NetWorkUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BaseFragment extends Fragment implements GetResultCallBack {

    /**
     * Non-null only between showProcessDialog and closeProcessDialog. A non-null value is what
     * stops a second dialog from being created.
     */
    public Dialog loadDialog;
    public TextView title_tv;
    public TextView right_tv;
    public RelativeLayout top_right_rl;
    public View view;
    /**
     * Log prefix used by getResult when it logs an API error reply.
     */
    private String TAG = "BaseFragment";
    private Context mContext;

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout attributes are not resolved against
        // the container. The fragment keeps the result in the public view field for initBaseView
        // and subclasses.
        view = inflater.inflate(R.layout.fragment_base_listview, null);
        mContext = getActivity();
        // Must run after view is assigned, since initBaseView looks the top bar views up inside
        // it.
        initBaseView();
        return view;
    }

    public void initBaseView() {
        title_tv = (TextView) view.findViewById(R.id.top_title_tv);
        right_tv = (TextView) view.findViewById(R.id.top_right_tv);
        top_right_rl = (RelativeLayout) view.findViewById(R.id.top_right_rl);
    }

    /**
     * rTitle is a string resource id, and 0 means no right-hand text. For example,
     * setMidTitle("Orders", 0) sets the title and makes right_tv INVISIBLE, keeping its space in
     * the layout. Any other id is resolved and shown. This needs initBaseView to have run first,
     * or title_tv is null.
     */
    public void setMidTitle(String mTitle, int rTitle) {
        title_tv.setText(mTitle);
        if (rTitle == 0) {
            right_tv.setVisibility(View.INVISIBLE);
        } else {
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(getResources().getString(rTitle));
        }
    }

    /**
     * While a dialog is already held, repeated calls do nothing. This stops stacked dialogs when
     * several requests start before the first reply.
     */
    public void showProcessDialog() {
        if (loadDialog == null) {
            loadDialog = DialogUtil.loadingDialog(getActivity());
            loadDialog.show();
        }
    }

    public boolean checkLogin(Context context) {
        boolean ist_login = false;
        // The login flag defaults to false, so a user who never logged in sees the login dialog
        // and the method returns false. It returns true only when the stored flag is true.
        if (!PreferenceUtil.getBooleanSharePreference(context, Constant.CONFIG_IS_LOGIN, false)) {
            DialogUtil.showLoginDialog(context);
        } else {
            ist_login = true;
        }
        return ist_login;
    }

    /**
     * Dismisses a showing dialog and drops it, so the next showProcessDialog shows a new one.
     */
    public void closeProcessDialog() {
        // The isShowing check skips dismissing a dialog that was already closed. The field is
        // nulled in every case, so a dialog the user cancelled does not block the next
        // showProcessDialog.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        loadDialog = null;
    }

    @Override
    public void getResult(String result, int type) {
        // Type 405 marks an API error reply: the raw body is logged and parsed into an ErrorBean.
        // Every other type is left to the overriding subclass, such as CompanyInfoFragment, which
        // calls this before its own handling.
        if (type == 405) {
            LogsUtil.normal(TAG + "-----API_ERROR_REBACK=" + result);
            Gson gson = new Gson();
            ErrorBean data = gson.fromJson(result, ErrorBean.class);
        }
    }

    /**
     * 检查当前网络是否可用
     */
    private void isNetConnect() {
        // Only shows a toast when offline. It never returns a status or stops the request that
        // follows in the caller.
        if (!NetWorkUtil.isNetWorkConnected(getActivity()) && getActivity() != null) {
            ToastUtil.DisplayToast(getActivity(), "当前网络未连接!");

        }
    }

    /**
     * Type-aware version of the check. When offline with type 205 or 206, it also posts
     * EVENT_GET_CACHE_CONTENT on the default EventBus so subscribers can react. Any other code,
     * such as 220 from getCompanyInfoApi, falls to the default case and only shows the toast.
     */
    private void isNetConnect(int type) {
        if (!NetWorkUtil.isNetWorkConnected(getActivity()) && getActivity() != null) {
            ToastUtil.DisplayToast(getActivity(), "当前网络未连接!");
            switch (type) {
                case 205:
                    EventBus.getDefault().post(new EventBean("EVENT_GET_CACHE_CONTENT"));
                    break;
                case 206:
                    EventBus.getDefault().post(new EventBean("EVENT_GET_CACHE_CONTENT"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取城市api
     */
    public void getCitysListApi() {
        // Passing 205 means an offline call also posts the cache event. The city request is still
        // sent afterwards.
        isNetConnect(205);
        AppClient.getCitysList(this);
    }

    /**
     * 获取广告api
     */
    public void getBannerListApi() {
        // Plain check: offline gives only a toast, and the banner request is sent regardless.
        isNetConnect();
        AppClient.getBannerList(this);
    }

    public void getClothListInfo(String cid, String cityId) {
        isNetConnect();
        AppClient.getClothListInfo(cid, cityId, this);
    }


    /**
     * 获取我的云朵-推荐明细 API
     */
    public void postMyRecommendDetailAPI(String size, String page, String uid, String token) {
        isNetConnect();
        AppClient.postMyRecommendDetail(size, page, uid, token, this);
    }


    /**
     * 获取我的云朵-云朵明细 API
     */
    public void postMyRewardDetailAPI(String size, String page, String uid, String token) {
        isNetConnect();
        AppClient.postMyRewardDetail(size, page, uid, token, this);
    }

    /**
     * 获取我的云朵-现朵明细 API
     */
    public void postMyAwardsNumberDetailAPI(String size, String page, String uid, String token, String level) {
        isNetConnect();
        // The level argument is passed straight through to AppClient along with the paging and
        // user values.
        AppClient.MyAwardsNumberDetail(size, page, uid, token, level, this);
    }

    /**
     * 充值-充值卡API
     */
    public void postMyRechargeCardAPI(String cardNum, String uid, String token) {
        isNetConnect();
        AppClient.postMyRechargeCard(cardNum, uid, token, this);
    }

    /**
     * 未完成订单API
     */
    public void getUncompletedOrderListApi(String uid, String token, int no, int size) {
        isNetConnect();
        AppClient.getUncompletedOrderList(uid, token, no, size, this);
    }

    /**
     * 更新版本
     */
    public void postUpdateVersionInfoAPI(String versionCode) {
        isNetConnect();
        AppClient.postUpdateVersionInfo(versionCode, this);
    }

    /**
     * 微店订单-取消订单
     */
    public void postCancelOrderApi(String uid, String token, String orderId) {
        isNetConnect();
        AppClient.postCancelOrder(uid, token, orderId, this);
    }

    /**
     * 获取公司信息
     */
    public void getCompanyInfoApi(String uid, String token, int mPage, int mSize) {
        // Uses the typed check with 220, which has no case in isNetConnect, so offline gives only
        // a toast. CompanyInfoFragment handles replies of type 220 in its getResult.
        isNetConnect(220);
        AppClient.getCompanyInfo(uid, token, mPage, mSize, this);
    }

    /**
     * 获取用户基本信息
     */

    public void getUserBaseInfoApi(String uid, String token) {
        isNetConnect();
        AppClient.getUserBaseInfo(uid, token, this);
    }

    /**
     * 获取认证状态
     */

    public void postCertificationStatusApi(String uid, String token) {
        isNetConnect();
        AppClient.postCertificationStatus(uid, token, this);
    }

    /**
     * 获取抵用券卡信息
     */

    public void getVoucherCardInfoApi(String uid, String token) {
        isNetConnect();
        AppClient.getVoucherCardInfo(uid, token, this);
    }

    /**
     * 使用优惠卷
     */
    public void postRevertVoucherInfoApi(String uid, String token, String orderId, String voucharId) {
        isNetConnect();
        AppClient.postRevertVoucherInfo(uid, token, orderId, voucharId, this);
    }

    /**
     * 获取美食菜品详情
     */
    public void getFoodMenuDetailApi(String id, String uid) {
        isNetConnect();
        AppClient.getFoodMenuDetailInfo(id, uid, this);
    }

    /**
     * 提交投诉建议
     */
    public void postSuggestInfoApi(String uid, String token, String mes) {
        isNetConnect();
        AppClient.postSuggestInfo(uid, token, mes, this);
    }

    /**
     * 提交投诉建议
     */
    public void postCompliantInfoApi(String uid, String token, String content, String selected) {
        isNetConnect();
        AppClient.postCompliantInfo(uid, token, content, selected, this);
    }

    /**
     * 获取商品详情
     */
    public void getGoodsDetailApi(String good_id) {
        isNetConnect();
        AppClient.getGoodsDetail(good_id, this);
    }

    /**
     * 获取商品销售
     */
    public void getGoodsSalesApi(String mPage, String mSize, String good_id) {
        isNetConnect();
        AppClient.getGoodsSales(mPage, mSize, good_id, this);
    }

    /**
     * 获取支持者
     */
    public void getCrowdfundingSupportApi(String mPage, String mSize, String good_id) {
        isNetConnect();
        AppClient.getCrowdfundingSupport(mPage, mSize, good_id, this);
    }

    /**
     * 获取支持人数
     */
    public void getCrowdfundingSupportNuberApi(String good_id) {
        isNetConnect();
        AppClient.getCrowdfundingSupportNuber(good_id, this);
    }

    /**
     * 获取商品评论
     */
    public void getGoodsREviewApi(String mPage, String mSize, String good_id) {
        isNetConnect();
        AppClient.getGoodsReview(mPage, mSize, good_id, this);
    }

    /**
     * 获取购物车列表
     */
    public void getShopCarListApi(String uid, String token, int no, int size) {
        isNetConnect();
        AppClient.getShopCarList(uid, token, no, size, this);
    }

    /**
     * 从购物车删除
     */
    public void postDelFromShopCartApi(String uid, String token, String ids) {
        isNetConnect();
        AppClient.postDelFromShopCart(uid, token, ids, this);
    }

    /**
     * 更新商品数量
     */
    public void postUpdateGoodsNumApi(String uid, String token, List<CountBean> num_info) {
        // The whole CountBean list is handed to AppClient in one request rather than one call per
        // item.
        isNetConnect();
        AppClient.postUpdateGoodsNum(uid, token, num_info, this);
    }

    /**
     * 获取订单列表
     */
    public void getOrderListApi(String uid, String token, String status, int page, int size) {
        isNetConnect();
        AppClient.getOrderList(uid, token, status, page, size, this);
    }

    /**
     * 取消订单
     */
    public void getOrderCacelApi(String uid, String token, String order_id) {
        isNetConnect();
        // Same uid/token/order_id pattern as confirm and delete below; only the AppClient method
        // differs.
        AppClient.getOrderOrderCancel(uid, token, order_id, this);
    }

    /**
     * 确认收货
     */
    public void getOrderConfirmApi(String uid, String token, String order_id) {
        isNetConnect();
        AppClient.getOrderConfirm(uid, token, order_id, this);
    }

    /**
     * 删除订单
     */
    public void getOrderDeleteApi(String uid, String token, String order_id) {
        isNetConnect();
        AppClient.getOrderDelete(uid, token, order_id, this);
    }

    /**
     * 获取退款退货
     */
    public void getRefundListApi(String uid, String token, String status, int page, int size) {
        isNetConnect();
        AppClient.getRefundList(uid, token, status, page, size, this);
    }

    /**退款/申请售后
     *
     */
    public void postIsRefundApplyOkApi(String uid, String token, String oId) {
        isNetConnect();
        AppClient.postIsRefundApplyOk(uid, token, oId, this);
    }

    /**
     * 获取申请售后列表
     */
    public void getAfterSaleListApi(String uid, String token, int page, int size) {
        isNetConnect();
        AppClient.getAfterSaleList(uid, token, page, size, this);
    }

    /**
     * Takes no arguments; the request is built entirely inside AppClient.
     */
    public void getCrowdfundingDetailInfoApi() {
        isNetConnect();
        AppClient.getCrowdfundingDetailInfoApi(this);
    }
}
