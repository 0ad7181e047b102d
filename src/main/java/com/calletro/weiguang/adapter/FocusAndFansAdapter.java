/*
 * Binds each followed user or fan to a row with avatar, nickname and intro text.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;
import android.support.v4.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.bean.FocusAndFansItemBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @desc 我的关注和粉丝页面Adapter
 */
public class FocusAndFansAdapter extends CommonAdapter<FocusAndFansItemBean> {

    public FocusAndFansAdapter(Context context, int layoutId, List<FocusAndFansItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FocusAndFansItemBean focusAndFansItemBean, int position) {

        // The avatar id comes from the support library's R class, while the texts use the app's R
        // ids.
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.icon);
        simpleDraweeView.setImageURI(focusAndFansItemBean.getFpic());
        holder.setText(com.calletro.weiguang.R.id.tv_nickname,focusAndFansItemBean.getFnickname());
        // The intro is shown as given, with no placeholder for an empty value.
        holder.setText(com.calletro.weiguang.R.id.tv_label,focusAndFansItemBean.getIntro());
    }
}
