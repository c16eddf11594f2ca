/*
 * Builds request URLs and form maps for a shop backend and sends them asynchronously through
 * OkHttpClientManager. Each reply goes to a GetResultCallBack together with an integer type code
 * that the calling method picks. Each request method stores its callback in the static mCallback
 * and then calls a send helper, which copies mCallback into a final local before queueing, so the
 * assignment must come first. post, getWithCheck and the upload helpers report 405 when isParse
 * rejects the reply; get, getWithOutCheck and postWithOutCheck pass it on unchecked, and network
 * errors report 404. Multi-image upload runs through instance methods and counts successes in the
 * field pos.
 */
package com.jalvevex.singlemall.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.GetBeanCallBack;
import com.jalvevex.singlemall.activity.interfaces.GetResultCallBack;
import com.jalvevex.singlemall.bean.CartCalcBean;
import com.jalvevex.singlemall.bean.CountBean;
import com.jalvevex.singlemall.bean.ImageBeanForOrder;
import com.jalvevex.singlemall.bean.ImgBean;
import com.jalvevex.singlemall.bean.LableBean;
import com.jalvevex.singlemall.util.FileUtils;
import com.jalvevex.singlemall.util.ImageUtils;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.OkHttpClientManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有的网络请求都需要走这里
 *
 */
public class AppClient {


    public static final String TAG = "AppClient";
	
	/**
	 * Read once when the class loads, from the system property singlemall.base_url with a built-in
	 * fallback; every constant below that concatenates it is fixed at that moment, so setting the
	 * property later changes none of the endpoint strings.
	 */
	public static final String  BASE_URL = System.getProperty("singlemall.base_url", "http://203.0.113.10:8088/fresh2_app/");

	/**
	 * Constants ending in a bare ? take no format arguments; their callers still pass them through
	 * String.format, which returns the text unchanged as long as it holds no % sign.
	 */
	public static final String  API_GET_BANNER_LIST = BASE_URL + "user/imgs?"; 
	/**
	 * Placeholders are filled by position by String.format in the calling method, so argument
	 * order must match the template: uid 7, token t, no 1 and size 10 yield
	 * user/moneyrecords?lt-id=7&lt-token=t&no=1&size=10 after the base.
	 */
	public static final String  API_GET_BALANCE_HISTORY_URL = BASE_URL + "user/moneyrecords?lt-id=%s&lt-token=%s&no=%s&size=%s"; //余额记录
    public static final String  API_GET_USER_INFO = BASE_URL + "user/info?lt-id=%s&lt-token=%s"; //用户信息
    /**
     * Read by both getUserInfo and getUserBaseInfo, which send the same URL and differ only in the
     * type codes 219 and 224 they hand back.
     */
    public static final String  API_GET_USER_BASE_INFO = BASE_URL + "user/personInfo?lt-id=%s&lt-token=%s"; //用户信息

	/**
	 * Filled with a single id by getBannerDetail, which reports 201; getCompanyInfoDetail uses the
	 * companyNews detail template below with the same type code.
	 */
	public static final String  API_GET_BANNER_DETAIL = BASE_URL + "user/getImgDetail?id=%s";  
    /**
     * Page number and page size are passed as ints into %s, which String.format renders as plain
     * digits, so page 2 and size 20 become pageNo=2&size=20.
     */
    public static final String  API_GET_COMPANY_INFO = BASE_URL + "companyNews/list?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    public static final String  API_GET_COMPANY_INFO_DETAIL = BASE_URL + "companyNews/detail?id=%s";
    /**
     * The type argument of getWashClothesTitle fills the single placeholder.
     */
    public static final String  API_GET_WASH_CLOTHES_TITLE = BASE_URL + "cleanPrice/getTitle?type=%s";
    
    /**
     * An absolute address that does not start from BASE_URL, so the base-url property does not
     * affect it; getFoodMenuDetailInfo fills id and uid and sends it through getWithOutCheck,
     * which skips isParse.
     */
    public static final String  API_GET_DELICIOUS_FOOD_DETAIL = "http://recipes.example/api/caipu/Module_data?id=%s&uid=%s&os=android";  
    
    /**
     * Shared by getBookingTime and getCurrentTime; the two requests are identical on the wire and
     * are told apart only by the type codes 212 and 213.
     */
    public static final String  API_GET_BOOKING_TIME = BASE_URL + "cleanReserve/rsvTime?";//预约时间

    //预约洗衣下单前请求的接口 未完成状态
    public static final String API_GET_UNCOMPLETED_ORDER = BASE_URL + "cleanReserve/ordersForUser?lt-id=%s&lt-token=%s&pageNo=%s&pageSize=%s";
    //预约洗衣下单前请求的接口 已完成状态
    public static final String API_GET_COMPLETED_ORDER = BASE_URL + "cleanReserve/ordersForUser?lt-id=%s&lt-token=%s&pageNo=%s&pageSize=%s&status=FINISHED";

    /**
     * Sent by getCertificationInstruction with type 252, the same code as the cash-back and
     * crowdfunding introductions.
     */
    public static final String  API_GET_CERTIFICATION_INTRODUCTION = BASE_URL + "realnameAuth/declare?";

    /**
     * Sent through getWithCheck, so a reply whose code is not "000" reaches the callback as 405
     * rather than 239.
     */
    public static final String  API_GET_SHOPCAR_LIST = BASE_URL + "cart/list?lt-id=%s&lt-token=%s&pageNo=%s&pageSize=%s";  //购物车列表
	
    /**
     * The crowdfunding id comes first here: getCrowdfundingSupport takes page and size before the
     * id in its parameters and reorders them when formatting.
     */
    public static final String  API_GET_CROWDFUNDIG = BASE_URL + "crowdFunding/orders?crowd_funding_id=%s&pageNo=%s&size=%s"; //众筹支持者信息
    /**
     * Its only placeholder is the crowdfunding id; getCrowdfundingSupportNuber sends it with type
     * 272.
     */
    public static final String  API_GET_CROWDFUNDIG_NUMBER = BASE_URL + "crowdFunding/summary?crowd_funding_id=%s"; //众筹支持者信息
    public static final String  API_GET_CROWDFUNDING_DETAIL = BASE_URL + "crowdFunding/info?"; //众筹详情
    public static final String  API_GET_LOGIN_INFO = BASE_URL + "/user/sns?snsid=%s";
    /**
     * The second placeholder is a literal purpose tag: getPhoneCode passes USE_LOGIN and
     * getPhoneCodeFindPwd passes GTE_BACK_PWD.
     */
    public static final String  API_GET_PHONE_CODE = BASE_URL + "vercode/getCode?mobile=%s&vercode_type=%s";
    public static final String  API_GET_RELUS = BASE_URL + "activity/sharePageTip?";
    public static final String  API_GET_CITYS_LIST = BASE_URL + "common/citys?";
    public static final String  API_GET_VOUCHERCARDS_BEFORE = BASE_URL + "user/nextChargeCode?lt-id=%s&lt-token=%s";
    /**
     * Paging here uses the names no and size, while several other lists use pageNo; in both styles
     * the placeholder order is id, token, page, size.
     */
    public static final String  API_GET_ORDER_CROWDFUNDING_URL = BASE_URL + "crowdFunding/personal_orders?lt-id=%s&lt-token=%s&no=%s&size=%s";
    public static final String  API_GET_GOODS_CATEGORY_LIST = BASE_URL + "goods/list?category_id=%s";
    public static final String  API_GET_FRUITS_LIST = BASE_URL + "goods/fruits?category_id=%s";
    public static final String  API_GET_CLOTHES_LIST_INFO = BASE_URL + "cleanPrice/list?categoryId=%s&city=%s";
    public static final String  API_GET_VOUCHERCARDS_INFO = BASE_URL + "user/vouchercards?lt-id=%s&lt-token=%s";
    public static final String  API_GET_H5_URL = BASE_URL + "user/share_url?";
    /**
     * Another absolute address outside BASE_URL, requested by getUnionAcpTn with no arguments and
     * type 244.
     */
    public static final String  API_GET_UNION_PAY_URL = "http://101.231.204.84:8091/sim/getacptn";
    public static final String  API_GET_WEIXIN_OPENID = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    /**
     * getBillList, getIntegralBillListApi and getCrowdfundingBillList all fill id, token, page and
     * size in that order and all report type 201.
     */
    public static final String API_GET_BILL_LIST = BASE_URL + "payAccount/bills?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";  //账单记录
    public static final String API_GET_INTEGRAL_BILL_LIST = BASE_URL + "user/pointsMoneyRecords?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";  //账单记录
    public static final String API_GET_CROWDFUNDING_BILL_LIST= BASE_URL + "user/crowdMoneyRecords?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";  //众筹记录
    public static final String API_GET_MY_VOUCHER_INFO = BASE_URL + "voucher/list?lt-id=%s&lt-token=%s&no=%s&size=%s";  // 我的优惠券列表
    public static final String API_GET_ADDRESS_URL = BASE_URL + "address/list?lt-id=%s&lt-token=%s&no=%s&size=%s";
    /**
     * Despite the GET prefix, setDefaultAddress sends this address as a POST with lt-id, lt-token
     * and id in the form body, reporting 210.
     */
    public static final String API_GET_ADDRESS_DEFAULT_URL = BASE_URL + "address/setPreferred?";
    /**
     * The third placeholder is the pay-status filter string from getRefundList, placed before the
     * paging values.
     */
    public static final String API_GET_REFUND_LIST = BASE_URL + "order/list?lt-id=%s&lt-token=%s&pay_status_list=%s&pageNo=%s&size=%s";
    public static final String API_GET_AFTER_SALES_LIST = BASE_URL + "afterSales/list?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    public static final String API_GET_MINE_COLLECTION_INFO = BASE_URL + "user/favorites?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    public static final String API_GET_LOGISTICS_INFORMATION_INFO = BASE_URL + "logisticsInfor/getLogisticsInfor?code=%s";
    public static final String API_GET_ORDER_DETAIL_INFO = BASE_URL + "order/detail?lt-id=%s&lt-token=%s&order_id=%s";
    public static final String API_GET_CROWDFUNDING_ORDER_DETAIL = BASE_URL + "crowdFunding/detail?lt-id=%s&lt-token=%s&order_id=%s";
    /**
     * getOrderLock and getOrderUnlocking fill only the order id, with no user credentials in the
     * query, and report 276 and 277.
     */
    public static final String API_GET_ORDER_LOCK = BASE_URL + "order/lock?order_id=%s";
    public static final String API_GET_ORDER_UNLOCKING = BASE_URL + "order/unlock?order_id=%s";
    public static final String API_GET_GOODS_DETAIL = BASE_URL + "goods/graphicDetail?goods_id=%s";
    public static final String API_GET_GOODS_SALES = BASE_URL + "goods/sales?goods_id=%s&pageNo=%s&size=%s";
    public static final String API_GET_GOODS_REVIEW = BASE_URL + "goods/reviews?goods_id=%s&pageNo=%s&size=%s";
    public static final String API_GET_GOODS_LIST_CATEGORIES = BASE_URL + "goods/goodsCategories?";
    public static final String API_GET_GOODS_LIST_DETAIL = BASE_URL + "goods/detail?goods_id=%s";
    /**
     * Shared by getGoodsCategoryList and getGoodsCategoryFanxianList, which format it identically
     * and differ only in type code, 233 versus 258.
     */
    public static final String API_GET_GOODS_CATEGORY_FANXIAN_LIST = BASE_URL + "goods/list?pageNo=%s&size=%s&category_id=%s&fanxian=%s";
    /**
     * goods_ids is filled with the single goods_id string that getGoodsRestNumber receives.
     */
    public static final String API_GET_GOODS_REST_NUMBER = BASE_URL + "goods/getRestNum?lt-id=%s&lt-token=%s&goods_ids=%s";
    public static final String API_GET_CASH_BACK_INTRODUCTION = BASE_URL + "activity/cashBackNotice?";
    public static final String API_GET_CASH_BACK_RELUS = BASE_URL + "activity/cashBackRule?";
    public static final String API_GET_CROWD_FUNDING_INTRODUCTION = BASE_URL + "crowdFunding/intro?";
    public static final String API_GET_GOOD_ATTR_INFO = BASE_URL + "goods/goodsAttrs?lt-id=%s&lt-token=%s&goods_id=%s";
    /**
     * getIsCanBuy fills id, token, goods id, province and city in this order and sends the result
     * through getWithCheck.
     */
    public static final String API_GETI_IS_CAN_BUY = BASE_URL + "cart/canBuy?lt-id=%s&lt-token=%s&goods_id=%s&provice=%s&city=%s";


