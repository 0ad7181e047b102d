/*
 * Holds one featured listing: its id, the poster's avatar, nickname and intro, a title, a list of
 * picture addresses and contact data (address, link, phone). It has only plain getters and
 * setters, and no field is checked or given a default, so each one stays null until set.
 */
package com.calletro.weiguang.bean;

import java.util.List;

public class BoutiqueBean {

    private String id;
    /**
     * A single avatar address, unlike pic_list, which holds the listing's own pictures.
     */
    private String user_pic;
    private String user_nickname;
    private String user_intro;
    private String title;
    /**
     * Null, not empty, when never set, so callers that loop over it must check for null first.
     */
    private List<String> pic_list;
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

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_intro() {
        return user_intro;
    }

    public void setUser_intro(String user_intro) {
        this.user_intro = user_intro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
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
