/*
 * Carries per-shop checkout inputs: voucher id, shop id, freight, voucher amount and remark, all
 * given at construction and replaceable by setters.
 */
package com.jalvevex.singlemall.bean;

public class CartCalcBean {

    private int voucherId;
    private int shopId;
    private double freight;
    /**
     * Boxed Double, so it can hold null. Freight is a primitive double and can never be null; it
     * defaults to 0.0 if never assigned.
     */
    private Double voucherMoney;
    /**
     * Free text that may be null or empty; nothing here trims or limits it.
     */
    private String remark;

    public CartCalcBean(int voucherId, int shopId, double freight, Double voucherMoney, String remark) {
        this.voucherId = voucherId;
        this.shopId = shopId;
        this.freight = freight;
        this.voucherMoney = voucherMoney;
        this.remark = remark;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setVoucherMoney(Double voucherMoney) {
        this.voucherMoney = voucherMoney;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public int getShopId() {
        return shopId;
    }

    public double getFreight() {
        return freight;
    }

    public Double getVoucherMoney() {
        return voucherMoney;
    }

    public String getRemark() {
        return remark;
    }
}
