/*
 * Binds each person who opened a red packet to a row showing avatar, nickname, the time they
 * opened it and the amount they received.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.OpenRedPacketListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GetRedPacketListAdapter extends CommonAdapter<OpenRedPacketListBean> {

    public GetRedPacketListAdapter(Context context, int layoutId, List<OpenRedPacketListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OpenRedPacketListBean openRedPacketListBean, int position) {

        SimpleDraweeView icon = holder.getView(R.id.fresco_icon);
        icon.setImageURI(openRedPacketListBean.getPic());
        holder.setText(R.id.tv_nickname,openRedPacketListBean.getNickname());
        // getCreatetime() is shown unchanged, with no date formatting here.
        holder.setText(R.id.tv_time,openRedPacketListBean.getCreatetime());
        // String.valueOf turns the amount into text because setText takes a String. No currency
        // sign or rounding is added.
        String money = String.valueOf(openRedPacketListBean.getMoney());
        holder.setText(R.id.tv_money,money);
    }
}
