/*
 * Fills one row per published square post with its time text, a cover image loaded from a URL, and
 * its content text.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.SortCircleDataBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @desc 我发布的广场Adapter
 */
public class BusinessPublishAdapter extends CommonAdapter<SortCircleDataBean> {

    public BusinessPublishAdapter(Context context, int layoutId, List<SortCircleDataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SortCircleDataBean sortCircleDataBean, int position) {

        // getTime() is written unchanged into tv_day, with no date formatting here.
        holder.setText(R.id.tv_day,sortCircleDataBean.getTime());
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.fresco_cover);
        // SimpleDraweeView.setImageURI(String) makes Fresco load the cover from this URL.
        simpleDraweeView.setImageURI(sortCircleDataBean.getUrl());
        holder.setText(R.id.tv_content,sortCircleDataBean.getContent());
    }
}
