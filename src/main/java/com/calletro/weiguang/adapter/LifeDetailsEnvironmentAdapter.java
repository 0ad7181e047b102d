/*
 * Shows each string of the given list as an image in its own RecyclerView row, through the Fresco
 * view simple_photo of the row layout.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description: 生活圈详情-环境展示Adapter
 */
public class LifeDetailsEnvironmentAdapter extends CommonAdapter<String> {

    public LifeDetailsEnvironmentAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.simple_photo);
        // The view parses the string into a Uri and starts loading it, replacing whatever a reused
        // row showed before.
        simpleDraweeView.setImageURI(s);
    }
}
