/*
 * Wraps one DataEntity holding only an int totalRecord, which is 0 until set; getData returns null
 * until setData is called.
 */
package com.jalvevex.singlemall.bean;

public class VoucherBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int totalRecord;

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public int getTotalRecord() {
            return totalRecord;
        }
    }
}
