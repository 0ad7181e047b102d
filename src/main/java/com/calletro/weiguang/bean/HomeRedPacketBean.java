package com.calletro.weiguang.bean;

/**
 * A red packet visible on the home screen: its id, the sender's avatar URL and nickname, and the packet's intro text.
 */
public class HomeRedPacketBean {

    private String id;
    private String pic;
    private String nickname;
    private String intro;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
