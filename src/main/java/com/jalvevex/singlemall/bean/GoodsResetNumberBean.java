/*
 * Holds a list of entries, each carrying only a rest_num count; the list reference is stored and
 * returned as given, and a list that was never set reads as null.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class GoodsResetNumberBean {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private int rest_num;

        public void setRest_num(int rest_num) {
            this.rest_num = rest_num;
        }

        public int getRest_num() {
            return rest_num;
        }
    }
}
