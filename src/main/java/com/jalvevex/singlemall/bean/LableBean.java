/*
 * Holds an id and name pair plus an optional list of nested id and name entries, and is declared
 * Serializable. The constructor sets only id and name, so data reads null until setData is called.
 */
package com.jalvevex.singlemall.bean;

import java.io.Serializable;
import java.util.List;

public class LableBean implements Serializable {

    private String id;
    private String name;
    /**
     * data keeps the list reference passed to setData without copying it, so a caller that later
     * adds entries to that list changes what getData returns.
     */
    private List<DataEntity> data;

    public LableBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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
