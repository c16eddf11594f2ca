/*
 * Holds logistics data: a no string, a company string and a list of InfosEntity steps, each
 * pairing a time string with a context string. The steps stay in the list order given, and nothing
 * here sorts them by time.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class LogisticsDetailBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String no;
        private String company;
        private List<InfosEntity> infos;

        public void setNo(String no) {
            this.no = no;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setInfos(List<InfosEntity> infos) {
            this.infos = infos;
        }

        public String getNo() {
            return no;
        }

        public String getCompany() {
            return company;
        }

        public List<InfosEntity> getInfos() {
            return infos;
        }

        public static class InfosEntity {

            private String time;
            private String context;

            /**
             * Declaring this two-argument constructor removes the implicit no-argument one, so
             * every InfosEntity must be built with both time and context, and either may still be
             * null.
             */
            public InfosEntity(String time, String context) {
                this.time = time;
                this.context = context;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getTime() {
                return time;
            }

            public String getContext() {
                return context;
            }
        }
    }
}
