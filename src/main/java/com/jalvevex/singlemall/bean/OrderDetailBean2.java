/*
 * Holds one order's detail as a flat nested data object. It carries status text, an is_fanxian
 * string and a goods list. It also holds the username, mobile and address, the order code,
 * creation time, remark and payment method, plus four money amounts as doubles. The contact and
 * order fields sit directly on DataEntity, and everything is stored as set, with no validation or
 * computation.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class OrderDetailBean2 {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * order_status and is_fanxian are plain text with no allowed values defined here, so
         * callers compare the strings themselves.
         */
        private String order_status;
        private String is_fanxian;
        /**
         * goods reads null until setGoods is called; the list is stored as given, so later edits
         * to the caller's list show here.
         */
        private List<GoodsEntity> goods;
        private String username;
        private String mobile;
        private String address;
        private String order_code;
        /**
         * create_time is kept as a raw String with no date parsing.
         */
        private String create_time;
        private String remark;
        private String pay_method;
        /**
         * total_money, freight, voucher and other_discount are independent doubles, and none is
         * derived from the others or from the goods list. For goods priced 20.0 with count 3 plus
         * freight 5.0, total_money is still whatever setTotal_money stored, or 0.0 if it was never
         * set.
         */
        private double total_money;
        private double freight;
        private double voucher;
        /**
         * Because these amounts are doubles, sums of them can pick up binary rounding, as 0.1 plus
         * 0.2 gives 0.30000000000000004, so exact equality checks on computed totals can fail.
         */
        private double other_discount;

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setIs_fanxian(String is_fanxian) {
            this.is_fanxian = is_fanxian;
        }

        public void setGoods(List<GoodsEntity> goods) {
            this.goods = goods;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }

        public void setTotal_money(double total_money) {
            this.total_money = total_money;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public void setVoucher(double voucher) {
            this.voucher = voucher;
        }

        public void setOther_discount(double other_discount) {
            this.other_discount = other_discount;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getIs_fanxian() {
            return is_fanxian;
        }

        public List<GoodsEntity> getGoods() {
            return goods;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRemark() {
            return remark;
        }

        public String getPay_method() {
            return pay_method;
        }

        public double getTotal_money() {
            return total_money;
        }

        public double getFreight() {
            return freight;
        }

        public double getVoucher() {
            return voucher;
        }

        public double getOther_discount() {
            return other_discount;
        }

        public static class GoodsEntity {

            private int goods_id;
            private String title;
            private String img;
            /**
             * attrs is one String, not a structured list; any split into separate attributes
             * happens outside this class.
             */
            private String attrs;
            /**
             * price is a double and count an int for each goods line, and no line total is stored,
             * so a line with price 2.5 and count 3 has its 7.5 computed by the caller.
             */
            private double price;
            private int count;

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setAttrs(String attrs) {
                this.attrs = attrs;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getAttrs() {
                return attrs;
            }

            public double getPrice() {
                return price;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
