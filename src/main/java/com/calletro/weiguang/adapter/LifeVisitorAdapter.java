/*
 * Fills each row of the recent-visitors list with that visitor's avatar, loaded by Fresco from the
 * pic URI.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.LifeVistorBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description: 生活圈-最近访客Adapter
 */

public class LifeVisitorAdapter extends CommonAdapter<LifeVistorBean> {

    public LifeVisitorAdapter(Context context, int layoutId, List<LifeVistorBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Only the avatar is bound; position is not used.
     */
    @Override
    protected void convert(ViewHolder holder, LifeVistorBean lifeVistorBean, int position) {
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.user_icon);
        simpleDraweeView.setImageURI(lifeVistorBean.getPic());
    }
}
