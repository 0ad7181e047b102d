/*
 * Loads each photo URL string into the row's ImageView with Glide; it has no click handling of its
 * own.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calletro.weiguang.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description: 相册相关的适配器
 */

public class ShowPhotoAdapter extends CommonAdapter<String> {

    private final String TAG = "ShowPhotoAdapter";

    public ShowPhotoAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }


    /**
     * Glide takes the URL string directly, so each item in the data list must be a loadable path
     * or URL.
     */
    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        ImageView view = holder.getView(R.id.simple_photo);
        Glide.with(mContext).load(s).into(view);
    }


}
