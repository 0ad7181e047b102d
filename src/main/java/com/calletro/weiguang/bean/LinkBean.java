/*
 * Wraps one link string, null until set, in a getter and a setter.
 */
package com.calletro.weiguang.bean;

public class LinkBean {

    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
