/*
 * Binds each comment to a row showing avatar, nickname, text and time, plus a reply button that
 * passes the row position to an optional listener. A reply preview section is shown only when the
 * comment has replies, and initReplyList fills its count label and up to two preview rows.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.CommentListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommentListAdapter extends CommonAdapter<CommentListBean> {

    /**
     * The listener field is read at click time, so setting it after rows are bound still works.
     */
    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }

    /**
     * Stays null until set; a null listener makes the reply tap do nothing.
     */
    private OnReplyClickListener onReplyClickListener;

    public interface OnReplyClickListener {
        void onReply(int position, View view);
    }

    public CommentListAdapter(Context context, int layoutId, List<CommentListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CommentListBean commentListBean, final int position) {

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.comment_icon);
        simpleDraweeView.setImageURI(commentListBean.getPic());
        holder.setText(R.id.tv_nickname,commentListBean.getNickname());
        holder.setText(R.id.tv_comment,commentListBean.getContent());
        holder.setText(R.id.tv_time,commentListBean.getCreatetime());
        // The click handler captures the bind-time position. It is set again on every bind, so a
        // recycled row reports its current item.
        holder.getView(R.id.linear_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplyClickListener != null) {
                    onReplyClickListener.onReply(position, v);
                }
            }
        });

        List<CommentListBean.ReplyListBean> reply_list = commentListBean.getReply_list();

        LinearLayout replyList = holder.getView(R.id.linear_reply_list);
        // A null or empty reply list hides the whole section, so a recycled row cannot keep
        // showing the previous comment's replies.
        if (reply_list != null && reply_list.size() > 0){
            replyList.setVisibility(View.VISIBLE);
            initReplyList(reply_list, holder);
        }else{
            replyList.setVisibility(View.GONE);
        }
    }

    /**
     * The label counts every reply, so five replies read "查看全部5条评论". The preview rows show the
     * first one or two replies.
     */
    private void initReplyList(List<CommentListBean.ReplyListBean> reply_list, ViewHolder holder) {
        holder.setText(R.id.tv_all_reply, "查看全部" + reply_list.size() + "条评论");
        // tv_nickname1 and tv_reply take reply 0, while tv_nickname2 and tv_reply1 take reply 1.
        // With 5 replies, indexes 2 to 4 are counted only in the label.
        if (reply_list.size() >= 2){
            holder.setVisible(R.id.linear_reply_1,true);
            holder.setVisible(R.id.linear_reply_2,true);
            holder.setText(R.id.tv_nickname1,reply_list.get(0).getNickname() + " :");
            holder.setText(R.id.tv_nickname2,reply_list.get(1).getNickname() + " :");
            holder.setText(R.id.tv_reply,reply_list.get(0).getContent());
            holder.setText(R.id.tv_reply1,reply_list.get(1).getContent());
        }else if (reply_list.size() == 1){
            holder.setVisible(R.id.linear_reply_1,true);
            holder.setVisible(R.id.linear_reply_2,false);
            holder.setText(R.id.tv_nickname1,reply_list.get(0).getNickname() + " :");
            holder.setText(R.id.tv_reply,reply_list.get(0).getContent());
        }
    }
}
