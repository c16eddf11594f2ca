/*
 * Models a paged list of shops as three nested layers. ShopBean carries a code string and a
 * DataEntity. DataEntity carries paging numbers and a list of DatasEntity, and each DatasEntity
 * describes one shop. Every member is a plain get/set pair, and nothing here computes, checks or
 * pages the data itself. A shop entry must be built through one of two constructors, which both
 * require id, name, image and address; all other shop fields are filled through setters
 * afterwards.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class ShopBean {

    /**
     * Stays null until setData is called, so callers of getData must handle null.
     */
    private DataEntity data;
    /**
     * Stored as given; no code here checks or interprets the code value.
     */
    private String code;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    /**
     * Paging figures are stored independently. Nothing keeps totalPage consistent with totalRecord
     * and pageSize; for example, 45 records at 10 per page would need a totalPage of 5 supplied by
     * the caller.
     */
    public static class DataEntity {

        private int pageSize;
        private int pageNumber;
        private int totalRecord;
        private int totalPage;
        /**
         * setDatas keeps the given list reference, and getDatas returns that same list, so changes
         * through either one show up in both.
         */
        private List<DatasEntity> datas;

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setDatas(List<DatasEntity> datas) {
            this.datas = datas;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<DatasEntity> getDatas() {
            return datas;
        }

        /**
         * Has no no-arg constructor, so every instance must come from one of the two constructors
         * below.
         */
        public static class DatasEntity {
            /**
             * Both mark and money are doubles that read 0.0 until set.
             */
            private double mark;
            private String discount_label;
            private int monthly_sales;
            private double money;
            private int shop_id;
            private String shopname;
            private String img;
            private String address;
            private String runningStatus;
            private String ps_time;
            private String distance;

            /**
             * Leaves distance, runningStatus, discount_label and ps_time null, and mark, money and
             * monthly_sales at zero.
             */
            public DatasEntity(int shop_id, String shopname, String img, String address) {
                this.shop_id = shop_id;
                this.shopname = shopname;
                this.img = img;
                this.address = address;
            }

            /**
             * Same as the four-argument constructor, but distance is also set at creation.
             */
            public DatasEntity(int shop_id, String shopname, String img, String address, String distance) {
                this.shop_id = shop_id;
                this.shopname = shopname;
                this.img = img;
                this.address = address;
                this.distance = distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setShop_id(int shop_id) {
                this.shop_id = shop_id;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setRunningStatus(String runningStatus) {
                this.runningStatus = runningStatus;
            }

            public void setDiscount_label(String discount_label) {
                this.discount_label = discount_label;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setMark(double mark) {
                this.mark = mark;
            }

            public void setPs_time(String ps_time) {
                this.ps_time = ps_time;
            }

            public void setShopname(String shopname) {
                this.shopname = shopname;
            }

            public void setMonthly_sales(int monthly_sales) {
                this.monthly_sales = monthly_sales;
            }

            /**
             * Returns null for entries made with the four-argument constructor unless setDistance
             * was called.
             */
            public String getDistance() {
                return distance;
            }

            public int getShop_id() {
                return shop_id;
            }

            public String getAddress() {
                return address;
            }

            public String getRunningStatus() {
                return runningStatus;
            }

            public String getDiscount_label() {
                return discount_label;
            }

            public double getMoney() {
                return money;
            }

            public String getImg() {
                return img;
            }

            public double getMark() {
                return mark;
            }

            public String getPs_time() {
                return ps_time;
            }

            public String getShopname() {
                return shopname;
            }

            /**
             * Accessor names keep the underscore form of their fields, such as getShop_id and
             * getMonthly_sales. Any property names derived from these accessors therefore include
             * the underscores.
             */
            public int getMonthly_sales() {
                return monthly_sales;
            }

        }
    }
}
