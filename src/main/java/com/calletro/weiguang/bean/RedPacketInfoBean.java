/*
 * Carries the details of one red packet as plain fields, each with a getter and setter: its text,
 * the author's nickname and picture, creation time, counters and flags, the area it covers, its
 * picture list and its money amounts. Every scalar field except area_type is a String, so numeric
 * or boolean use needs parsing or string comparison by the caller.
 */
package com.calletro.weiguang.bean;

import java.util.List;

/**
 * area_type: 1 = the same city, 2 = within one kilometre, 3 = the same district. is_collection is "1" or "0".
 * intro_pic is a list of picture URLs.
 */
public class RedPacketInfoBean {

    private String id;
    private String intro;
    private String nickname;
    private String pic;
    private String createtime;
    private String q_num;
    private String link;
    /**
     * Kept as text, so any check on it is a string comparison, not a boolean test.
     */
    private String is_praise;
    private String is_collection;
    /**
     * The one scalar held as an int, so callers compare it numerically against the codes in the
     * class comment; an unset value reads 0, which matches none of them.
     */
    private int area_type;
    /**
     * A list here, unlike SendRedPacketBean.ListBean, where intro_pic is one string; it is null
     * until set.
     */
    private List<String> intro_pic;
    /**
     * balance, money and charge are strings as received, so they must be parsed before any
     * arithmetic.
     */
    private String balance;
    private String money;
    private String charge;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getQ_num() {
        return q_num;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public int getArea_type() {
        return area_type;
    }

    public void setArea_type(int area_type) {
        this.area_type = area_type;
    }

    public List<String> getIntro_pic() {
        return intro_pic;
    }

    public void setIntro_pic(List<String> intro_pic) {
        this.intro_pic = intro_pic;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
