/*
 * Holds the detail view of one shop circle post: the poster's avatar and nickname, the poster and
 * post texts, contact data, creation time, visit count and pictures. Unlike BusinessCircleItemBean
 * it carries no id, but it adds createtime and visit_num.
 */
package com.calletro.weiguang.bean;

import java.util.List;

/**
 * is_collection is an int here (1 = collected), unlike the String in the list beans. pic is the photo list.
 */
public class BusinessDetailsBean {

    private String user_pic;
    /**
     * As a primitive int it defaults to 0 when never set, so a missing value reads as not
     * collected.
     */
    private int is_collection;
    private String intro;
    /**
     * Text about the poster, beside intro, which is the post's own text.
     */
    private String user_intro;
    private String address;
    private String phone;
    private String link;
    /**
     * createtime and visit_num stay strings as given; nothing here parses them into a date or a
     * number.
     */
    private String createtime;
    private String nickname;
    private String visit_num;
    /**
     * Null until set, so a caller showing pictures must handle null as well as an empty list.
     */
    private List<String> pic;

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUser_intro() {
        return user_intro;
    }

    public void setUser_intro(String user_intro) {
        this.user_intro = user_intro;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(String visit_num) {
        this.visit_num = visit_num;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }
}
