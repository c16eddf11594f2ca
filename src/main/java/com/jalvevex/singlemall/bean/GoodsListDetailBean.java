/*
 * Carries the fields for one goods item inside a nested data object: id, title, labels, rating,
 * sales counts, prices, stock figures and images. The outer class only holds and returns the
 * DataEntity reference. DataEntity keeps each value in a plain field with one setter and one
 * getter and applies no checks or conversions. Numeric fields that are never set read as 0 or 0.0,
 * and text fields read as null.
 */
package com.jalvevex.singlemall.bean;

public class GoodsListDetailBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int goods_id;
        private String title;
        private String feature_labels;
        private double mark;
        private int monthly_sales;
        private String price_label;
        private double price;
        /**
         * price is a double while market_price is held as text, so comparing the two needs
         * market_price parsed first, and Double.parseDouble throws on a null or non-numeric
         * market_price.
         */
        private String market_price;
        /**
         * sell_num and rest_num are independent ints that nothing here keeps consistent; any int
         * passed to their setters, a negative one included, is stored as given.
         */
        private int sell_num;
        private int rest_num;
        /**
         * images is one String rather than a list, and the class neither splits nor validates it.
         */
        private String images;

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFeature_labels(String feature_labels) {
            this.feature_labels = feature_labels;
        }

        public void setMark(double mark) {
            this.mark = mark;
        }

        public void setMonthly_sales(int monthly_sales) {
            this.monthly_sales = monthly_sales;
        }

        public void setPrice_label(String price_label) {
            this.price_label = price_label;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setSell_num(int sell_num) {
            this.sell_num = sell_num;
        }

        public void setRest_num(int rest_num) {
            this.rest_num = rest_num;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getTitle() {
            return title;
        }

        public String getFeature_labels() {
            return feature_labels;
        }

        public double getMark() {
            return mark;
        }

        public int getMonthly_sales() {
            return monthly_sales;
        }

        public String getPrice_label() {
            return price_label;
        }

        public double getPrice() {
            return price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public int getSell_num() {
            return sell_num;
        }

        public int getRest_num() {
            return rest_num;
        }

        public String getImages() {
            return images;
        }
    }
}