    public static final String API_POST_MODIFY_PWD_INFO = BASE_URL + "user/updatePassword?";
    public static final String API_POST_FIND_PWD_INFO = BASE_URL + "user/getBackPwd?";
    public static final String API_POST_USER_REGISTER_INFO = BASE_URL + "user/signup?";
    /**
     * userLogin posts here; API_POST_LOGIN_INFO on the next line holds the same path.
     */
    public static final String API_POST_USER_LOGIN_INFO = BASE_URL + "user/loginByCode?";
    public static final String API_POST_LOGIN_INFO = BASE_URL + "user/loginByCode?";
    public static final String API_POST_LOGOUT_INFO = BASE_URL + "user/logout?";
    public static final String API_POST_SUGGEST_INFO = BASE_URL + "user/feedback?";  //提交问题意见
    public static final String API_POST_RECHARGE_CARD = BASE_URL + "user/chargeByCard?"; //充值卡充值
    public static final String COMMOM_PROBLEM_INFO = BASE_URL + "commonProblem/getData?";  //常见问题
    public static final String INTRODUCE_FUNCTION_INFO = BASE_URL + "funcIntro/getData?";  //功能介绍
    public static final String UPDATA_VERSION_INFO = BASE_URL + "system/upgrade?";  //app升级信息
    public static final String API_POST_MODIFY_ADDRESS = BASE_URL + "address/edit?";  //修改地址信息
    public static final String API_POST_ADD_ADDRESS = BASE_URL + "address/add?";  //添加地址信息
    public static final String API_POST_DEL_ADDRESS = BASE_URL + "address/delete?";  //删除地址信息

    public static final String API_POST_REVERT_VOUCHER = BASE_URL + "cleanReserve/alipayFailed?";  //洗衣订单支付失败接口
    public static final String API_POST_PAY_BEFORE_INFO = BASE_URL + "cleanReserve/cleanRsvPay?";  //支付的接口（支付前请求的）

    /**
     * Same path as API_GET_VOUCHERCARDS_BEFORE, but postPayBeforeRecharge sends it as a POST with
     * the credentials in the form body and type 216.
     */
    public static final String API_POST_PAY_BEFORE_RECHARGE_INFO = BASE_URL + "user/nextChargeCode?";  //支付的接口（充值前请求的）

    public static final String API_POST_WITHDRAW_STATUS = BASE_URL + "payAccount/result?";  //提现结果查询
    public static final String API_POST_WITHDRAW = BASE_URL + "payAccount/withDrawal?";  //提现
    public static final String API_POST_WITHDRAW_INFO = BASE_URL + "cleanReserve/withdraw?";
    /**
     * API_POST_VOUCHERCARDS_BEFORE below holds the same path; postVouchercardsBefore posts vid,
     * type and money to it.
     */
    public static final String API_POST_RECHARGE_INFO = BASE_URL + "user/charge?";  //充值
    public static final String API_POST_VOUCHERCARDS_BEFORE = BASE_URL + "user/charge?";
    public static final String API_POST_VOUCHERCARDS_AFTER = BASE_URL + "payAccount/charge?";
    public static final String API_POST_TRANSFERACCOUNTS = BASE_URL + "payAccount/transfer?";  //转账

    /**
     * postPayAfterInfo sends the payment codes under the plural key codes, while the crowdfunding
     * after-pay call uses code.
     */
    public static final String API_POST_PAY_AFTER_INFO = BASE_URL + "order/pay?";  //支付的接口（支付后请求的）

    public static final String API_POST_CROWDFUNDING_PAY_AFTER_INFO = BASE_URL + "crowdFunding/afterPay?";  //众筹支付的接口（支付后请求的）

    public static final String API_POST_INTEGRAL_PAY_AFTER_INFO = BASE_URL + "order/pointsPay?";  //积分支付的接口（支付后请求的）
    public static final String API_POST_CROWDFUNDING_BALANCE_PAY_AFTER_INFO = BASE_URL + "order/mixedPay?";  //余额混合支付
    public static final String API_POST_RESERVER_INFO = BASE_URL + "cleanReserve/reserve?";//提交预约
    public static final String API_POST_CANCEL_ORDER = BASE_URL + "cleanReserve/cancel?";//取消预约订单

    public static final String API_POST_PICTURE_INFO = BASE_URL + "upload/upload?";  //上传图片
    public static final String API_POST_AVATAR_INFO = BASE_URL + "user/updateAvatar?";  //上传头像
    public static final String API_POST_NICK_NAME_INFO = BASE_URL + "user/updateNickname?";  //昵称

    public static final String API_POST_ORDER_CROWDFUNDING_EVA = BASE_URL + "crowdFunding/review?";  //评论

