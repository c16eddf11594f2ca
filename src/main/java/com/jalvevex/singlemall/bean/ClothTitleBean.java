/*
 * Holds a list of navigation entries under data. Each entry carries only a category id string.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class ClothTitleBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<NavsEntity> navs;

        public void setNavs(List<NavsEntity> navs) {
            this.navs = navs;
        }

        public List<NavsEntity> getNavs() {
            return navs;
        }

        public static class NavsEntity {

            /**
             * A string id; callers needing a number must parse it.
             */
            private String categoryId;

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryId() {
                return categoryId;
            }
        }
    }
}
