/*
 * Holds one shop entry: a single picture string (pic), the nickname, the poster and entry texts,
 * and a list of further pictures in c_pic.
 */
package com.calletro.weiguang.bean;

import java.util.List;

public class BusinessItemBean {

    private String pic;
    private String nickname;
    private String user_intro;
    private String intro;
    /**
     * A list of picture addresses, separate from the single pic above; null until set.
     */
    private List<String> c_pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_intro() {
        return user_intro;
    }

    public void setUser_intro(String user_intro) {
        this.user_intro = user_intro;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<String> getC_pic() {
        return c_pic;
    }

    public void setC_pic(List<String> c_pic) {
        this.c_pic = c_pic;
    }
}
