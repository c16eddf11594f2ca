/*
 * Holds a list of attributes, each a title with its list of string values. The list sits directly
 * under data, without the count-and-list wrapper other beans use.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class AttrBean {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String title;
        /**
         * Values keep the order they were set in, and duplicates are not removed.
         */
        private List<String> value;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getValue() {
            return value;
        }
    }
}
