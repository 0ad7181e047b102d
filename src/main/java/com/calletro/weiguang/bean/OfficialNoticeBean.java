/*
 * Holds one notice entry: a link, a title, a creation time and a pic string, all stored as the
 * given text with plain getters and setters.
 */
package com.calletro.weiguang.bean;

public class OfficialNoticeBean {

    private String link;
    private String title;
    /**
     * Not parsed into a date here; sorting and formatting are left to callers.
     */
    private String createtime;
    private String pic;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
