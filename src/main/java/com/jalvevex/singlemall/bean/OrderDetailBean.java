/*
 * Holds the detail of one order as a nested data object grouping five parts: an OrderEntity with
 * status, code, pickup time, type and remark; a list of LogisticsEntity status and time steps; a
 * list of GoodsEntity lines; an AddrEntity with name, mobile and address; and a PayInfoEntity with
 * the money figures. A goodsNum string sits beside them. Each part is a plain holder filled
 * through setters. Any part never set reads as null, so callers reading through getData() must
 * null-check each level.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class OrderDetailBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * order, addr and payInfo are single objects while logistics and goods are lists; a list
         * never set reads as null rather than empty, so loops over it need a null check first.
         */
        private OrderEntity order;
        /**
         * logistics is kept in the order given, and nothing sorts the steps by their time strings.
         */
        private List<LogisticsEntity> logistics;
        private List<GoodsEntity> goods;
        private AddrEntity addr;
        /**
         * goodsNum is a String set on its own and is not computed from goods: with three
         * GoodsEntity lines whose counts are 1, 2 and 2, nothing here yields 3 or 5, and goodsNum
         * holds only what was set.
         */
        private String goodsNum;
        private PayInfoEntity payInfo;

        public void setOrder(OrderEntity order) {
            this.order = order;
        }

        public void setLogistics(List<LogisticsEntity> logistics) {
            this.logistics = logistics;
        }

        public void setGoods(List<GoodsEntity> goods) {
            this.goods = goods;
        }

        public void setAddr(AddrEntity addr) {
            this.addr = addr;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setPayInfo(PayInfoEntity payInfo) {
            this.payInfo = payInfo;
        }

        public OrderEntity getOrder() {
            return order;
        }

        public List<LogisticsEntity> getLogistics() {
            return logistics;
        }

        public List<GoodsEntity> getGoods() {
            return goods;
        }

        public AddrEntity getAddr() {
            return addr;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public PayInfoEntity getPayInfo() {
            return payInfo;
        }

        public static class OrderEntity {

            /**
             * status and type are Strings with no fixed set of values defined here, so callers
             * compare the text themselves.
             */
            private String status;
            private String code;
            /**
             * pickupTime is a raw string, not a parsed date.
             */
            private String pickupTime;
            private String type;
            private String remark;

            public void setStatus(String status) {
                this.status = status;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setPickupTime(String pickupTime) {
                this.pickupTime = pickupTime;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getStatus() {
                return status;
            }

            public String getCode() {
                return code;
            }

            public String getPickupTime() {
                return pickupTime;
            }

            public String getType() {
                return type;
            }

            public String getRemark() {
                return remark;
            }
        }

        public static class LogisticsEntity {

            private String status;
            private String time;

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }
        }

        public static class GoodsEntity {

            private String title;
            private String img;
            private int count;
            /**
             * count is an int but price is a String, so a line total such as count 2 times price
             * "9.90" needs the price parsed before multiplying.
             */
            private String price;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public int getCount() {
                return count;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class AddrEntity {

            private String name;
            /**
             * mobile and address are free text with no format checks; an empty or null value is
             * stored unchanged.
             */
            private String mobile;
            private String address;

            public void setName(String name) {
                this.name = name;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setAddress(String address) {
                this.address = address;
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
        }

        /**
         * All five money figures are Strings, and no relation among them is enforced: total,
         * payment, freight, voucher and discount are each stored as given, so for total "100",
         * freight "10" and voucher "5" the class does not check payment against any combination of
         * the others.
         */
        public static class PayInfoEntity {

            private String total;
            private String payment;
            private String freight;
            private String voucher;
            private String discount;

            public void setTotal(String total) {
                this.total = total;
            }

            public void setPayment(String payment) {
                this.payment = payment;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public void setVoucher(String voucher) {
                this.voucher = voucher;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getTotal() {
                return total;
            }

            public String getPayment() {
                return payment;
            }

            public String getFreight() {
                return freight;
            }

            public String getVoucher() {
                return voucher;
            }

            public String getDiscount() {
                return discount;
            }
        }
    }
}
