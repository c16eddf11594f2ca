package com.jalvevex.singlemall.util;

import com.google.gson.Gson;
import com.jalvevex.singlemall.bean.OrderDetailBean;

/**
 * JSON 解析
 */
public class JsonUtil {

    /**
     * 订单详情: returns the reply's data, or null when the reply is empty.
     */
    public static OrderDetailBean.DataEntity getOrderDetailBean(String json) {
        OrderDetailBean bean = new Gson().fromJson(json, OrderDetailBean.class);
        return bean == null ? null : bean.getData();
    }
}
