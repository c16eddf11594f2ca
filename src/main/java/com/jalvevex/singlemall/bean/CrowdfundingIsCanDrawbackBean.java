/*
 * Holds a top-level code string beside a data object that carries one string amount.
 */
package com.jalvevex.singlemall.bean;

public class CrowdfundingIsCanDrawbackBean {

    /**
     * Sits outside data, so it can be read even when data is null.
     */
    private String code;
    private DataEntity data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String zhongchou_money;

        public void setZhongchou_money(String zhongchou_money) {
            this.zhongchou_money = zhongchou_money;
        }

        public String getZhongchou_money() {
            return zhongchou_money;
        }
    }
}
