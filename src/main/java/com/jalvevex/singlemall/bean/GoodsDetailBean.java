/*
 * Wraps a single goods description inside a nested data object; callers read it through
 * getData().getDescription(), which throws NullPointerException until setData has been called.
 */
package com.jalvevex.singlemall.bean;

public class GoodsDetailBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String description;

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }
}
