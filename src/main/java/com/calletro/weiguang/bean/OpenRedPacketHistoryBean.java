/*
 * Holds a history of opened red packets: a total and a largest amount as strings, plus a list of
 * entries. Each ListBean records one packet: hid, the amount, the time, intro, city and country,
 * and the strings fb_nickname, fb_pic and intro_pic. The totals are stored as given and are not
 * derived from the list here, so nothing keeps them equal to a sum over it.
 */
package com.calletro.weiguang.bean;

import java.util.List;

/**
 * In ListBean, money is a double and intro_pic a single picture URL.
 */
public class OpenRedPacketHistoryBean {

    /**
     * Kept as text; to compare it with the money of a ListBean, which is a double, parse it first,
     * so "3.50" becomes 3.5.
     */
    private String allMoney;
    private String maxMoney;
    /**
     * Null until set, so callers must handle null and an empty list alike.
     */
    private List<ListBean> list;

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String hid;
        /**
         * A primitive double, so an amount that was never set reads 0.0, not null; printed as is,
         * 2.5 shows as "2.5" rather than "2.50", so callers format it themselves.
         */
        private double money;
        private String createtime;
        private String intro;
        private String city;
        private String country;
        private String fb_nickname;
        private String fb_pic;
        private String intro_pic;

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getFb_nickname() {
            return fb_nickname;
        }

        public void setFb_nickname(String fb_nickname) {
            this.fb_nickname = fb_nickname;
        }

        public String getFb_pic() {
            return fb_pic;
        }

        public void setFb_pic(String fb_pic) {
            this.fb_pic = fb_pic;
        }

        public String getIntro_pic() {
            return intro_pic;
        }

        public void setIntro_pic(String intro_pic) {
            this.intro_pic = intro_pic;
        }
    }
}
