/*
 * Fills each reply row with the commenter's avatar, loaded by Fresco, and the nickname, comment
 * text and creation time from the CommentBean.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.CommentBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description: 回复适配器
 */

public class ReplyAdapter extends CommonAdapter<CommentBean> {


    public ReplyAdapter(Context context, int layoutId, List<CommentBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Every field is set on each bind, so a recycled row never keeps text from an earlier comment.
     */
    @Override
    protected void convert(ViewHolder holder, CommentBean commentBean, int position) {
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.comment_icon);
        simpleDraweeView.setImageURI(commentBean.getPic());
        holder.setText(R.id.tv_nickname,commentBean.getNickname());
        holder.setText(R.id.tv_comment,commentBean.getContent());
        holder.setText(R.id.tv_publish_time,commentBean.getCreatetime());
    }
}
