/*
 * Carries an action string plus at most one payload chosen by the constructor: a message, a cart
 * goods entry or a CountBean. Each constructor leaves the other payload fields null, so receivers
 * should read only the field that matches the action. Setters can fill further fields afterwards.
 */
package com.jalvevex.singlemall.bean;

public class EventBean {

    /**
     * Every constructor sets this, so it is the one field present on each event.
     */
    private String action;
    private String msg;
    private ShopCartBean.DataEntity.DatasEntity goodBean;
    private CountBean count;

    public EventBean(String action) {
        this.action = action;
    }

    public EventBean(String action, String msg) {
        this.action = action;
        this.msg = msg;
    }

    /**
     * For example, EventBean(action, goodBean) leaves msg and count null.
     */
    public EventBean(String action, ShopCartBean.DataEntity.DatasEntity goodBean) {
        this.action = action;
        this.goodBean = goodBean;
    }

    public EventBean(String action, CountBean count) {
        this.action = action;
        this.count = count;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setGoodBean(ShopCartBean.DataEntity.DatasEntity goodBean) {
        this.goodBean = goodBean;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    public String getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }

    public ShopCartBean.DataEntity.DatasEntity getGoodBean() {
        return goodBean;
    }

    public CountBean getCount() {
        return count;
    }
}
