/*
 * Holds a certification status string and a reason string under one data object.
 */
package com.jalvevex.singlemall.bean;

public class CertificationStatusBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String status;
        /**
         * Kept alongside status whatever its value; no rule here ties the two together.
         */
        private String reason;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }
    }
}
