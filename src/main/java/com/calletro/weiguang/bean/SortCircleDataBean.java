package com.calletro.weiguang.bean;

/**
 * One row of a shop's circle, built on the client: the day label (blank after a day's first
 * post), the post's picture URL and its text.
 */
public class SortCircleDataBean {

    private String time;
    private String url;
    private String content;

    public SortCircleDataBean(String time, String url, String content) {
        this.time = time;
        this.url = url;
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
