/*
 * Binds each recommended business into a list row: an avatar, a nickname, an intro with a
 * placeholder when it is empty, a title, a collection icon and a nested horizontal photo strip.
 * Taps on the link, address, phone and collection views are passed, with the row position, to
 * listeners set through the four setters. Each tap is dropped if its listener is null. Tapping any
 * photo opens BusinessDetailsActivity with the business id under "BUSINESS_ID", read from the bean
 * that convert passes to initPhoto.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.BoutiqueBean;
import com.calletro.weiguang.view.activity.BusinessDetailsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description: 商圈推荐的适配器
 */

public class RecommendAdapter extends CommonAdapter<BoutiqueBean> {

    /**
     * Replaced on every bind, so it always holds the photo adapter of the row bound most recently.
     */
    private PhotoAdapter adapter;
    private OnTelClickListener onTelClickListener;
    private OnAddressClickListener onAddressClickListener;
    private OnLinkClickListener onLinkClickListener;
    /**
     * Like the other three listeners, this one is optional and is checked for null before each
     * call.
     */
    private OnCollectionClickListener onCollectionClickListener;
    /**
     * Written in convert for each bound item. The photo click does not read this field; it reads
     * the id from its own bean.
     */
    private String id;


    public RecommendAdapter(Context context, int layoutId, List<BoutiqueBean> datas) {
        super(context, layoutId, datas);
    }


    public void setOnCollectionClickListener(OnCollectionClickListener onCollectionClickListener) {
        this.onCollectionClickListener = onCollectionClickListener;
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
     * Called for every bind, including recycled rows, so all four click listeners are set again
     * and capture the current position.
     */
    @Override
    protected void convert(ViewHolder holder, BoutiqueBean boutiqueBean, final int position) {
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.icon);
        LinearLayout linearMoblie = holder.getView(R.id.linear_mobile);
        LinearLayout linearAddress = holder.getView(R.id.linear_address);
        LinearLayout linearLink = holder.getView(R.id.linear_link);

        // Holds the id of the last bound item only; earlier rows do not keep their own copy here.
        id = boutiqueBean.getId();
        //跳转链接

        linearLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLinkClickListener != null) {
                    onLinkClickListener.onLinkClick(position, v);
                }
            }
        });


        // The address and phone handlers follow the same pattern as the link handler: they forward
        // position and the tapped view.
        linearAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressClickListener != null) {
                    onAddressClickListener.onAddressClick(position, v);
                }
            }
        });

        linearMoblie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTelClickListener != null) {
                    onTelClickListener.onTelClick(position, v);
                }
            }
        });
        simpleDraweeView.setImageURI(boutiqueBean.getUser_pic());
        holder.setText(R.id.user_nickname, boutiqueBean.getUser_nickname());
        String user_intro = boutiqueBean.getUser_intro();

        // TextUtils.isEmpty is true for both null and "", so either case shows the fixed
        // placeholder sentence instead of a blank intro.
        if (TextUtils.isEmpty(user_intro)) {
            holder.setText(R.id.user_desc, "这家伙很懒,什么都没说!");
        } else {
            holder.setText(R.id.user_desc, user_intro);
        }

        holder.setText(R.id.tv_content, boutiqueBean.getTitle());

        final ImageView imageView = holder.getView(R.id.iv_collection);
        final List<String> dian_pic = boutiqueBean.getPic_list();
        // The tap is only forwarded; the icon itself is not changed here, so any change to the
        // collected state is up to the listener.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCollectionClickListener != null) {
                    onCollectionClickListener.onCollectionClick(position, v);
                }
            }
        });
        RecyclerView rvPhoto = holder.getView(R.id.rv_photo);
        // The bean is passed along so the photo click handler can read this row's id when it is
        // tapped.
        initPhoto(rvPhoto, dian_pic, boutiqueBean);
    }

    /**
     * Creates a new photo adapter from pic_list each time and attaches it with a horizontal layout
     * manager. The bean parameter is captured by the anonymous listener below, which ties each
     * strip to its own business.
     */
    private void initPhoto(RecyclerView rvPhoto, List<String> dian_pic, BoutiqueBean boutiqueBean) {
        adapter = new PhotoAdapter(mContext, R.layout.item_life_photo, dian_pic);
        rvPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // This local id shadows the field and is read at tap time from the captured bean,
                // so it matches the row that was tapped.
                String id = boutiqueBean.getId();
                //打开商家详情
                Intent intent = new Intent(mContext, BusinessDetailsActivity.class);
                intent.putExtra("BUSINESS_ID", id);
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

    public void updateItem() {

    }

    /**
     * Every callback gets the row's position in the outer list and the view that was tapped.
     */
    public interface OnCollectionClickListener {
        void onCollectionClick(int position, View view);
    }


    public interface OnTelClickListener {
        void onTelClick(int position, View view);
    }


    public interface OnAddressClickListener {
        void onAddressClick(int position, View view);
    }


    public interface OnLinkClickListener {
        void onLinkClick(int position, View view);
    }

}
