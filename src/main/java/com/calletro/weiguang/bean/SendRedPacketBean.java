/*
 * Models a summary reply made of two totals kept as text and a list of rows, one per packet. Each
 * row has its own id, money, time, text, place names, q_num and a single picture address.
 */
package com.calletro.weiguang.bean;

import java.util.List;

/**
 * In ListBean, intro_pic is a single picture URL.
 */
public class SendRedPacketBean {

    /**
     * Both totals are strings as received, so parse them before doing arithmetic.
     */
    private String allMoney;
    private String allOpenUser;
    /**
     * Null until set, so check it before iterating.
     */
    private List<ListBean> list;

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public String getAllOpenUser() {
        return allOpenUser;
    }

    public void setAllOpenUser(String allOpenUser) {
        this.allOpenUser = allOpenUser;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so rows are created on their own without an enclosing SendRedPacketBean instance.
     */
    public static class ListBean {
        private String id;
        private String money;
        private String createtime;
        private String intro;
        /**
         * The place names belong to each row, not to the summary.
         */
        private String city;
        private String country;
        private String q_num;
        /**
         * A single URL string, whereas RedPacketInfoBean keeps intro_pic as a list; a JSON array
         * in this field would not map onto it.
         */
        private String intro_pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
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

        public String getQ_num() {
            return q_num;
        }

        public void setQ_num(String q_num) {
            this.q_num = q_num;
        }

        public String getIntro_pic() {
            return intro_pic;
        }

        public void setIntro_pic(String intro_pic) {
            this.intro_pic = intro_pic;
        }
    }
}
