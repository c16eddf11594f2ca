/*
 * Holds a page of saved addresses: a wrapper with one data object, which carries a record count
 * and a list of entries. Each entry has an id, name, mobile, address, coordinates and status, all
 * as strings with plain setters and getters.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class AddressBean {

    /**
     * Null until setData is called, so callers of getData must handle null.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Stored as set and never derived from datas, so it can differ from datas.size(); for
         * example, 25 against a list of 10 entries.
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
            private String name;
            private String mobile;
            private String address;
            /**
             * Coordinates are strings and must be parsed before any numeric use. An unset value
             * stays null.
             */
            private String lat;
            private String lng;
            /**
             * Opaque string; no values are checked or mapped here.
             */
            private String status;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
