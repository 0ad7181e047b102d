/*
 * Fills each official-notice row with its title and creation time as text, and loads its cover
 * image from pic into an ImageView through Glide.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.OfficialNoticeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description: 官方公告Adapter
 */

public class OfficialNoticeAdapter extends CommonAdapter<OfficialNoticeBean> {

    public OfficialNoticeAdapter(Context context, int layoutId, List<OfficialNoticeBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Glide is tied to mContext, the adapter's context, so the image load follows that context's
     * lifecycle.
     */
    @Override
    protected void convert(ViewHolder holder, OfficialNoticeBean officialNoticeBean, int position) {
        holder.setText(R.id.user_nickname, officialNoticeBean.getTitle());
        holder.setText(R.id.tv_publish_time, officialNoticeBean.getCreatetime());
        ImageView ivCover = holder.getView(R.id.iv_cover);
        Glide.with(mContext).load(officialNoticeBean.getPic()).into(ivCover);
    }
}
