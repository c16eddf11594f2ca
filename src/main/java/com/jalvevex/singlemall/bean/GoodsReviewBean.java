/*
 * Holds goods reviews as a total count beside a list of entries, each with a nickname, a double
 * mark, content text and a create_time string. Values pass through the setters unchanged.
 */
package com.jalvevex.singlemall.bean;

import java.util.List;

public class GoodsReviewBean {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * totalRecord is set on its own and is not derived from datas; after setDatas with a
         * three-entry list it still reads 0 unless setTotalRecord was also called, so callers must
         * not assume it equals datas.size().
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
            private double mark;
            private String content;
            /**
             * create_time stays a raw String with no date parsing, so ordering or formatting
             * entries by time is left to the caller.
             */
            private String create_time;

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setMark(double mark) {
                this.mark = mark;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getNickname() {
                return nickname;
            }

            public double getMark() {
                return mark;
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
