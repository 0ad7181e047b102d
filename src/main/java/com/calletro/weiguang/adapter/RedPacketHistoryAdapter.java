/*
 * Fills each row of the opened red-packet history with the amount, time, message, location and
 * sender nickname, and loads the sender's avatar and the cover picture through Fresco.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.OpenRedPacketHistoryBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description: 历史红包的Adapter
 */

public class RedPacketHistoryAdapter extends CommonAdapter<OpenRedPacketHistoryBean.ListBean> {

    public RedPacketHistoryAdapter(Context context, int layoutId, List<OpenRedPacketHistoryBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OpenRedPacketHistoryBean.ListBean listBean, int position) {
        // String.valueOf turns the money value into text for setText; for example, 1.5 is shown as
        // "1.5".
        holder.setText(R.id.tv_money, String.valueOf(listBean.getMoney()));
        holder.setText(R.id.tv_publish_time, listBean.getCreatetime());
        holder.setText(R.id.tv_content, listBean.getIntro());
        // City and country are joined with no separator, so "A" and "B" show as "AB". A null part
        // is appended as the text "null".
        holder.setText(R.id.tv_location, listBean.getCity()+listBean.getCountry());
        holder.setText(R.id.tv_text,listBean.getFb_nickname());
        SimpleDraweeView simpleDraweeViewIcon = holder.getView(R.id.fresco_icon);
        simpleDraweeViewIcon.setImageURI(listBean.getFb_pic());
        SimpleDraweeView simpleDraweeViewCover = holder.getView(R.id.fresco_cover);
        simpleDraweeViewCover.setImageURI(listBean.getIntro_pic());
    }
}
