/*
 * Holds one entry of an opened-packet list: pic, nickname, createtime and money, all kept as
 * strings with no parsing.
 */
package com.calletro.weiguang.bean;

public class OpenRedPacketListBean {

    private String pic;
    private String nickname;
    private String createtime;
    /**
     * A string here, unlike the double money in the history list, so it keeps the text exactly as
     * given: "0.50" stays "0.50".
     */
    private String money;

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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
