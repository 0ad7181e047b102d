/*
 * Carries an update's text and an Android download address as two strings, each with a getter and
 * setter.
 */
package com.calletro.weiguang.bean;

public class UpdateVersionBean {

    private String intro;
    private String android_url;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }
}
