/*
 * Holds the picture address an upload returns, read through getPic.
 */
package com.calletro.weiguang.bean;

public class SendRedPicketPicUrlBean {

    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
