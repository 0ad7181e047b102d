/*
 * Holds the details of one life-circle entry: phone, a pic string, name, intro, address and the
 * dian_pic list, with plain getters and setters. It has no id, and it uses name where the list
 * item uses nickname.
 */
package com.calletro.weiguang.bean;

import java.util.List;

public class LifeDetailsBean {

    private String phone;
    private String pic;
    private String name;
    private String intro;
    private String address;
    /**
     * Null until set; an empty list and null both need handling.
     */
    private List<String> dian_pic;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
