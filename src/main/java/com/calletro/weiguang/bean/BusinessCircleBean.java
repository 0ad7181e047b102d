/*
 * Pairs a day header string with the posts under it, each post a ListBean made of one picture
 * address and its text; the types only carry data.
 */
package com.calletro.weiguang.bean;

import java.util.List;

/**
 * One day of a shop's circle posts: t_str names the day, list holds that day's posts.
 */
public class BusinessCircleBean {

    private String t_str;
    private List<ListBean> list;

    public String getT_str() {
        return t_str;
    }

    public void setT_str(String t_str) {
        this.t_str = t_str;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry of list: pic here is a single picture string, not a list as in the other post
     * beans.
     */
    public static class ListBean {
        private String pic;
        private String content;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
