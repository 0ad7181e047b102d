/*
 * Loads each image URL string into a row's Fresco view and tags the row view with its adapter
 * position.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @desc Show广场Images适配器
 */
public class BusinessDetailsPhotoAdapter extends CommonAdapter<String> {

    private final String TAG = "ShowPhotoAdapter";

    public BusinessDetailsPhotoAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.simple_photo);
        simpleDraweeView.setImageURI(s);
        // The position is boxed into an Integer tag, so code that holds only the row view can read
        // back which image that row shows.
        holder.itemView.setTag(position);
    }


}
