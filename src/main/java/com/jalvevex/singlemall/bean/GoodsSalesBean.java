/*
 * Holds goods sales records as a total count beside a list of entries, each with a nickname, an
 * int count and a create_time string; all values are stored as given.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class GoodsSalesBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * totalRecord is not computed from datas, and no sum of count is kept either: entries with
         * counts 2 and 3 leave no stored 5 anywhere, so any total of count must be added up by the
         * caller.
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

            private String nickname;
            private int count;
            private String create_time;

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getNickname() {
                return nickname;
            }

            public int getCount() {
                return count;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
