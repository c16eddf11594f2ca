package com.jalvevex.singlemall.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.interfaces.GetResultCallBack;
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
 * Base of the screens that hold support fragments; the same title bar, dialog and login check as
 * BaseActivity. Like BaseFragment, each API helper shows a toast when the network is
 * down, then sends the request anyway with this screen as the callback, so the reply arrives in
 * getResult with the request's type code. Subclasses call setContentView and ButterKnife.inject
 * themselves, then initBaseView; the title-bar clicks they bind are left alone.
 */
public class BaseFragmentActivity extends FragmentActivity implements GetResultCallBack {

    public Dialog loadDialog;
    public TextView title_tv;
    public TextView right_tv;
    private String TAG = "BaseFragmentActivity";

    /**
     * 状态栏着色, colorResId is a colour resource
     */
    public void setTranslucentStatus(int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(colorResId));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 标题栏; a layout without one leaves the fields null
     */
    public void initBaseView() {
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
            if (rTitle == 0) {
                right_tv.setVisibility(View.INVISIBLE);
            } else {
                right_tv.setVisibility(View.VISIBLE);
                right_tv.setText(getResources().getText(rTitle, ""));
            }
        }
    }

    /**
     * 返回按钮
     */
    public void initBackButton(int viewId) {
        View back = findViewById(viewId);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Shows the loading dialog, again after a close.
     */
    public void showProcessDialog() {
        if (loadDialog == null) {
            loadDialog = DialogUtil.loadingDialog(this);
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void closeProcessDialog() {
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
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtil.DisplayToast(this, "当前网络未连接!");
        }
    }

    /**
     * 商品详情
     */
    public void getGoodsListDetailInfoApi(String goodsId) {
        isNetConnect();
        AppClient.getGoodsListDetailInfo(goodsId, this);
    }

    /**
     * 是否已收藏
     */
    public void postIsMyFavouritesApi(String uid, String token, String goodsId) {
        isNetConnect();
        AppClient.postIsMyFavourites(uid, token, goodsId, this);
    }

    /**
     * 添加收藏
     */
    public void postAddMyFavouritesApi(String uid, String token, String goodsId) {
        isNetConnect();
        AppClient.postAddMyFavourites(uid, token, goodsId, this);
    }

    /**
     * 取消收藏
     */
    public void postCancelMyFavouritesApi(String uid, String token, String goodsId) {
        isNetConnect();
        AppClient.postDelFromCollect(uid, token, goodsId, this);
    }

    /**
     * 当前地区是否可购买
     */
    public void getIsCanBuyApi(String uid, String token, String goodsId, String province, String city) {
        isNetConnect();
        AppClient.getIsCanBuy(uid, token, goodsId, province, city, this);
    }

    /**
     * 商品属性
     */
    public void getGoodAttrInfoApi(String uid, String token, String goodsId) {
        isNetConnect();
        AppClient.getGoodAttrInfo(uid, token, goodsId, this);
    }

    /**
     * 商品库存
     */
    public void getGoodsRestNumberApi(String uid, String token, String goodsId) {
        isNetConnect();
        AppClient.getGoodsRestNumber(uid, token, goodsId, this);
    }

    /**
     * 加入购物车
     */
    public void postAddToCarShopApi(String uid, String token, String goodsId, String price, String count, List<LableBean> attrs) {
        isNetConnect();
        AppClient.postAddToCarShop(uid, token, goodsId, price, count, attrs, this);
    }

    /**
     * 众筹详情
     */
    public void getCrowdfundingDetailInfoApi() {
        isNetConnect();
        AppClient.getCrowdfundingDetailInfoApi(this);
    }

    /**
     * 实名认证状态
     */
    public void postCertificationStatusApi(String uid, String token) {
        isNetConnect();
        AppClient.postCertificationStatus(uid, token, this);
    }

    /**
     * 用户基本信息
     */
    public void getUserBaseInfoApi(String uid, String token) {
        isNetConnect();
        AppClient.getUserBaseInfo(uid, token, this);
    }

    /**
     * 提现审核状态
     */
    public void postWithDrawStatusApi(String uid, String token) {
        isNetConnect();
        AppClient.postWithDrawStatus(uid, token, this);
    }
}
