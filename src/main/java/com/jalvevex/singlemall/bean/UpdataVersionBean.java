/*
 * Holds one DataEntity with two strings, url and comment. Both strings stay null until set, and
 * getData returns null until setData is called.
 */
package com.jalvevex.singlemall.bean;

public class UpdataVersionBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String url;
        private String comment;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getUrl() {
            return url;
        }

        public String getComment() {
            return comment;
        }
    }
}
