/*
 * Holds one collected red packet: an amount, its intro text, a single picture, a list of further
 * pictures, and the place it belongs to as city, province and country.
 */
package com.calletro.weiguang.bean;

import java.util.List;

public class CollectionRedBean {

    /**
     * Kept as text as given; nothing here turns it into a number, so formatting and sums are up to
     * the caller.
     */
    private String q_money;
    private String intro;
    private String pic;
    private List<String> c_pic;
    /**
     * City, province and country are separate strings, and joining them for display is left to the
     * caller.
     */
    private String city;
    private String province;
    private String country;

    public String getQ_money() {
        return q_money;
    }

    public void setQ_money(String q_money) {
        this.q_money = q_money;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<String> getC_pic() {
        return c_pic;
    }

    public void setC_pic(List<String> c_pic) {
        this.c_pic = c_pic;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
