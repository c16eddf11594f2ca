/*
 * Holds one detail record under data: contact name, mobile and address, plus image, title, money,
 * remark and payment method, all as strings.
 */
package com.jalvevex.singlemall.bean;

public class CrowdDetailBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String name;
        private String mobile;
        private String address;
        private String img;
        private String title;
        /**
         * Text rather than a number here; parse it before any calculation.
         */
        private String money;
        private String remark;
        /**
         * Opaque string; no values are checked here.
         */
        private String pay_method;

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public String getPay_method() {
            return pay_method;
        }
    }
}
