/*
 * Holds a page of after-sale records: a data object with a record count and a list of entries.
 * Each entry gives an order code, a status, a content text and a creation time, all as strings.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class AfterSaleBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Independent of datas; nothing keeps it equal to the list's size.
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

            /**
             * Links the record to an order by its code string. No format is checked.
             */
            private String order_code;
            private String status;
            private String content;
            /**
             * A raw string; callers parse it if they need to compare or sort by time.
             */
            private String create_time;

            public void setOrder_code(String order_code) {
                this.order_code = order_code;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getOrder_code() {
                return order_code;
            }

            public String getStatus() {
                return status;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
