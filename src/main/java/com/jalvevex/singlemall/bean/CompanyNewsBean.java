/*
 * Holds a page of news items under data: a record count and a list. Each item has an id, a title,
 * an image and a creation time as strings.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class CompanyNewsBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Not derived from datas; it is whatever value was set.
         */
        private int totalRecord;
        private List<DatasEntity> datas;

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public void setDatas(List<DatasEntity> datas) {
            this.datas = datas;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public List<DatasEntity> getDatas() {
            return datas;
        }

        public static class DatasEntity {

            private String id;
            private String title;
            /**
             * An image reference kept as a plain string; it may be null when unset.
             */
            private String img;
            /**
             * Raw time text; parse it before any date comparison.
             */
            private String create_time;

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
