/*
 * Holds the app-wide constants and a few mutable statics in one class with no methods, so every
 * screen reads the same values directly. Request type codes are compared with the type passed to
 * getResult. String keys name Intent extras and SharedPreferences entries, so the writer and the
 * reader must use the same constant. The public static non-final fields are process-wide state
 * that any screen may change at any time with no locking, and they return to their initial values
 * when the process restarts.
 */
package com.jalvevex.singlemall.activity.base;

import com.jalvevex.singlemall.network.AppClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量: 请求类型码, Intent 参数名, SharedPreferences 键名, 以及几个全局变量.
 * Every key string is unique, so keys that travel in one Intent or one preference file never clash.
 */
public class Constant {

    /**
     * 请求类型码. AppClient passes them and the screens compare them in getResult, so each one
     * differs from the literal codes AppClient uses and from 404/405.
     */
    public static final int API_GET_PHONE_CODE_SUCCESS = 202;//获取登录验证码
    /**
     * The codes are small ints with gaps between them; a new code must not equal any code already
     * compared in a getResult, or two replies become indistinguishable.
     */
    public static final int API_POST_CODE_LOGIN_SUCCESS = 204;//验证码登录
    public static final int API_GET_PAY_PWD_PHONE_CODE_SUCCESS = 234;//找回支付密码验证码
    public static final int API_POST_DEL_SHOP_CART_SUCCESS = 240;//购物车删除
    /**
     * Upload completion uses a REQUEST_TYPE name rather than API_, but it sits in the same block
     * of getResult type codes as the ones above.
     */
    public static final int REQUEST_TYPE_UPLOAD_PICS = 250;//多图上传完成

    /**
     * Intent 参数
     */
    public static final String CONFIG_INENT_ORDER_BEAN_LIST = "config_intent_order_bean_list";
    /**
     * Each of these keys must be read with the extra type it was written with; Intent returns the
     * default for a key whose stored value has a different type.
     */
    public static final String CONFIG_INENT_ORDER_SUM_PRICE = "config_intent_order_sum_price";
    public static final String CONFIG_INENT_ORDER_ATTR = "config_intent_order_attr";
    public static final String CONFIG_INENT_IS_CASH_BACK = "config_intent_is_cash_back";
    public static final String CONFIG_INENT_IS_FROM_CASH_BACK_DETAIL = "config_intent_is_from_cash_back_detail";
    public static final String CONFIG_INENT_IS_ANOTHER_ONE = "config_intent_is_another_one";

    public static final String CONFIG_INTENT_ADDRESS_ID = "config_intent_address_id";
    public static final String CONFIG_INTENT_ADDRESS_NAME = "config_intent_address_name";
    public static final String CONFIG_INTENT_ADDRESS_PHONE = "config_intent_address_phone";
    public static final String CONFIG_INTENT_ADDRESS_DETAIL = "config_intent_address_detail";
    public static final String CONFIG_INTENT_ADDRESS_LAT = "config_intent_address_lat";
    public static final String CONFIG_INTENT_ADDRESS_LNG = "config_intent_address_lng";
    public static final String CONFIG_INTENT_ADDRESS_DISTRICTCODE = "config_intent_address_districtcode";

