/*
 * Holds a flat list of cities directly under data, each an id and a name as strings. There is no
 * count field, so the list size is the only count.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class CityBean {

    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String id;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
