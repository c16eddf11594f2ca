/*
 * Holds the banner list directly under data. Each item has an image string, a goods id and a type,
 * all kept as strings.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class BannerBean {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String img;
        /**
         * A string here, unlike GoodsCategoryBean, where goods_id is an int. Convert before
         * comparing the two.
         */
        private String goods_id;
        /**
         * Opaque string; any meaning callers give it is not checked here.
         */
        private String type;

        public void setImg(String img) {
            this.img = img;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImg() {
            return img;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getType() {
            return type;
        }
    }
}
