/*
 * Carries one post of a shop's circle for list display: the post id, the poster's avatar, nickname
 * and profile text, the post text, a collected flag, pictures and contact data. It only stores
 * values and nothing checks them, so every field stays null until set.
 */
package com.calletro.weiguang.bean;

import java.util.List;

/**
 * pic is the photo strip (a list), user_pic the avatar. is_collection is "1" or "0".
 */
public class BusinessCircleItemBean {

    private String id;
    private String user_pic;
    private String nickname;
    private String user_intro;
    /**
     * The post's own text, while user_intro above describes the poster.
     */
    private String intro;
    /**
     * Kept as a String, so tests need equals on its text; a missing value leaves it null, which
     * matches neither flag.
     */
    private String is_collection;
    private List<String> pic;
    private String address;
    private String link;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_intro() {
        return user_intro;
    }

    public void setUser_intro(String user_intro) {
        this.user_intro = user_intro;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
