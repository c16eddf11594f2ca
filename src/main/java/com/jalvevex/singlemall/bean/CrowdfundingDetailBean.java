/*
 * Holds one crowdfunding item under data: an int id, title, a double money, an images string and a
 * description.
 */
package com.jalvevex.singlemall.bean;

public class CrowdfundingDetailBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int id;
        private String title;
        /**
         * A primitive double, unlike the string amounts in other beans, so it reads 0.0 when unset
         * and never null.
         */
        private double money;
        /**
         * One string, not a list, even if several images are meant; any splitting is left to
         * callers.
         */
        private String images;
        private String description;

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getMoney() {
            return money;
        }

        public String getImages() {
            return images;
        }

        public String getDescription() {
            return description;
        }
    }
}
