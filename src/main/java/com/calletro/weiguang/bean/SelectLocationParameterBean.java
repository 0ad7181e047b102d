/*
 * Bundles a picked place into one Serializable object so it can be passed whole between screens:
 * its text, city, country and province names, an area type and two coordinates.
 */
package com.calletro.weiguang.bean;

import java.io.Serializable;

/**
 * Travels in an Intent as "location_data". x is the longitude, y the latitude; type is the area_type.
 */
public class SelectLocationParameterBean implements Serializable {

    /**
     * The getter and setter keep the spelling lcoation, so code reading this property must call
     * getLcoation.
     */
    private String lcoation;
    private String city;
    private String country;
    private String province;
    private int type;
    /**
     * A coordinate that is never set reads 0.0.
     */
    private double x;
    private double y;

    public String getLcoation() {
        return lcoation;
    }

    public void setLcoation(String lcoation) {
        this.lcoation = lcoation;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
