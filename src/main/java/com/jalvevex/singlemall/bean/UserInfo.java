/*
 * Pairs a code string with a DataEntity of ten account fields. money, zhongchou_money and
 * bonus_points are doubles and read 0.0 until set. The rest, including inBlacklist, login_status,
 * voucherNum and team_persons, are Strings that read null until set. A number held in one of those
 * strings must be parsed, and a missing value checked for null.
 */
package com.jalvevex.singlemall.bean;

public class UserInfo {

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

        /**
         * A double cannot hold a value such as 0.1 exactly, so format it before display instead of
         * printing the raw value.
         */
        private double money;
        private String awards;
        private String team_persons;
        /**
         * Held as text rather than a boolean, so testing it means comparing strings, and it is
         * null when never set.
         */
        private String inBlacklist;
        private String nickname;
        /**
         * A count kept as text; parse it before comparing with zero.
         */
        private String voucherNum;
        private String login_status;
        /**
         * Follows the same double rules as money: 0.0 by default and inexact for decimal
         * fractions.
         */
        private double zhongchou_money;
        private double bonus_points;
        private String avatar;

        public void setMoney(double money) {
            this.money = money;
        }

        public void setAwards(String awards) {
            this.awards = awards;
        }

        public void setTeam_persons(String team_persons) {
            this.team_persons = team_persons;
        }

        public void setInBlacklist(String inBlacklist) {
            this.inBlacklist = inBlacklist;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setVoucherNum(String voucherNum) {
            this.voucherNum = voucherNum;
        }

        public void setLogin_status(String login_status) {
            this.login_status = login_status;
        }

        public void setZhongchou_money(double zhongchou_money) {
            this.zhongchou_money = zhongchou_money;
        }

        public void setBonus_points(double bonus_points) {
            this.bonus_points = bonus_points;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public double getMoney() {
            return money;
        }

        public String getAwards() {
            return awards;
        }

        public String getTeam_persons() {
            return team_persons;
        }

        public String getInBlacklist() {
            return inBlacklist;
        }

        public String getNickname() {
            return nickname;
        }

        public String getVoucherNum() {
            return voucherNum;
        }

        public String getLogin_status() {
            return login_status;
        }

        public double getZhongchou_money() {
            return zhongchou_money;
        }

        public double getBonus_points() {
            return bonus_points;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
