/*
 * Binds each life-circle item into a list row: an avatar, a nickname, the user intro, the content
 * and the address text, plus a nested horizontal strip of photos. Taps on the address text and the
 * phone icon are passed, with the row position, to listeners set through the setters. Tapping any
 * photo opens LifeDetailsActivity with the item's id under "LIFE_ID". convert stores that id in
 * m_id before it calls initPhoto, which reads it.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.LifeCircleItemBean;
import com.calletro.weiguang.view.activity.LifeDetailsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description: 生活圈的适配器
 */

public class LifeCircleAdapter extends CommonAdapter<LifeCircleItemBean> {

    /**
     * Holds the photo adapter from the most recent bind, because initPhoto replaces it on every
     * call.
     */
    private PhotoAdapter adapter;
    /**
     * The listeners are optional: each click handler checks for null, so a tap with no listener
     * set does nothing.
     */
    private OnTelClickListener onTelClickListener;
    private OnAddressClickListener onAddressClickListener;
    private OnLinkClickListener onLinkClickListener;
    /**
     * Id of the item most recently passed to convert; it is shared with initPhoto, which reads it
     * during the same bind.
     */
    private String m_id;


    /**
     * The layout given here must contain every view id that convert and the photo strip look up.
     */
    public LifeCircleAdapter(Context context, int layoutId, List<LifeCircleItemBean> datas) {
        super(context, layoutId, datas);
    }


    public void setOnTelClickListener(OnTelClickListener onTelClickListener) {
        this.onTelClickListener = onTelClickListener;
    }

    public void setOnAddressClickListener(OnAddressClickListener onAddressClickListener) {
        this.onAddressClickListener = onAddressClickListener;
    }

    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
    }

    /**
     * Runs for every bind, including recycled rows, so the click listeners are set again each time
     * and report the position the row is bound to now.
     */
    @Override
    protected void convert(ViewHolder holder, LifeCircleItemBean lifeCircleItemBean, final int position) {
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.icon);
        TextView tvAddress = holder.getView(R.id.tv_address);
        // position is final so the anonymous listener can capture it; a tap reports the position
        // from the last bind of this view.
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressClickListener != null) {
                    onAddressClickListener.onAddressClick(position, v);
                }
            }
        });
        ImageView ivPhone = holder.getView(R.id.iv_phone);
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTelClickListener != null) {
                    onTelClickListener.onTelClick(position, v);
                }
            }
        });
        // Fresco loads the avatar from the URI string in pic.
        simpleDraweeView.setImageURI(lifeCircleItemBean.getPic());
        holder.setText(R.id.user_nickname, lifeCircleItemBean.getNickname());
        holder.setText(R.id.user_desc, lifeCircleItemBean.getUser_intro());
        holder.setText(R.id.tv_content, lifeCircleItemBean.getIntro());
        holder.setText(R.id.tv_address, lifeCircleItemBean.getAddress());
        // Must come before initPhoto, which copies m_id into the photo click handler.
        m_id = lifeCircleItemBean.getId();
        List<String> dian_pic = lifeCircleItemBean.getDian_pic();
        RecyclerView rvPhoto = holder.getView(R.id.rv_photo);
        initPhoto(rvPhoto, dian_pic);
    }


    /**
     * Builds a new PhotoAdapter for this row's photo URLs on every bind and lays the strip out
     * horizontally, so a recycled row never shows the previous item's photos.
     */
    private void initPhoto(RecyclerView rvPhoto, List<String> dian_pic) {
        // keep the id of the item being bound, m_id changes as other items are bound
        final String itemId = m_id;
        adapter = new PhotoAdapter(mContext, R.layout.item_life_photo, dian_pic);
        rvPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvPhoto.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Every photo in the strip opens the same details screen; the tapped photo's position is
        // ignored.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext,LifeDetailsActivity.class);
                intent.putExtra("LIFE_ID",itemId);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Inner adapter that shows one photo per URL string through Fresco.
     */
    private class PhotoAdapter extends CommonAdapter<String> {

        public PhotoAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String s, int position) {
            SimpleDraweeView simpleDraweeView = holder.getView(R.id.simple_photo);
            simpleDraweeView.setImageURI(s);
        }
    }

    /**
     * Callbacks get the row's position in the outer list and the view that was tapped.
     */
    public interface OnTelClickListener {
        void onTelClick(int position,View view);
    }


    public interface OnAddressClickListener {
        void onAddressClick(int position,View view);
    }


    public interface OnLinkClickListener {
        void onLinkClick(int position,View view);
    }

}
