/*
 * Holds a page of goods under data: a record count and a list of items. Each item has an int goods
 * id, an image, a title, feature labels, a double price, a string market price and an int monthly
 * sales figure.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class GoodsCategoryBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Set on its own and not computed from datas, so it can differ from the list size.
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

        public static class DatasEntity {

            /**
             * An int here, while BannerBean keeps goods_id as a string. Matching the two needs a
             * conversion.
             */
            private int goods_id;
            private String img;
            private String title;
            /**
             * A single string; splitting it into separate labels is left to callers.
             */
            private String feature_labels;
            /**
             * Price is a double but market_price is a string, so comparing them means parsing
             * market_price first.
             */
            private double price;
            private String market_price;
            /**
             * A primitive int that reads 0 when never set.
             */
            private int monthly_sales;

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setFeature_labels(String feature_labels) {
                this.feature_labels = feature_labels;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setMonthly_sales(int monthly_sales) {
                this.monthly_sales = monthly_sales;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getFeature_labels() {
                return feature_labels;
            }

            public double getPrice() {
                return price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public int getMonthly_sales() {
                return monthly_sales;
            }
        }
    }
}
