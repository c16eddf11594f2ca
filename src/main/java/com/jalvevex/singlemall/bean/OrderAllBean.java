/*
 * Holds a list of order records beside a separately set totalRecord count, inside a nested data
 * object. Each DatasEntity gathers goods details (title, price, count, labels, image), order
 * details (status, codes, payment status) and further fields such as attrs and over_time. The
 * fields are filled either through one 19-argument constructor or through per-field setters. No
 * value is derived from another: prices, counts and totals are stored exactly as passed.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class OrderAllBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * totalRecord is independent of datas; setting a two-entry list leaves it at 0 until
         * setTotalRecord is called, so it must not be read as datas.size().
         */
        private int totalRecord;
        private List<DatasEntity> datas;

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public void setDatas(List<DatasEntity> datas) {
            this.datas = datas;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public List<DatasEntity> getDatas() {
            return datas;
        }

        /**
         * DatasEntity declares only the all-fields constructor, so Java gives it no no-argument
         * constructor, and every instance must supply all 19 values up front.
         */
        public static class DatasEntity {

            private int id;
            private String title;
            private double price;
            private int count;
            /**
             * price is a double while market_price is text; comparing them needs market_price
             * parsed, and Double.parseDouble throws on null or non-numeric text.
             */
            private String market_price;
            private String feature_labels;
            private int goods_id;
            private String freight;
            private String img;
            private String price_label;
            private String status;
            private String pay_code;
            private String order_code;
            private double mark;
            /**
             * total_money is stored as passed and is never computed from price and count: a record
             * built with price 12.5 and count 2 keeps whatever total_money the caller supplied,
             * not 25.0.
             */
            private double total_money;
            /**
             * is_fanxian is a String rather than a boolean, so callers test its text, and no
             * allowed values are defined here.
             */
            private String is_fanxian;
            /**
             * pay_status is kept apart from status, and neither is set from the other, so updating
             * one leaves the other unchanged.
             */
            private String pay_status;
            private String attrs;
            /**
             * over_time is a raw string; this class does no date parsing and no comparison with
             * the current time.
             */
            private String over_time;

            /**
             * Arguments are positional, and many neighbours share a type: market_price and
             * feature_labels are both Strings, the run from freight through order_code is all
             * Strings, and mark and total_money are both doubles. Swapping two of them therefore
             * still compiles and silently stores values in the wrong fields. Keep call sites in
             * exactly this order.
             */
            public DatasEntity(int id, String title, double price, int count, String market_price, String feature_labels, int goods_id, String freight, String img, String price_label, String status, String pay_code, String order_code, double mark, double total_money, String is_fanxian, String pay_status, String attrs, String over_time) {
                this.id = id;
                this.title = title;
                this.price = price;
                this.count = count;
                this.market_price = market_price;
                this.feature_labels = feature_labels;
                this.goods_id = goods_id;
                this.freight = freight;
                this.img = img;
                this.price_label = price_label;
                this.status = status;
                this.pay_code = pay_code;
                this.order_code = order_code;
                this.mark = mark;
                this.total_money = total_money;
                this.is_fanxian = is_fanxian;
                this.pay_status = pay_status;
                this.attrs = attrs;
                this.over_time = over_time;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setFeature_labels(String feature_labels) {
                this.feature_labels = feature_labels;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setPrice_label(String price_label) {
                this.price_label = price_label;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setPay_code(String pay_code) {
                this.pay_code = pay_code;
            }

            public void setOrder_code(String order_code) {
                this.order_code = order_code;
            }

            public void setMark(double mark) {
                this.mark = mark;
            }

            public void setTotal_money(double total_money) {
                this.total_money = total_money;
            }

            public void setIs_fanxian(String is_fanxian) {
                this.is_fanxian = is_fanxian;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public void setAttrs(String attrs) {
                this.attrs = attrs;
            }

            public void setOver_time(String over_time) {
                this.over_time = over_time;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public double getPrice() {
                return price;
            }

            public int getCount() {
                return count;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getFeature_labels() {
                return feature_labels;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getFreight() {
                return freight;
            }

            public String getImg() {
                return img;
            }

            public String getPrice_label() {
                return price_label;
            }

            public String getStatus() {
                return status;
            }

            public String getPay_code() {
                return pay_code;
            }

            public String getOrder_code() {
                return order_code;
            }

            public double getMark() {
                return mark;
            }

            public double getTotal_money() {
                return total_money;
            }

            public String getIs_fanxian() {
                return is_fanxian;
            }

            public String getPay_status() {
                return pay_status;
            }

            public String getAttrs() {
                return attrs;
            }

            public String getOver_time() {
                return over_time;
            }
        }
    }
}
