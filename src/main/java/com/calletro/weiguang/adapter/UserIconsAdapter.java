/*
 * Shows the avatars of users who opened a red packet, one per row, by loading each bean's pic URI
 * through Fresco.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.OpenRedPacketListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description: 打开红包用户头像的适配器
 */

public class UserIconsAdapter extends CommonAdapter<OpenRedPacketListBean> {

    public UserIconsAdapter(Context context, int layoutId, List<OpenRedPacketListBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Only the avatar is bound, and position is not used.
     */
    @Override
    protected void convert(ViewHolder holder, OpenRedPacketListBean bean, int position) {

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.user_icon);

        simpleDraweeView.setImageURI(bean.getPic());
    }
}
