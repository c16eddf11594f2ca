/*
 * Holds a payment summary: one pay code, a list of order codes and the amount to pay, under a
 * single data object.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class CalcBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String pay_code;
        /**
         * One pay_code sits beside this whole list, so a single value here can go with several
         * order codes.
         */
        private List<String> order_codes;
        /**
         * A string amount; parse it before using it as a number.
         */
        private String need_pay;

        public void setPay_code(String pay_code) {
            this.pay_code = pay_code;
        }

        public void setOrder_codes(List<String> order_codes) {
            this.order_codes = order_codes;
        }

        public void setNeed_pay(String need_pay) {
            this.need_pay = need_pay;
        }

        public String getPay_code() {
            return pay_code;
        }

        public List<String> getOrder_codes() {
            return order_codes;
        }

        public String getNeed_pay() {
            return need_pay;
        }
    }
}
