/*
 * Pairs a code string with a DataEntity of five strings: user_id, mobile, nickname, avatar and
 * token. The entity has only setters and getters, so each field stays null until set, and getData
 * returns null until setData is called.
 */
package com.jalvevex.singlemall.bean;

public class UserBean {

    /**
     * A String, so compare it with equals rather than ==.
     */
    private String code;
    private DataEntity data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String user_id;
        private String mobile;
        private String nickname;
        private String avatar;
        /**
         * Stored as given and returned unchanged; nothing here checks or clears it.
         */
        private String token;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getToken() {
            return token;
        }
    }
}
