/*
 * Wraps the page in a data object whose totalRecord is stored beside the list, not computed from
 * it, so it can exceed the number of entries present.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

/**
 * One page of account records (balance, points or crowdfunding balance), as the bill lists read
 * them: title, signed amount and time of each record.
 */
public class BillBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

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

            private String title;
            /**
             * The amount is text, so any sign and decimal places arrive as characters. Parse it
             * before arithmetic or comparison.
             */
            private String money;
            private String time;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
