/*
 * Holds a total money string and a persons string under one data object.
 */
package com.jalvevex.singlemall.bean;

public class CrowdfundingSupportNumberBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String total_money;
        /**
         * A count kept as text; parse it before any arithmetic.
         */
        private String persons;

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public void setPersons(String persons) {
            this.persons = persons;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getPersons() {
            return persons;
        }
    }
}
