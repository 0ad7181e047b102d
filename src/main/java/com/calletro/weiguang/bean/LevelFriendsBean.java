package com.calletro.weiguang.bean;

/**
 * vip is "0" or "1" from the server. vip1 is set by the client from vip and is not part of the JSON.
 */
public class LevelFriendsBean {

    private String vip;
    private transient boolean vip1;
    private String pic;
    private String nickname;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public boolean getVip1() {
        return vip1;
    }

    public void setVip1(boolean vip1) {
        this.vip1 = vip1;
    }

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
}
