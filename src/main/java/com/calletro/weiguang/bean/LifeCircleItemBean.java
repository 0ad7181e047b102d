/*
 * Holds one life-circle entry for a list: id, a pic string, nickname, poster and entry texts, an
 * address, a list of pictures in dian_pic and a phone number. It only stores values, and each one
 * stays null until set.
 */
package com.calletro.weiguang.bean;

import java.util.List;

public class LifeCircleItemBean {

    private String id;
    private String pic;
    private String nickname;
    private String user_intro;
    private String intro;
    private String address;
    /**
     * A list, unlike the single pic string; callers must handle null as well as an empty list.
     */
    private List<String> dian_pic;
    /**
     * Kept as text, so leading zeros and symbols are preserved.
     */
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getDian_pic() {
        return dian_pic;
    }

    public void setDian_pic(List<String> dian_pic) {
        this.dian_pic = dian_pic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
