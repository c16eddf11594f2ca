/*
 * Three-level holder for a cart listing: the outer object carries one DataEntity, which pairs a
 * record count with a list of DatasEntity rows, one row per entry. The outer and middle levels
 * have only default constructors and setters, so their fields stay null or zero until set. Only
 * DatasEntity implements Serializable, so a single row can be serialized without its containers.
 * DatasEntity declares only its ten-argument constructor, so Java supplies no no-argument one for
 * it.
 */
package com.jalvevex.singlemall.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCartBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Set separately from datas, so nothing here keeps it equal to datas.size().
         */
        private int totalRecord;
        /**
         * Null until setDatas is called, so callers must check it before iterating.
         */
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

        public static class DatasEntity implements Serializable {

            private String title;
            /**
             * price and mark are doubles while market_price is a String, so comparing price with
             * market_price means parsing market_price first.
             */
            private double price;
            private int cart_id;
            private int count;
            private String market_price;
            private String feature_labels;
            private int goods_id;
            private String price_label;
            private double mark;
            private String img;

            /**
             * Arguments follow the field order. Swapping the two int ids (cart_id, goods_id) or
             * the two doubles (price, mark) still compiles but stores values in the wrong fields,
             * so match positions exactly.
             */
            public DatasEntity(String title, double price, int cart_id, int count, String market_price, String feature_labels, int goods_id, String price_label, double mark, String img) {
                this.title = title;
                this.price = price;
                this.cart_id = cart_id;
                this.count = count;
                this.market_price = market_price;
                this.feature_labels = feature_labels;
                this.goods_id = goods_id;
                this.price_label = price_label;
                this.mark = mark;
                this.img = img;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setCart_id(int cart_id) {
                this.cart_id = cart_id;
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

            public void setPrice_label(String price_label) {
                this.price_label = price_label;
            }

            public void setMark(double mark) {
                this.mark = mark;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public double getPrice() {
                return price;
            }

            public int getCart_id() {
                return cart_id;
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

            public String getPrice_label() {
                return price_label;
            }

            public double getMark() {
                return mark;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