    public static final String CONFIG_INTENT_BUY_TYPE = "config_intent_buy_type";
    public static final String CONFIG_INTENT_CATEGORY_NAME = "config_intent_category_name";
    public static final String CONFIG_INTENT_CAMPAIGN_PIC = "config_intent_campaign_pic";
    public static final String CONFIG_INTENT_CAMPAIGN_ID = "config_intent_campaign_id";
    public static final String CONFIG_INTENT_COMPANY_DETAIL_URL = "config_intent_company_detail_url";
    public static final String CONFIG_INTENT_COUNTDOWN_TIME = "config_intent_countdown_time";
    public static final String CONFIG_INTENT_EVALUATE_FLAG = "config_intent_evaluate_flag";
    public static final String CONFIG_INTENT_GOODS_ID = "config_intent_goods_id";
    public static final String CONFIG_INTENT_ID = "config_intent_id";
    public static final String CONFIG_INTENT_IMG = "config_intent_img";
    public static final String CONFIG_INTENT_IS_CROWDFUNDING = "config_intent_is_crowdfunding";
    public static final String CONFIG_INTENT_IS_FROM_SEARCH = "config_intent_is_from_search";
    public static final String CONFIG_INTENT_LOGIN_FLAG = "config_intent_login_flag";
    public static final String CONFIG_INTENT_ORDER_CODE = "config_intent_order_code";
    public static final String CONFIG_INTENT_ORDER_ID = "config_intent_order_id";
    public static final String CONFIG_INTENT_ORDER_IS_COMPLETED = "config_intent_order_is_completed";
    public static final String CONFIG_INTENT_ORDER_IS_FANXIAN = "config_intent_order_is_fanxian";
    public static final String CONFIG_INTENT_ORDER_IS_FROM_ORDER = "config_intent_order_is_from_order";
    public static final String CONFIG_INTENT_ORDER_NUMBER = "config_intent_order_number";
    public static final String CONFIG_INTENT_ORDER_PRICE = "config_intent_order_price";
    public static final String CONFIG_INTENT_ORDER_FREIGHT = "config_intent_order_freight";
    public static final String CONFIG_INTENT_ORDER_NAME = "config_intent_order_name";
    public static final String CONFIG_INTENT_ORDER_SUM = "config_intent_order_sum";
    public static final String CONFIG_INTENT_PAY_CODE = "config_intent_pay_code";
    public static final String CONFIG_INTENT_PAY_MONEY = "config_intent_pay_money";
    public static final String CONFIG_INTENT_USER_RECHARGE_MONEY = "config_intent_user_recharge_money";
    public static final String CONFIG_IS_BACKTO_LIST = "config_is_backto_list";
    public static final String CONFIG_JUMP_FROM_REPORT = "config_jump_from_report";
    public static final String CONFIG_LOGIN_ACCOUTN = "config_login_account";

    /**
     * SharedPreferences 键 (CONFIG_IS_LOGIN, CROWDFUNDING_ID and IS_SEARCH_DIRECT also travel as
     * Intent extras)
     */
    public static final String CONFIG_IS_LOGIN = "config_is_login";
    /**
     * These keys only name entries; reading one that was never written returns the default given
     * at the call, as checkLogin does with false.
     */
    public static final String CONFIG_PREFERENCE_FLAG_ID = "config_preference_flag_id";
    public static final String CONFIG_PREFERENCE_GOODS_ID = "config_preference_goods_id";
    public static final String CONFIG_PREFERENCE_CROWDFUNDING_ID = "config_preference_crowdfunding_id";
    public static final String CONFIG_PREFERENCE_CROWDFUNDING_MONEY = "config_preference_crowdfunding_money";
    public static final String CONFIG_PREFERENCE_IS_SEARCH_DIRECT = "config_preference_is_search_direct";
    public static final String CONFIG_PREFERENCE_BANNER_CONTENT = "config_preference_banner_content";
    public static final String CONFIG_PREFERENCE_BANNER = "config_preference_banner";
    public static final String CONFIG_PREFERENCE_BANNER_TYPE = "config_preference_banner_type";
    public static final String CONFIG_PREFERENCE_COMPANY_INFO_CONTENT = "config_preference_company_info_content";
    public static final String CONFIG_PREFERENCE_CLOTH_TITLE = "config_preference_cloth_title";

    /**
     * 上传图片时的服务器目录
     */
    public static final String UPLOAD_TYPE_ORDER_REVIEW = "order_review";

    /**
     * 全局变量
     */
    public static boolean IS_FIXED_ADDRESS = false;//是否手动选择了城市
    /**
     * One int serves as both the stock count and the selected quantity, so whichever screen writes
     * last decides what the next reader sees.
     */
    public static int CURRENT_REST_NUM = 0;//当前库存/选择数量
    public static String CURRENT_ACCOUNT = "";
    public static String CURRENT_AVATAR = "";
    /**
     * Every screen shares this one list object, which keeps whatever was added earlier until
     * someone clears it, so photos of an earlier goods item remain unless cleared.
     */
    public static List<String> goodPhotos = new ArrayList<String>();//商品图片

    /**
     * 活动图片
     */
    public static final String[] campaginPic = {
            AppClient.BASE_URL + "img/blue.png",
            AppClient.BASE_URL + "img/blue.png",
            AppClient.BASE_URL + "img/blue.png"};

    /**
     * Like campaginPic, this array holds the same path three times, built at class load from
     * AppClient.BASE_URL. final fixes only the array reference, so its elements can still be
     * reassigned.
     */
    public static final String[] picArray = {
            AppClient.BASE_URL + "img/blue.png",
            AppClient.BASE_URL + "img/blue.png",
            AppClient.BASE_URL + "img/blue.png"};

    /**
     * 实名认证图片: 正面, 反面, 手持
     */
    public static final String[] shopApplyArray = {"身份证正面", "身份证反面", "手持身份证"};
}