    public static final String API_POST_ORDER_EVALUATION = BASE_URL + "order/review?";  //评论
    /**
     * Though named as POST endpoints, this and the next three templates carry credentials and ids
     * in the query string and are sent with get by getOrderList, getOrderOrderCancel,
     * getOrderConfirm and getOrderDelete.
     */
    public static final String API_POST_ORDER = BASE_URL + "order/list?lt-id=%s&lt-token=%s&status_list=%s&pageNo=%s&size=%s";  //订单列表
    public static final String API_POST_ORDER_CANCEL = BASE_URL + "order/cancel?lt-id=%s&lt-token=%s&order_id=%s";  //取消订单
    public static final String API_POST_ORDER_DELETE = BASE_URL + "order/delete?lt-id=%s&lt-token=%s&order_id=%s";  //删除订单
    public static final String API_POST_ORDER_ONFIRM = BASE_URL + "order/finish?lt-id=%s&lt-token=%s&order_id=%s";  //确认收货
    public static final String API_POST_ORDER_IMMEDIATE_ADD = BASE_URL + "order/add?";  //立即下单
    public static final String API_POST_ORDER_ANOTHER_ONE= BASE_URL + "order/anotherOne?";  //再来一单
    public static final String API_POST_ORDER_CROWDFUNDING = BASE_URL + "crowdFunding/support?";  //提交众筹
    public static final String API_POST_SHOP_CART_CALC = BASE_URL + "cart/calc?";  //计算购物车
    public static final String API_POST_UPDATE_GOODS_NUM = BASE_URL + "cart/updateGoodsNum?";  //修改购物车产品数量
    public static final String API_POST_DEL_SHOP_CART = BASE_URL + "cart/delete?";  //购物车删除
    public static final String API_POST_ADD_TO_CARSHOP = BASE_URL + "cart/add?";  //添加购物车
    public static final String API_POST_GOODS_SEARCH_INFO = BASE_URL + "goods/list?";  //产品搜索
    public static final String API_POST_DEL_COLLECT = BASE_URL + "goods/delMyFavourites?";  //从收藏中删除
    public static final String API_POST_ADD_FAVOURITES = BASE_URL + "goods/addMyFavourites?";  //添加到收藏
    public static final String API_POST_IS_MY_FAVOURITES = BASE_URL + "goods/isMyFavourites?";  //是否已收藏
    public static final String API_POST_IS_CAN_DRAWBACK = BASE_URL + "crowdRefund/applyIsOk?";  //查询是否可退款
    public static final String API_POST_DRAWBACK = BASE_URL + "crowdRefund/apply?";  //退款
    public static final String API_POST_IS_REFUND_APPLY = BASE_URL + "refund/applyIsOk?";  //是否可以申请退款
    public static final String API_POST_REFUND_APPLY = BASE_URL + "refund/apply?";  //申请退款
    public static final String API_POST_REFUND_APPLY_PASS = BASE_URL + "refund/applyPass?";  //提交申请
    public static final String API_POST_AFTER_SALES_APPLY = BASE_URL + "afterSales/apply?";  //申请售后
    public static final String API_POST_MYREWARDDETAIL_INFO = BASE_URL + "spread/getRewards?";  //我的奖励详情
    public static final String API_POST_MYRECOMMENDDETAIL_INFO = BASE_URL + "spread/getInvitedByMe?";  //我的推荐详情
    public static final String API_POST_SUMREWARD_INFO = BASE_URL + "spread/getSumRewards?";  //总共奖励
    /**
     * postAttrGetRestNum posts the goods id plus a dtos JSON array of selected attributes here.
     */
    public static final String API_POST_ATTR_GET_RESTNUM = BASE_URL + "goods/getRestNumByAttr?";  //属性改变时获取库存
    public static final String API_POST_AWARDS_NUMBER_INFO = BASE_URL + "user/memberDetail?";  //团队会员奖励详情
    public static final String API_POST_CERTIFICATION_STATUS = BASE_URL + "realnameAuth/result?";  //实名认证结果查询
    public static final String API_POST_CERTIFICATION = BASE_URL + "realnameAuth/apply?";  //实名认证提交
    /**
     * Both postPayPwd and postPayPwdCrowdfunding post the same fields here; only their type codes,
     * 267 and 273, differ.
     */
    public static final String API_POST_PAY_PWD = BASE_URL + "user/checkPassword?";  //校验支付密码
    public static final String API_POST_COMPLAINT_INFO = BASE_URL + "user/complaint?";  //投诉

    /**
     * Written by every request method just before it calls a send helper, and read once by that
     * helper; the helper's final local keeps the callback for its own reply even after the next
     * request overwrites this field. The upload methods pass their callback parameter straight
     * into their inner classes instead of reading this field.
     */
    public static GetResultCallBack mCallback;//数据回调，回调自己定义的接口

    /**
     * Returns a fresh AppClient on each call, so the upload counter pos belongs to that one
     * object; uploadImgs and the fileUpload calls it makes share it only because they run on the
     * same instance.
     */
    public static AppClient getInstance() {
        return new AppClient();
    }

    /**
     * 登录模块接口
     */


    public static void getPhoneCode(String phone, GetResultCallBack callback) {
        // As in every request method here, the callback is stored before the send helper runs,
        // since get copies mCallback at call time. The reply comes back through get, so it reaches
        // the callback with the Constant type even when its code is not "000".
        mCallback = callback;
        String URL = String.format(API_GET_PHONE_CODE,phone,"USE_LOGIN");
        get(URL, Constant.API_GET_PHONE_CODE_SUCCESS);
    }

   /**
    * The pwd argument is sent under the key code; post checks the reply and reports 405 instead of
    * the Constant type when the code is not "000".
    */
   public static void userLogin(String username, String pwd, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("mobile", username);
        map.put("code", pwd);
        post(API_POST_USER_LOGIN_INFO, map, Constant.API_POST_CODE_LOGIN_SUCCESS);
    }
    
    
    /**
     * Same request as getPhoneCode except for the purpose tag, reported with a different Constant
     * type code.
     */
    public static void getPhoneCodeFindPwd(String phone, GetResultCallBack callback) {
        mCallback = callback;
        String URL = String.format(API_GET_PHONE_CODE, phone, "GTE_BACK_PWD");
        get(URL, Constant.API_GET_PAY_PWD_PHONE_CODE_SUCCESS);
    }
    
    /**
     * The city list endpoint takes no parameters; type 205 is used by no other call in this class.
     */
    public static void getCitysList(GetResultCallBack callback) {
    	mCallback = callback;
    	String URL = String.format(API_GET_CITYS_LIST);
    	get(URL, 205);
    }

   
    /**
     * All five values go into the form body unchanged, with vercode under code and recommend
     * passed through as given; type 207 is used only here.
     */
    public static void postUserRegister(String username, String pwd,
                                        String mobile, String vercode,String recommend,GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", pwd);
        map.put("mobile", mobile);
        map.put("code", vercode);
        map.put("recommend", recommend);
        post(API_POST_USER_REGISTER_INFO, map, 207);
    }

    /**
     * Sends the session id and token as form fields rather than in the URL; reported as 231.
     */
    public static void postUserLogOut(String uid,String token,GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id",uid);
        map.put("lt-token",token);
        post(API_POST_LOGOUT_INFO, map, 231);
    }

    /**
     * The verification code goes under vercode and the new password under newpwd, unlike the login
     * call which uses code.
     */
    public static void postUserFindBackPwd(String phone,String code,String npwd,GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("vercode", code);
        map.put("newpwd",npwd);
        post(API_POST_FIND_PWD_INFO, map, 230);
    }

    /**
     * Both passwords go in the form body; success is reported with type 200, the same code
     * getFoodMenuDetailInfo uses.
     */
    public static void postUserModifyPwd(String uid,String token,String oldpassword,String newpassword,GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id",uid);
        map.put("lt-token", token);
        map.put("oldpwd",oldpassword);
        map.put("newpwd",newpassword);
        post(API_POST_MODIFY_PWD_INFO, map, 200);
    }


    /**
     * Sent with get, so the banner reply reaches the callback as 206 whatever its code field says.
     */
    public static void getBannerList(GetResultCallBack callback) {
        mCallback = callback;
        String URL = String.format(API_GET_BANNER_LIST);
        get(URL, 206);
    }

