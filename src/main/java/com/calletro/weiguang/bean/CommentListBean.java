/*
 * Holds a top-level comment with its replies: the comment's id and cid, the author's avatar and
 * nickname, the text, its creation time and a list of ReplyListBean entries. Each reply carries
 * only a nickname and its text, so a reply has no avatar or time of its own.
 */
package com.calletro.weiguang.bean;

import java.util.List;

public class CommentListBean {

    private String id;
    private String cid;
    private String pic;
    private String nickname;
    private String content;
    private String createtime;
    /**
     * Null until set, so callers looping over the replies must handle null as well as an empty
     * list.
     */
    private List<ReplyListBean> reply_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public List<ReplyListBean> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<ReplyListBean> reply_list) {
        this.reply_list = reply_list;
    }

    /**
     * Holds no id and no link back to its parent; only its place in reply_list ties it to the
     * comment.
     */
    public static class ReplyListBean {
        private String nickname;
        private String content;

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
    }
}
