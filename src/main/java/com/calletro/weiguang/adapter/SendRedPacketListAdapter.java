/*
 * Fills each row of the user's sent red packets with the amount, time, message, location, a count
 * of people who grabbed it, and the cover image through Fresco.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.SendRedPacketBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description: 我发送的红包列表的Adapter
 */

public class SendRedPacketListAdapter extends CommonAdapter<SendRedPacketBean.ListBean> {

    public SendRedPacketListAdapter(Context context, int layoutId, List<SendRedPacketBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SendRedPacketBean.ListBean listBean, int position) {
        holder.setText(R.id.tv_money,String.valueOf(listBean.getMoney()));
        holder.setText(R.id.tv_publish_time, listBean.getCreatetime());
        holder.setText(R.id.tv_content, listBean.getIntro());
        // City and country are joined with no separator, as in the history list.
        holder.setText(R.id.tv_location,listBean.getCity()+listBean.getCountry());
        // The grab count gets a fixed suffix appended, so a q_num of 3 shows as "3" followed by
        // that suffix.
        holder.setText(R.id.tv_get_count,listBean.getQ_num()+"人已抢");
        SimpleDraweeView simpleDraweeViewCover = holder.getView(R.id.fresco_cover);
        simpleDraweeViewCover.setImageURI(listBean.getIntro_pic());
    }
}
