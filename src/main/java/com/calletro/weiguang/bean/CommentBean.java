/*
 * Holds one comment for display: the author's avatar address and nickname, the text and its
 * creation time, all as plain strings with no parsing or checks.
 */
package com.calletro.weiguang.bean;

public class CommentBean {

    private String pic;
    private String nickname;
    private String content;
    /**
     * Kept as the given text; no date parsing happens here.
     */
    private String createtime;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