    /**
     * Type 201 is shared by many methods here, so a caller can tell replies apart only by which
     * callback it passed, not by the type.
     */
    public static void getBannerDetail(String pid,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_BANNER_DETAIL,pid);
        get(URL, 201);
    }

    /**
     * Page and size are formatted as ints; page 1 and size 10 become pageNo=1&size=10.
     */
    public static void getCompanyInfo(String uid,String token,int mPage,int mSize,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_COMPANY_INFO,uid,token,mPage,mSize);
        get(URL, 220);
    }

    /**
     * Uses the company-news detail template but the same type 201 as getBannerDetail.
     */
    public static void getCompanyInfoDetail(String pid,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_COMPANY_INFO_DETAIL,pid);
        get(URL, 201);
    }

    /**
     * Formats the base-info template rather than API_GET_USER_INFO and reports 219.
     */
    public static void getUserInfo(String uid,String token,GetResultCallBack callback) {
        mCallback = callback;
        String URL = String.format(API_GET_USER_BASE_INFO,uid,token);
        get(URL, 219);
    }

    /**
     * The type string becomes the single query value; reply type 208.
     */
    public static void getWashClothesTitle(String type,GetResultCallBack callback) {
        mCallback = callback;
        String URL = String.format(API_GET_WASH_CLOTHES_TITLE,type);
        get(URL, 208);
    }

    /**
     * Formats a template with no placeholders and reports 212; getCurrentTime sends the same
     * request with 213.
     */
    public static void getBookingTime(GetResultCallBack callback) {
        mCallback = callback;
        String URL = String.format(API_GET_BOOKING_TIME);
        get(URL, 212);
    }

    public static void getCurrentTime(GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_BOOKING_TIME);
        get(URL, 213);
    }

    /**
     * cid fills categoryId and cityId fills city, in that order.
     */
    public static void getClothListInfo(String cid,String cityId,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_CLOTHES_LIST_INFO,cid,cityId );
    	get(URL, 209);
    }
    // 提交问题回馈
    public static void postSuggestInfo(String uid,String token,String mes,GetResultCallBack callback){
        // The message text goes under content; post reports 201 on a "000" reply and 405
        // otherwise.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("content", mes);
        post(API_POST_SUGGEST_INFO, map, 201);
    }

    // 提交投诉建议
    public static void postCompliantInfo(String uid,String token, String content,String selected,GetResultCallBack callback){
        // The selected category string is sent under category alongside content.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("content", content);
        map.put("category", selected);
        post(API_POST_COMPLAINT_INFO, map, 201);
    }
    
    // 设置默认地址
    public static void setDefaultAddress(String uid , String token, String aid,GetResultCallBack callback){
    	// The address id goes under id; reply type 210 is used only here.
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id", uid);
    	map.put("lt-token", token);
    	map.put("id", aid);
    	post(API_GET_ADDRESS_DEFAULT_URL, map, 210);
    }
    
    /**
     * Type 203 is shared with getIntroduceFunctionInfo and getCommonProblemInfo, so a callback
     * that handles all three cannot tell them apart by type.
     */
    public static void getRuleInstruction(GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_RELUS);
    	get(URL, 203);
    }

    /**
     * Despite the get prefix, this posts credentials to the share-url endpoint and reports 201.
     */
    public static void getRecommendInviter(String uid,String token,GetResultCallBack callback){
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id", uid);
    	map.put("lt-token", token);
    	post(API_GET_H5_URL,map,201);
    }
    
    public static void postConfirmWithdrawal(String userName, String account, String type ,String uid,String token,GetResultCallBack callback){
    	mCallback = callback;
    	 Map<String, String> map = new HashMap<>();
    	 map.put("account_name", userName);
    	 map.put("account", account);
    	 map.put("account_type", type);
    	 map.put("lt-id", uid);
    	 map.put("lt-token", token);
  }
    
    
    // 推荐总奖励
    public static void postSumReward(String uid,String token,GetResultCallBack callback){
        // Reports 221, the same code postUploadAvator uses for a successful avatar upload.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_SUMREWARD_INFO, map, 221);
    }
    
    
    // 我的推荐详情
    public static void postMyRecommendDetail(String size,String page,String uid,String token,GetResultCallBack callback){
        // The page number travels under the key no and the page size under size, both as the
        // strings given.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("size", size);
        map.put("no", page);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_MYRECOMMENDDETAIL_INFO, map, 223);
    }

    // 我的奖励
    public static void postMyRewardDetail(String size,String page,String uid,String token,GetResultCallBack callback){
        // Same fields as postMyRecommendDetail, posted to the reward endpoint with type 222, which
        // postModifyNick also uses.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("size", size);
        map.put("no", page);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_MYREWARDDETAIL_INFO, map, 222);
    }
    

    // 团队会员奖励详情
    public static void MyAwardsNumberDetail(String size,String page,String uid,String token,String level,GetResultCallBack callback){
        // Prefixing with an empty string makes a null page or size travel as the text null rather
        // than a null map value; the page goes under pageNo here instead of no.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", ""+page);
        map.put("size", ""+size);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("level",level);
        post(API_POST_AWARDS_NUMBER_INFO, map, 251);
    }


    /**
     * Sends the prebuilt constant directly without String.format; reply type 203.
     */
    public static void getIntroduceFunctionInfo(GetResultCallBack callback){
        mCallback = callback;
        get(INTRODUCE_FUNCTION_INFO, 203);
    }

    public static void getCommonProblemInfo(GetResultCallBack callback){
        mCallback = callback;
        get(COMMOM_PROBLEM_INFO, 203);
    }

    /**
     * The version code string is the only field; reply type 201.
     */
    public static void postUpdateVersionInfo(String versionCode,GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("version_code", versionCode);
        post(UPDATA_VERSION_INFO, map, 201);
    }



    /**
     * Reported as 241; postPayBeforeRecharge posts credentials to the same path.
     */
    public static void getVouchercardsBefore(String uid,String token,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_VOUCHERCARDS_BEFORE,uid,token);
        get(URL, 241);
    }

    /**
     * Page and size are ints formatted into the query; a reply with any code reaches the callback
     * as 201, because get does not check it.
     */
    public static void getBillList(String uid,String token,int no,int size,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_BILL_LIST,uid,token,no,size);
        get(URL, 201);
    }
    
    public static void getIntegralBillListApi(String uid,String token,int no,int size,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_INTEGRAL_BILL_LIST,uid,token,no,size);
        get(URL, 201);
    }

    /**
     * The card number is sent under the key password.
     */
    public static void postMyRechargeCard(String cardNum,String uid, String token, GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("password", cardNum);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_RECHARGE_CARD, map, 201);
    }

    // 修改地址
    public static void postModifyAddressInfo(String uid, String token,String aid,String cityId, String name, String mobile, String address,
                                             String lat, String lng, String province, String city, String district, GetResultCallBack callback) {
        // The district argument goes under area and cityId under city_id, while city and province
        // are sent as given.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id",uid);
        map.put("lt-token", token);
        map.put("city_id",cityId);
        map.put("name",name);
        map.put("mobile",mobile);
        map.put("address",address);
        map.put("lat",lat);
        map.put("lng",lng);
        map.put("province",province);
        map.put("city",city);
        map.put("area",district);

        // For an edit, the id appears twice, under aid here and under id below; TextUtils.isEmpty
        // treats both null and the empty string as absent.
        if (!TextUtils.isEmpty(aid)){
            map.put("aid",aid);
        }

        //判断aid是否为空，如果不为空代表编辑状态，空代表添加状态
        String URL = "";
        // Chooses the endpoint from aid: aid 12 sends aid=12 and id=12 to the edit path, while a
        // null or empty aid sends neither key to the add path. Both cases report 201.
        if (!TextUtils.isEmpty(aid)){
            map.put("id",aid);
            URL = API_POST_MODIFY_ADDRESS;
        }else {
            URL = API_POST_ADD_ADDRESS;
        }
        post(URL, map, 201);
    }

    // 删除地址
    public static void postDelAddressInfo(String uid, String token,String aid,GetResultCallBack callback) {
        // The address id goes under id; reply type 211.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id",uid);
        map.put("lt-token", token);
        map.put("id",aid);
        post(API_POST_DEL_ADDRESS, map, 211);
    }
    
    /**
     * 预约
     * @param uid
     * @param token
     * @param username
     * @param mobile
     * @param address
     * @param lat
     * @param lng
     * @param cid
     * @param time
     * @param remark
     * @param addrId
     * @param callback
     */
    public static void postReserverInfo(String uid, String token,String username,String mobile,String address,	
            String lat, String lng, String cid, String time, String remark, String addrId, GetResultCallBack callback) {
    	// cid goes under category and addrId under addr_id; all eleven values are sent as given.
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id",uid);
    	map.put("lt-token", token);
    	map.put("username",username);
    	map.put("mobile",mobile);
    	map.put("address",address);
    	map.put("lat",lat);
    	map.put("lng",lng);
    	map.put("category",cid);
    	map.put("time",time);
    	map.put("remark",remark);
    	map.put("addr_id",addrId);
        post(API_POST_RESERVER_INFO, map,  201);
    }
    
    /**
     * 取消预约订单
     * @param uid
     * @param token
     * @param orderId
     * @param callback
     */
    public static void postCancelOrder(String uid, String token,String orderId,GetResultCallBack callback) {
    	// Reply type 218 is used only by this cancel call.
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id",uid);
    	map.put("lt-token", token);
    	map.put("order_id",orderId);
    	post(API_POST_CANCEL_ORDER, map,  218);
    }
    
    /**
     * 订单评论
     * @param uid
     * @param token
     * @param orderId
     * @param stars
     * @param content
     * @param callback
     */
    public static void postOrderEvaInfo(String uid, String token, String orderId, String stars, String content, GetResultCallBack callback) {
    	// The order id travels under orderNo and the star value under mark, while
    	// postOrderEvaInfoWithPicture uses order_id on the same endpoint.
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id",uid);
    	map.put("lt-token", token);
    	map.put("orderNo",orderId);
    	map.put("mark",stars);
    	map.put("content",content);
    	post(API_POST_ORDER_EVALUATION, map,  201);
    }
    
    
    /**
     * 商品订单评论
     * @param uid
     * @param token
     * @param images
     * @param goods_id
     * @param order_id
     * @param mark
     * @param content
     * @param callback
     */
    public static void postOrderEvaInfoWithPicture(String uid, String token, String mark,String order_id,
    		String goods_id,String content,String images, GetResultCallBack callback) {
    	// Same evaluation endpoint as postOrderEvaInfo, but adds goods_id and an images string
    	// that the caller builds before calling.
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id",uid);
    	map.put("lt-token", token);
    	map.put("mark",mark);
    	map.put("order_id",order_id);
    	map.put("goods_id",goods_id);
    	map.put("content",content);
    	map.put("images",images);
    	post(API_POST_ORDER_EVALUATION, map,  201);
    }
    
    
    
    public static void postCertificationInfoWithPicture(String uid, String token, String name,String mobile,
            String citizen_id,String face_img,String back_img,String hold_img, GetResultCallBack callback) {
    	// The three image values are caller-supplied strings sent as face_img, back_img and
    	// hold_img, with the name under username.
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id",uid);
    	map.put("lt-token", token);
    	map.put("username",name);
    	map.put("mobile",mobile);
    	map.put("citizen_id",citizen_id);
    	map.put("face_img",face_img);
    	map.put("back_img",back_img);
    	map.put("hold_img",hold_img);
        post(API_POST_CERTIFICATION, map,  201);
    }

    /**
     * Uses the same ordersForUser path as getCompletedOrderList; the completed template adds
     * status=FINISHED and reports 215 instead of 214.
     */
    public static void getUncompletedOrderList(String uid,String token,int no,int size,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_UNCOMPLETED_ORDER,uid,token,no,size);
    	get(URL, 214);
    }

    public static void getCompletedOrderList(String uid,String token,int no,int size,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_COMPLETED_ORDER,uid,token,no,size);
    	get(URL, 215);
    }
    
    
    /**
     * Only the order id is sent; lock and unlock report 276 and 277.
     */
    public static void getOrderLock(String orderId,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_ORDER_LOCK,orderId);
        get(URL, 276);
    }
    
    public static void getOrderUnlocking(String orderId,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_ORDER_UNLOCKING,orderId);
        get(URL, 277);
    }

    /**
     * The third placeholder is the order id; reply type 201.
     */
    public static void getOrderDetailInfo(String uid,String toke,String orderId,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_ORDER_DETAIL_INFO,uid,toke,orderId);
    	get(URL, 201);
    }

    /**
     * The orderId argument fills the code placeholder of the logistics template; reply 254.
     */
    public static void getLogisticsInformationInfo(String orderId,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_LOGISTICS_INFORMATION_INFO,orderId);
        get(URL, 254);
    }

    /**
     * Reports 216, the same type as postPayBeforeRecharge.
     */
    public static void postPayBeforeInfo(String uid, String token, String orderId, String otherDiscount,String voucharId,String payType, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", orderId);
        map.put("otherDiscount", otherDiscount);
        // voucharId must not be null, because equals is called on it. The value "0" sends only
        // lt-id, lt-token, order_id, otherDiscount and payType, while "35" adds voucherId=35.
        if (!voucharId.equals("0"))
		{
        	map.put("voucherId", voucharId);
		}
        map.put("payType", payType);
        post(API_POST_PAY_BEFORE_INFO, map, 216);
    }

    /**
     * Only credentials are posted; the 216 reply type matches postPayBeforeInfo.
     */
    public static void postPayBeforeRecharge(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_PAY_BEFORE_RECHARGE_INFO, map, 216);
    }

    /**
     * Posts credentials and order_id, with reply type 228, used only here.
     */
    public static void postRevertVoucherInfo(String uid, String token, String orderId, String voucharId, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id",orderId);
        post(API_POST_REVERT_VOUCHER, map, 228);
}

    /**
     * The payment code goes under codes and the method under pay_method; all four after-pay calls
     * report 217.
     */
    public static void postPayAfterInfo(String uid, String token, String code, String method, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("codes", code);
        map.put("pay_method", method);
        post(API_POST_PAY_AFTER_INFO, map, 217);
}

    /**
     * Unlike the other after-pay calls, the payment code goes under the singular key code.
     */
    public static void postCrowdFundingPayAfterInfo(String uid, String token, String code, String method, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("code", code);
        map.put("pay_method", method);
        post(API_POST_CROWDFUNDING_PAY_AFTER_INFO, map, 217);
    }

    /**
     * Same fields as postPayAfterInfo, posted to the points payment endpoint.
     */
    public static void postIntegralPayAfterInfo(String uid, String token, String code, String method, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("codes", code);
        map.put("pay_method", method);
        post(API_POST_INTEGRAL_PAY_AFTER_INFO, map, 217);
    }

    /**
     * Adds the isCardpay flag under the key isCartPay to the mixed balance payment.
     */
    public static void postUseCrowdFundingBalancePayAfterInfo(String uid, String token, String code, String method , String isCardpay, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("codes", code);
        map.put("pay_method", method);
        map.put("isCartPay", isCardpay);
        post(API_POST_CROWDFUNDING_BALANCE_PAY_AFTER_INFO, map, 217);
    }

    //饭菜详情
    public static void getFoodMenuDetailInfo(String id, String uid, GetResultCallBack callback){
        // Goes through getWithOutCheck, which neither runs isParse nor logs the reply, so any body
        // from this external endpoint reaches the callback as 200.
        mCallback = callback;
        String URL = String.format(API_GET_DELICIOUS_FOOD_DETAIL,id,uid);
        getWithOutCheck(URL, 200);

    }

    //商品列表
    public static void getGoodsListInfo(GetResultCallBack callback){
        // Requests the goods category constant as is; reply type 232.
        mCallback = callback;
        get(API_GET_GOODS_LIST_CATEGORIES, 232);
    }

    //商品详情
    public static void getGoodsListDetailInfo(String goods_id,GetResultCallBack callback){
        // Formats the goods id into the detail template; reply 235.
        mCallback = callback;
        String URL = String.format(API_GET_GOODS_LIST_DETAIL,goods_id);
        get(URL, 235);
    }
    //众筹详情
    public static void getCrowdfundingDetailInfoApi(GetResultCallBack callback){
        // The crowdfunding detail template has no placeholders; reply 270.
        mCallback = callback;
        String URL = String.format(API_GET_CROWDFUNDING_DETAIL);
        get(URL, 270);
    }
    
    /**
     * Reply type 246 is also used by getOrderList, so a shared callback cannot tell the two lists
     * apart by type.
     */
    public static void getOrderCrowdList(String uid,String token,int no,int size,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_ORDER_CROWDFUNDING_URL,uid,token,no,size);
    	get(URL, 246);
    }

    public static void getCrowdfundingBillList(String uid,String token,int no,int size,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_CROWDFUNDING_BILL_LIST,uid,token,no,size);
        get(URL, 201);
    }

    /**
     * The text mes and the id under order_id are posted to the crowdfunding comment endpoint;
     * reply 201.
     */
    public static void postCrowdfundingOrderEvaInfo(String uid, String token, String mes, String crowdfundingOrderId, GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("review", mes);
        map.put("order_id", crowdfundingOrderId);
        post(API_POST_ORDER_CROWDFUNDING_EVA, map, 201);
    }

    /**
     * Posts credentials and the crowdfunding order id to the refund-check endpoint; reply 201.
     */
    public static void postIsCanDrawback(String uid, String token, String crowdfundingOrderId, GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", crowdfundingOrderId);
        post(API_POST_IS_CAN_DRAWBACK, map, 201);
    }

    /**
     * The reason text goes under reason and the caller's images string under images.
     */
    public static void postDrawbackWithPicture(String uid, String token, String orderId, String content, String images, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", orderId);
        map.put("reason", content);
        map.put("images", images);
        post(API_POST_DRAWBACK, map, 201);
    }

    /**
     * The goods_id argument fills the order_id placeholder of the crowdfunding order template;
     * reply 271.
     */
    public static void getCrowdFundingOrderDetail(String uid,String token,String goods_id,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_CROWDFUNDING_ORDER_DETAIL,uid,token,goods_id);
        get(URL, 271);
    }
    
    /**
     * goods_id fills goods_ids as one string; reply 266.
     */
    public static void getGoodsRestNumber(String uid,String token,String goods_id, GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_GOODS_REST_NUMBER,uid,token,goods_id);
        get(URL, 266);
    }
    
    /**
     * Type 252 is shared by three introduction calls, each formatting a template with no
     * placeholders.
     */
    public static void getCashbackInstruction(GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_CASH_BACK_INTRODUCTION);
        get(URL, 252);
    }
    
    
    public static void getCertificationInstruction(GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_CERTIFICATION_INTRODUCTION);
        get(URL, 252);
    }
    
    
    public static void getCrowdfundingInstruction(GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_CROWD_FUNDING_INTRODUCTION);
        get(URL, 252);
    }
    
    /**
     * Reply type 253 is used only here.
     */
    public static void getCashbackRules(GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_CASH_BACK_RELUS);
        get(URL, 253);
    }
    

    /**
     * Posts the goods id with credentials; reply 236.
     */
    public static void postIsMyFavourites(String uid,String token,String goods_id,GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", goods_id);
        post(API_POST_IS_MY_FAVOURITES, map, 236);
    }

    /**
     * Same fields as postIsMyFavourites on the add endpoint; reply 237.
     */
    public static void postAddMyFavourites(String uid,String token,String goods_id,GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", goods_id);
        post(API_POST_ADD_FAVOURITES, map, 237);
    }

    /**
     * Despite the post prefix, this formats the favourites template and sends it with get; type
     * 238 is also used by postAddToCarShop.
     */
    public static void postMyFavourites(String uid,String token,int no,int size,GetResultCallBack callback){
        mCallback = callback;
        String url = String.format(API_GET_MINE_COLLECTION_INFO,uid,token,no,size);
        get(url, 238);
    }

    /**
     * ids is one caller-built string sent as is; reply 256.
     */
    public static void postDelFromCollect(String uid,String token,String ids,GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("ids", ids);
        post(API_POST_DEL_COLLECT, map, 256);
    }

    /**
     * Serialises the selected labels into dtos, one object per LableBean, with its name under
     * value and its id under attr; a label with id 3 and name Red becomes an array holding one
     * object with value Red and attr 3.
     */
    public static void postAddToCarShop(String uid,String token,String goods_id,String goods_price,String goods_number,List<LableBean> list,GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", goods_id);
        map.put("price", goods_price);
        map.put("count", goods_number);

        // The loop sits inside the try, so a null list throws a NullPointerException that the
        // catch absorbs, and the request still goes out with dtos set to []; an empty list gives
        // the same [].
        JSONArray array = new JSONArray();
        try {
            for (int i=0;i<list.size();i++) {
                JSONObject object = new JSONObject();
                object.put("value", list.get(i).getName());
                object.put("attr", list.get(i).getId());
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("dtos", array.toString());
        post(API_POST_ADD_TO_CARSHOP, map, 238);
    }

    /**
     * Sent with getWithCheck, so a reply whose code is not "000" arrives as 405.
     */
    public static void getShopCarList(String uid, String token , int no, int size,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_SHOPCAR_LIST,uid,token,no,size);
        getWithCheck(URL, 239);
    }

    /**
     * The ids string is sent as is, and the success type comes from Constant.
     */
    public static void postDelFromShopCart(String uid,String token,String ids,GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("ids", ids);
        post(API_POST_DEL_SHOP_CART, map, Constant.API_POST_DEL_SHOP_CART_SUCCESS);
    }

    /**
     * Each CountBean becomes an object with cart_id and num in the num_info array; as in
     * postAddToCarShop, a null list ends as [] because the catch covers the loop.
     */
    public static void postUpdateGoodsNum(String uid,String token,List<CountBean> num_info,GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);

        JSONArray array = new JSONArray();
        try {
            for (int i=0;i<num_info.size();i++) {
                JSONObject object = new JSONObject();
                object.put("cart_id",num_info.get(i).getCartId());
                object.put("num",num_info.get(i).getNum());
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("num_info", array.toString());
        post(API_POST_UPDATE_GOODS_NUM, map, 242);
    }

    /**
     * Each CartCalcBean contributes voucher_id, shop_id, freight, voucher_money and remark to
     * cart_calc_dtos, sent with ids, ps_method and address_id; reply 243.
     */
    public static void postShopCartCalc(String uid,String token,String ids,String ps_method,List<CartCalcBean> list,String aid,GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("ids", ids);
        map.put("ps_method", ps_method);
        JSONArray array = new JSONArray();
        try {
            for (int i=0;i<list.size();i++) {
                JSONObject object = new JSONObject();
                object.put("voucher_id",list.get(i).getVoucherId());
                object.put("shop_id",list.get(i).getShopId());
                object.put("freight",list.get(i).getFreight());
                object.put("voucher_money",list.get(i).getVoucherMoney());
                object.put("remark",list.get(i).getRemark());
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("cart_calc_dtos", array.toString());
        map.put("address_id",aid);
        post(API_POST_SHOP_CART_CALC, map, 243);
    }

    /**
     * Two bean lists feed two arrays: list1 gives add_order_dtos, taking each LableBean id as
     * goods_id and its name as count, and list2 gives the attribute array dtos. A null list in
     * either yields [].
     */
    public static void postImmediateOrderAdd(String uid,String token,String aid,String remark,String ps_method,String total_money,String voucher_id,String voucher_money,List<LableBean> list1,String isFanxian,List<LableBean> list2,GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("address_id",aid);
        map.put("remark",remark);
        map.put("ps_method",ps_method);
        map.put("total_money",total_money);
        map.put("voucher_id",voucher_id);
        map.put("voucher_money",voucher_money);


        JSONArray array = new JSONArray();
        try {
            for (int i=0;i<list1.size();i++) {
                JSONObject object = new JSONObject();
                object.put("goods_id",list1.get(i).getId());
                object.put("count",list1.get(i).getName());
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("add_order_dtos", array.toString());
        // Any non-empty isFanxian sends the fixed literal below under is_fanxian, and null or
        // empty leaves the key out, so the text passed in is never sent itself.
        if (!TextUtils.isEmpty(isFanxian)){
            map.put("is_fanxian","是");
        }


        JSONArray array2 = new JSONArray();
        try {
            for (int i=0;i<list2.size();i++) {
                JSONObject object = new JSONObject();
                object.put("value", list2.get(i).getName());
                object.put("attr", list2.get(i).getId());
                array2.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("dtos", array2.toString());

        // Reply type 243 is shared with the cart calculation, another-order and crowdfunding order
        // calls.
        post(API_POST_ORDER_IMMEDIATE_ADD, map, 243);
    }

    /**
     * Posts order_id, address_id, remark, ps_method and the voucher fields with credentials; reply
     * 243.
     */
    public static void postAnotherOneOrder(String uid,String token,String oId,String aId,String remark,String ps_method,String freight ,String voucher_id,String voucher_money,GetResultCallBack callback){
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id", uid);
    	map.put("lt-token", token);
    	map.put("order_id", oId);
    	map.put("address_id",aId);
    	map.put("remark",remark);
    	map.put("ps_method",ps_method);
    	map.put("freight","0");
    	map.put("voucher_id",voucher_id);
    	map.put("voucher_money",voucher_money);
    	post(API_POST_ORDER_ANOTHER_ONE, map, 243);
    }
    
    /**
     * The crowdfunding id goes under crowd_funding_id; reply 243.
     */
    public static void postCrowdfundingOrder(String uid,String token,String crowdfundingId,String aId,String remark,GetResultCallBack callback){
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id", uid);
    	map.put("lt-token", token);
    	map.put("crowd_funding_id", crowdfundingId);
    	map.put("address_id",aId);
    	map.put("remark",remark);
    	post(API_POST_ORDER_CROWDFUNDING, map, 243);
    }

    /**
     * status fills status_list, placed before page and size; sent with get and reported as 246.
     */
    public static void getOrderList(String uid,String token,String status,int page,int size,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_POST_ORDER,uid,token,status,page,size);
    	get(URL, 246);
    }

    /**
     * Credentials and order id ride in the query string; reply 247.
     */
    public static void getOrderOrderCancel(String uid,String token,String order_id,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_POST_ORDER_CANCEL,uid,token,order_id);
        get(URL, 247);
    }

    /**
     * Same query shape as the cancel call, on the finish path; reply 248.
     */
    public static void getOrderConfirm(String uid,String token,String order_id,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_POST_ORDER_ONFIRM,uid,token,order_id);
        get(URL, 248);
    }

    /**
     * Same query shape on the delete path; reply 249.
     */
    public static void getOrderDelete(String uid,String token,String order_id,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_POST_ORDER_DELETE,uid,token,order_id);
        get(URL, 249);
    }

    /**
     * Reply 257.
     */
    public static void getGoodsDetail(String goods_id,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_GOODS_DETAIL,goods_id);
        get(URL, 257);
    }
    
    /**
     * Takes page and size first but formats goods_id first, matching the template; page 1, size 10
     * and goods 5 yield goods_id=5&pageNo=1&size=10.
     */
    public static void getGoodsSales(String mPage,String mSize,String goods_id,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_GOODS_SALES,goods_id,mPage,mSize);
        get(URL, 201);
    }
    
    
    /**
     * Reorders the arguments the same way, with goods_id filling crowd_funding_id.
     */
    public static void getCrowdfundingSupport(String mPage,String mSize,String goods_id,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_CROWDFUNDIG,goods_id,mPage,mSize);
        get(URL, 201);
    }
    
    
    /**
     * Reply 272.
     */
    public static void getCrowdfundingSupportNuber(String goods_id,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_CROWDFUNDIG_NUMBER,goods_id);
        get(URL, 272);
    }
    
    
    /**
     * Same reordering as getGoodsSales, with goods_id formatted first.
     */
    public static void getGoodsReview(String mPage,String mSize,String goods_id,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_GOODS_REVIEW,goods_id,mPage,mSize);
        get(URL, 201);
    }
    
    /**
     * no and size are ints and categoryId and fanxian strings, formatted in that order.
     */
    public static void getGoodsCategoryList(int no,int size,String categoryId,String fanxian,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_GOODS_CATEGORY_FANXIAN_LIST,no,size,categoryId,fanxian);
    	get(URL, 233);

    }
    
    /**
     * Identical URL to getGoodsCategoryList; only the type 258 differs.
     */
    public static void getGoodsCategoryFanxianList(int no,int size,String categoryId,String fanxian,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_GOODS_CATEGORY_FANXIAN_LIST,no,size,categoryId,fanxian);
    	get(URL, 258);
    	
    }
    
    /**
     * getWithCheck reports 405 when the reply code is not "000", and 259 otherwise.
     */
    public static void getIsCanBuy(String uid,String token,String gId,String province,String city ,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GETI_IS_CAN_BUY,uid,token,gId,province,city);
        getWithCheck(URL, 259);
    }
    
    
    /**
     *
     * @param uid
     * @param token
     * @param oId
     * @param reason
     * @param images
     * @param type
     * @param callback
     */
    // 申请退款
    public static void postRefundApplyInfo(String uid, String token, String oId,String reason,String images,String type,GetResultCallBack callback){
        // reason, images and type are sent as given; reply 261.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        map.put("reason",reason);
        map.put("images",images);
        map.put("type",type);
        post(API_POST_REFUND_APPLY, map, 261);
    }
    
    
    // 是否可以申请退款
    public static void postIsRefundApplyOk(String uid, String token, String oId,GetResultCallBack callback){
        // Reply 263.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        post(API_POST_IS_REFUND_APPLY, map, 263);
    }
    
    /**
     * 提交申请
     * @param uid
     * @param token
     * @param rId
     * @param company
     * @param wuliu_no
     * @param money
     * @param callback
     */
    public static void postRefundApplyPass(String uid, String token, String rId,String company,String wuliu_no,String money,GetResultCallBack callback){
        // rId goes under order_id along with company, wuliu_no and money.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", rId);
        map.put("company",company);
        map.put("wuliu_no",wuliu_no);
        map.put("money",money);
        post(API_POST_REFUND_APPLY_PASS, map, 262);
    }
    
    
    /**
     * 退款订单列表
     * @param uid
     * @param token
     * @param status
     * @param page
     * @param size
     * @param callback
     */
    public static void getRefundList(String uid,String token,String status,int page,int size,GetResultCallBack callback){
    	// status fills pay_status_list; reply 260.
    	mCallback = callback;
    	String URL = String.format(API_GET_REFUND_LIST,uid,token,status,page,size);
    	get(URL, 260);
    }
    
    /**
     * 申请售后
     * @param uid
     * @param token
     * @param oId
     * @param content
     * @param callback
     */
    public static void postAfterSaleApply(String uid, String token, String oId,String content,GetResultCallBack callback){
    	// Reply 264.
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id", uid);
    	map.put("lt-token", token);
    	map.put("order_id", oId);
    	map.put("content",content);
    	post(API_POST_AFTER_SALES_APPLY, map, 264);
    }
    
    
    
    /**
     * Reply 265.
     */
    public static void getAfterSaleList(String uid,String token,int page,int size,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_AFTER_SALES_LIST,uid,token,page,size);
    	get(URL, 265);
    }
    
    
    /**
     * Sent with getWithCheck; success type 267 is also the type of postPayPwd.
     */
    public static void getGoodAttrInfo(String uid,String token,String gId,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_GOOD_ATTR_INFO,uid,token,gId);
    	getWithCheck(URL, 267);
    }
    
    
    /**
     * 
     * @param uid
     * @param token
     * @param gId
     * @param list
     * @param callback
     */
    public static void postAttrGetRestNum(String uid,String token,String gId,List<LableBean> list,GetResultCallBack callback){
        // Builds the same value/attr array as postAddToCarShop, but only JSONException is caught
        // here, so a null list throws a NullPointerException out to the caller before any request
        // is queued, after mCallback has already been overwritten.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", gId);
        JSONArray array = new JSONArray();
        try {
            for (int i=0;i<list.size();i++) {
                JSONObject object = new JSONObject();
                object.put("value",list.get(i).getName());
                object.put("attr",list.get(i).getId());
                array.put(object);
            }
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        map.put("dtos", array.toString());
        post(API_POST_ATTR_GET_RESTNUM, map, 268);
    }
    
    
    
    /**
     * Sends a GET and hands every reply to the callback with the caller's type, without isParse
     * and without logging the response; a network failure yields the request's toString with 404.
     */
    public static void getWithOutCheck(String url,final int type) {
        // Masks the token before logging: the regex replaces everything after lt-token= up to the
        // next &, so lt-id=7&lt-token=abc&no=1 logs as lt-id=7&lt-token=***&no=1. String.valueOf
        // keeps a null url from throwing here.
        Log.i("AppClient","get.url="+String.valueOf(url).replaceAll("lt-token=[^&]*", "lt-token=***"));
        final GetResultCallBack callback = mCallback;//本次请求的回调，不随后发的请求改变
        // Results are passed to getResult from whatever thread OkHttpClientManager uses for its
        // callbacks; this class does no thread switching of its own.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // request.toString() is passed as the result text, so a 404 result carries a
                // description of the request, not a server body.
                callback.getResult(request.toString(), 404);
            }

            @Override
            public void onResponse(String response) {
                callback.getResult(response, type);
            }
        });
    }    
    
    
    /**
     * Address list paging uses no and size; reply 201.
     */
    public static void getAddressList(String uid,String token,int no,int size,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_ADDRESS_URL,uid,token,no,size);
    	get(URL, 201);
    }

    /**
     * Voucher list with the same paging order; reply 201.
     */
    public static void getVoucherList(String uid,String token,int no,int size,GetResultCallBack callback){
    	mCallback = callback;
    	String URL = String.format(API_GET_MY_VOUCHER_INFO,uid,token,no,size);
    	get(URL, 201);
    }

    /**
     * Reply type 222 matches postMyRewardDetail.
     */
    public static void postModifyNick(String uid,String token,String nickName,GetResultCallBack callback ){
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id", uid);
    	map.put("lt-token", token);
    	map.put("nickname", nickName);
    	post(API_POST_NICK_NAME_INFO, map, 222);
    }
    
    /**
     * Same URL as getUserInfo; only the type 224 differs.
     */
    public static void getUserBaseInfo(String uid, String token,GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_USER_BASE_INFO, uid,token);
        get(URL, 224);
    }
    
    
    /**
     * Reply 275.
     */
    public static void postWithDrawStatus(String uid,String token,GetResultCallBack callback ){
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id", uid);
    	map.put("lt-token", token);
    	post(API_POST_WITHDRAW_STATUS, map, 275);
    }


    /**
     * Goes through postWithOutCheck, so the certification result arrives as 274 even when its code
     * is not "000", and any {} in it is left as is.
     */
    public static void postCertificationStatus(String uid,String token,GetResultCallBack callback ){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        postWithOutCheck(API_POST_CERTIFICATION_STATUS, map, 274);
    }
    
    /**
     * Reply 225.
     */
    public static void getVoucherCardInfo(String uid, String token,final GetResultCallBack callback){
        mCallback = callback;
        String URL = String.format(API_GET_VOUCHERCARDS_INFO, uid,token);
        get(URL, 225);
    }

    /**
     * vid, type and money are posted as given; reply 226.
     */
    public static void postVouchercardsBefore(String uid, String token,String vid,String type,String money,	final GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("vid", vid);
        map.put("type", type);
        map.put("money", money);
        post(API_POST_VOUCHERCARDS_BEFORE, map, 226);
    }
    
    /**
     * price goes under chargeMoney, alongside pay_code and pay_method; reply 227.
     */
    public static void postVouchercardsAfter(String uid, String token,String price,String payCode,String payMethod,final GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("chargeMoney", price);
        map.put("pay_code", payCode);
        map.put("pay_method", payMethod);
        post(API_POST_VOUCHERCARDS_AFTER, map, 227);
    }
    

    
    /**
     * price goes under cashMoney and account_name under username.
     */
    public static void postWithDraw(String uid, String token,String price,String account_name,String account,final GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("cashMoney", price);
        map.put("username", account_name);
        map.put("account", account);
        post(API_POST_WITHDRAW, map, 201);
    }
    
    /**
     * The amount goes under transMoney and the account argument under mobile; the parameter order
     * here is account before account_name, the reverse of postWithDraw.
     */
    public static void postTransferAccount(String uid, String token,String price,String account,String account_name,final GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("transMoney", price);
        map.put("username", account_name);
        map.put("mobile", account);
        post(API_POST_TRANSFERACCOUNTS, map, 201);
    }
    
    
    /**
     * The payment password is posted under password; reply 267.
     */
    public static void postPayPwd(String uid,String token,String payPwd,final GetResultCallBack callback){
    	mCallback = callback;
    	Map<String, String> map = new HashMap<>();
    	map.put("lt-id", uid);
    	map.put("lt-token", token);
    	map.put("password", payPwd);
    	post(API_POST_PAY_PWD, map, 267);
    }
    
    /**
     * Same request as postPayPwd, told apart only by type 273.
     */
    public static void postPayPwdCrowdfunding(String uid,String token,String payPwd,final GetResultCallBack callback){
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("password", payPwd);
        post(API_POST_PAY_PWD, map, 273);
    }

    
    /**
     * Balance records use no and size for paging; reply 201.
     */
    public static void getBalanceHistory(String uid, String token, int no, int size, GetResultCallBack callback) {
    	mCallback = callback;
    	String URL = String.format(API_GET_BALANCE_HISTORY_URL,uid,token,no,size);
    	get(URL, 201);
    }


    /**
     * 搜索内容
     */
    public static void postSearchContent(String content,GetResultCallBack callback){
        // Posts the search text under goodsName; reply 255.
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("goodsName", content);
        post(API_POST_GOODS_SEARCH_INFO, map, 255);
    }

    /**
     * Basic GET: logs the masked URL, then passes any reply body to the callback with the caller's
     * type, so callers check the code field themselves; failures give 404. Unlike getWithCheck, a
     * callback that throws is not caught here.
     */
    public static void get(String url,final int type) {
        Log.i("AppClient","get.url="+String.valueOf(url).replaceAll("lt-token=[^&]*", "lt-token=***"));
        final GetResultCallBack callback = mCallback;//本次请求的回调，不随后发的请求改变
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG, "API_REQUEST_FAILURE");
                callback.getResult(request.toString(), 404);
            }

            @Override
            public void onResponse(String response) {
                // Logs the whole response body at error level on every success.
                Log.e(TAG, "API_REQUEST_SUCCESS"+",u="+response);

                callback.getResult(response, type);
            }
        });
    }

    /**
     * GET that runs isParse first: a body with code "000" goes to the callback with the caller's
     * type, while a missing or different code, or a body that is not a JSON object, goes with 405.
     */
    public static void getWithCheck(String url,final int type) {
        Log.i("AppClient","get.url="+String.valueOf(url).replaceAll("lt-token=[^&]*", "lt-token=***"));
        final GetResultCallBack callback = mCallback;//本次请求的回调，不随后发的请求改变
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG, "API_REQUEST_FAILURE");
                callback.getResult(request.toString(), 404);
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "API_REQUEST_SUCCESS"+",u="+response);
                // The try also covers the callback, so an exception thrown inside getResult is
                // printed and swallowed rather than escaping into OkHttpClientManager.
                try {
                    if (isParse(response)){
                    	 Log.i("AppClient", "onResponse1="+"");
                        callback.getResult(response, type);
                    }else {
                    	 Log.i("AppClient", "onResponse2="+"");
                        callback.getResult(response, 405);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
               
            }
        });
    }


    /**
     * The template has no placeholders; reply 244 through get, without a code check.
     */
    public static void getUnionAcpTn(GetResultCallBack callback) {
        mCallback = callback;
        String URL = String.format(API_GET_UNION_PAY_URL);
        get(URL, 244);
    }

    /**
     * Uploads one file as the multipart field img, with lt-id, lt-token and directory parameters;
     * the file is built from path without checking that it exists. A "000" reply gives 269, any
     * other reply 405, and a network error 404.
     */
    public static void postUploadPicture(String uid, String token, String path, String classify, Context mContext, GetResultCallBack callback){
    	 mCallback = callback;
    	 File file = new File(path);
    	 // Logs uid and path but not the token.
    	 Log.i("AppClient", "uploadPic.uid=" + uid + ",path=" + path + ",file=" + file);
         OkHttpClientManager.getUploadDelegate().postAsyn(API_POST_PICTURE_INFO, "img",file,
                 new OkHttpClientManager.Param[]{new OkHttpClientManager.Param("lt-id", uid),
                 new OkHttpClientManager.Param("lt-token", token),
                 new OkHttpClientManager.Param("directory", classify)},
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						callback.getResult(request.toString(), 404);
					}

					@Override
					public void onResponse(String response) {
						try {
							if(isParse(response)){
								callback.getResult(response, 269);
							}else {
								callback.getResult(response,405);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, mContext);
    }
    
    
    /**
     * For each path, waits 200 ms, decodes the image with ImageUtils using the bounds 360 and 600,
     * writes it under the Download folder of the base path and starts an asynchronous upload. The
     * method returns once all uploads are queued; results arrive later through fileUpload.
     */
    public void uploadImgs(String uid, String token, List<String> photes, String director, Context context, final GetBeanCallBack<ImgBean> callback) {

    	LogsUtil.error("AppClient.uploadImgs");
    	// This list is shared by every upload of the batch, so the final ImgBean holds the parsed
    	// replies in the order they complete, not in photo order.
    	List<ImageBeanForOrder> data = new ArrayList<>();
		final ImgBean image = new ImgBean(data);

    	 for(int i=0;i<photes.size();i++){
         	try {
         		// Sleeps on the calling thread, so five photos block the caller for at least one
         		// second before the last upload is queued.
         		Thread.sleep(200);
 			} catch (Exception e) {
 				e.printStackTrace();
 			}
         	
	     	// The decoded bitmap goes straight to saveToFile2, and the file it returns is what
	     	// gets uploaded, not the file at the original path.
	     	Bitmap bitmap = ImageUtils.decodeBitmapWithOrientationMax(photes.get(i), 360, 600);
	     	try {
				File file = ImageUtils.saveToFile2(FileUtils.getInst().getBasePath() + "/Download",true, bitmap);
				// size is the full photo count, and each upload receives the same image bean and
				// callback.
				fileUpload(uid, token, file, context, callback, image, photes.size(), director);
				Log.i("TEST", "上传第:"+i+"张,一共多少张:"+photes.size());
			} catch (IOException e) {
				e.printStackTrace();
				Log.i("TEST", "Error="+e.getMessage());
			}
		 } 
    }
    
    
    // 已成功上传的图片计数
    int pos =0 ;
    /**
     * Uploads one file as the multipart field file, unlike the img field of postUploadPicture.
     * Each success parses the reply with Gson, adds it to imgBean and compares pos with size - 1,
     * firing Constant.REQUEST_TYPE_UPLOAD_PICS when they match. With size 3, pos reads 0 and 1 on
     * the first two successes, and the third success, reading 2, resets pos and delivers all three
     * entries.
     */
    public void  fileUpload(String uid, String token, final File file,Context context,final GetBeanCallBack<ImgBean> img ,final ImgBean imgBean,final int size,String director){
    	OkHttpClientManager.getUploadDelegate().postAsyn(API_POST_PICTURE_INFO, "file",file,
                new OkHttpClientManager.Param[]{new OkHttpClientManager.Param("lt-id", uid),
                new OkHttpClientManager.Param("lt-token", token),
                new OkHttpClientManager.Param("directory", director)},
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						// A network error reports 404 at once with whatever the bean holds so far
						// and leaves the counter unchanged.
						img.getResult(imgBean, 404);
						Log.e(TAG, "单张上传onError:"+e.getMessage()+"\nImgUrl="+API_POST_PICTURE_INFO);
					}

					@Override
					public void onResponse(String response) {
						try {
							Log.i(TAG, "单张上传onResponse:"+response);
							if(isParse(response)){
								Gson gson = new Gson();
								// The whole reply body, code field included, is mapped onto
								// ImageBeanForOrder.
								ImageBeanForOrder imageBean = gson.fromJson(response,ImageBeanForOrder.class);
					    		imgBean.getData().add(imageBean);
								if (size - 1 == pos) {
									pos = 0;
									Log.i(TAG, "图片上传最终:" + imgBean.getData().size());
									img.getResult(imgBean,Constant.REQUEST_TYPE_UPLOAD_PICS);
								}
								pos ++;
								
							}else {
								// A reply that fails isParse reports 405 with the current bean and
								// does not advance pos.
								img.getResult(imgBean, 405);
							}
						} catch (Exception e) {
							Log.e(TAG, "图片上传Exception:"+e.getMessage());
							e.printStackTrace();
						}
					}
				}, context);
    }
    
    
	
    /**
     * Same flow as postUploadPicture without the directory parameter and on the avatar endpoint; a
     * "000" reply is reported as 221.
     */
    public static void postUploadAvator(String uid, String token,String path,Context mContext, GetResultCallBack callback){
   	 mCallback = callback;
   	 File file = new File(path);
   	 Log.i("AppClient", "uploadPic.uid=" + uid  + ",path=" + path + ",file=" + file);
        OkHttpClientManager.getUploadDelegate().postAsyn(API_POST_AVATAR_INFO, "img",file,
                new OkHttpClientManager.Param[]{new OkHttpClientManager.Param("lt-id", uid),
                new OkHttpClientManager.Param("lt-token", token)},
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						callback.getResult(request.toString(), 404);
					}

					@Override
					public void onResponse(String response) {
						try {
							if(isParse(response)){
								callback.getResult(response, 221);
							}else {
								callback.getResult(response,405);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, mContext);
   }


    /**
     * Posts the map as form fields to url, with a log line that lists only parameter names. On a
     * reply it rewrites every {} as "" before checking, then reports the caller's type on code
     * "000" and 405 otherwise; network errors report 404.
     */
    public static void post(String url, Map<String, String> map, final int type) {
        String postUrl=url;
        StringBuilder param = new StringBuilder();
        // A null map adds nothing to the log line, and the same null map is then given to postAsyn
        // as is.
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (param.length() > 0) {
                    param.append("&");
                }
                // 只记录参数名，不记录密码、token 等参数值
                param.append(entry.getKey());
            }
        }

        // postUrl is used only for logging; a logout map gives something like
        // user/logout?lt-id&lt-token, with the names in HashMap iteration order.
        postUrl = postUrl + param.toString();
        Log.i("AppClient", "postUrl="+postUrl);

        final GetResultCallBack callback = mCallback;//本次请求的回调，不随后发的请求改变
        // The request goes to url without the logged names, so the form map is the only carrier of
        // the values.
        OkHttpClientManager.postAsyn(url, map, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i("AppClient", "Error="+request.toString());
                callback.getResult(request.toString(), 404);
            }

            @Override
            public void onResponse(String response) {
                // Every empty-object token in the text is replaced, so {"code":"000","data":{}}
                // becomes {"code":"000","data":""}. The replacement also applies inside string
                // values and happens before isParse, so the callback receives the rewritten text.
                response = response.replace("{}", "\"\"");
                try {
                    if (isParse(response)){
                        Log.i("AppClient", "onResponse1="+response.toString());
                        callback.getResult(response, type);
                    }else {
                        Log.i("AppClient", "onResponse2="+response.toString());
                        callback.getResult(response, 405);
                    }
                } catch (Exception e) {
                    // Exceptions from isParse or from the callback are printed and dropped here.
                    e.printStackTrace();
                }
            }
        });
    }
    
    
    /**
     * Same logging and send as post, but the reply goes to the callback unaltered with the
     * caller's type: no {} rewrite and no isParse.
     */
    public static void postWithOutCheck(String url, Map<String, String> map, final int type) {
        String postUrl=url;
        StringBuilder param = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (param.length() > 0) {
                    param.append("&");
                }
                // 只记录参数名，不记录密码、token 等参数值
                param.append(entry.getKey());
            }
        }

        postUrl = postUrl + param.toString();
        Log.i("AppClient", "postUrl="+postUrl);

        final GetResultCallBack callback = mCallback;//本次请求的回调，不随后发的请求改变
        OkHttpClientManager.postAsyn(url, map, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i("AppClient", "Error="+request.toString());
                callback.getResult(request.toString(), 404);
            }

            @Override
            public void onResponse(String response) {
            	Log.i("AppClient", "onResponse="+response);
				callback.getResult(response, type);
            }
        });
    }


    /**
     * 添加了返回数据校验
     *     {  "code": "000",
                "msg": "成功",
                "data": ""
                 }

     * @return code 为 "000" 时返回 true，否则返回 false
     */
    public static boolean isParse(String response) {
        // Returns true only for a JSON object whose code reads as the string 000: {"code":"000"}
        // is true, while {"code":"001"}, {"msg":"x"} and a numeric code such as 0 are false, and
        // text that is not a JSON object is caught and also gives false.
        boolean result ;
        try {
            // The constructor throws on empty text, arrays and other non-object JSON, all of which
            // fall into the catch.
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("code")){
                if (jsonObject.getString("code").equals("000")){
                    result = true;
                }else {
                    result = false;
                }
            }else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures are also logged through LogsUtil with the exception message.
            LogsUtil.error("isParse.Error="+e.getMessage());
            result = false;
        }
        return result;
    }



}
