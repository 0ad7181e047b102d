/*
 * Holds one picture address, read and written through its getter and setter.
 */
package com.calletro.weiguang.bean;

public class PicBean {

    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
