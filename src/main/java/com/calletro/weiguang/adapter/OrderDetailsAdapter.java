/*
 * Fills each bill row with the action text and the creation time, then shows the amount with a
 * sign and a colour chosen by the entry's type code.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;
import android.graphics.Color;

import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.OrderDetailsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description: 用户账单
 */

public class OrderDetailsAdapter extends CommonAdapter<OrderDetailsBean> {

    public OrderDetailsAdapter(Context context, int layoutId, List<OrderDetailsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderDetailsBean orderDetailsBean, int position) {
        holder.setText(R.id.user_nickname, orderDetailsBean.getAction());
        holder.setText(R.id.tv_publish_time, orderDetailsBean.getCreatetime());

        // Type "1" shows "+ " and the income colour, and type "2" shows "- " and the expense
        // colour. For example, a money value of 5 with type "2" shows "- 5". For any other type
        // neither branch runs, so tv_money keeps the text and colour from the layout or from an
        // earlier bind.
        if (orderDetailsBean.getType().equals("1")) {
            //收入
            holder.setText(R.id.tv_money, "+ " + orderDetailsBean.getMoney());
            holder.setTextColor(R.id.tv_money,Color.parseColor("#08BB08"));
        } else if (orderDetailsBean.getType().equals("2")) {
            //支出
            holder.setText(R.id.tv_money, "- " + orderDetailsBean.getMoney());
            holder.setTextColor(R.id.tv_money,Color.parseColor("#333333"));
        }
    }
}
