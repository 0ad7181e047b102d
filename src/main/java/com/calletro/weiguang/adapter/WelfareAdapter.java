/*
 * Binds each WelfareBean row of a RecyclerView. Avatar and photo images load through Fresco views,
 * and nickname, title and intro are set as text. Each bind attaches fresh click handlers to the
 * phone, address, link and collection views; these pass the row position to optional callbacks
 * registered through the setters. Each bind also builds a nested horizontal PhotoAdapter for the
 * row's picture list, and tapping any of its photos starts BusinessDetailsActivity for that row's
 * id.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.bean.WelfareBean;
import com.calletro.weiguang.view.activity.BusinessDetailsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WelfareAdapter extends CommonAdapter<WelfareBean> {


    /**
     * Replaced on every initPhoto call, so it refers only to the photo adapter of the most
     * recently bound row.
     */
    private PhotoAdapter adapter;
    /**
     * Overwritten with each bound bean's id, so after scrolling it holds the id of whichever row
     * was bound last, not of a clicked row.
     */
    private String id;
    /**
     * The four callbacks may stay null. The click handlers read these fields at click time, so a
     * listener set after rows are bound still receives clicks.
     */
    private OnAddressClickListener onAddressClickListener;
    private OnTelClickListener onTelClickListener;
    private OnCollectionClickListener onCollectionClickListener;
    private OnLinkClickListener onLinkClickListener;

    public void setOnCollectionClickListener (OnCollectionClickListener listener) {
        onCollectionClickListener = listener ;
    }

    public void setOnTelClickListener (OnTelClickListener listener) {
        onTelClickListener = listener ;
    }

    public void setOnAddressClickListener (OnAddressClickListener listener) {
        onAddressClickListener = listener ;
    }

    public void setOnLinkClickListener (OnLinkClickListener listener) {
        onLinkClickListener = listener ;
    }

    public WelfareAdapter(Context context, int layoutId, List<WelfareBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Runs on every bind, including a recycled holder. Each setOnClickListener call replaces the
     * previous row's handler on that view rather than adding a second one.
     */
    @Override
    protected void convert(ViewHolder holder, WelfareBean welfareBean, final int position) {

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.icon);
        id = welfareBean.getId();

        simpleDraweeView.setImageURI(welfareBean.getUser_pic());

        holder.setText(com.calletro.weiguang.R.id.tv_group_name, welfareBean.getUser_nickname());

        String user_intro = welfareBean.getUser_intro();

        LinearLayout linearMoblie = holder.getView(com.calletro.weiguang.R.id.moblie);
        LinearLayout linearAddress = holder.getView(com.calletro.weiguang.R.id.address);
        LinearLayout linearLink = holder.getView(com.calletro.weiguang.R.id.link);
        // position is the adapter position captured when this row was bound; the callback receives
        // it together with the clicked view.
        linearLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLinkClickListener != null) {
                    onLinkClickListener.onLinkClick(position,v);
                }
            }
        });
        linearAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressClickListener != null) {
                    onAddressClickListener.onAddressClick(position,v);
                }
            }
        });
        linearMoblie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTelClickListener != null) {
                    onTelClickListener.onTelClick(position,v);
                }
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so both show the fixed placeholder text
        // instead of an empty description.
        if (TextUtils.isEmpty(user_intro)){
            holder.setText(com.calletro.weiguang.R.id.tv_group_des,"这家伙很懒,什么都没说!");
        }else {
            holder.setText(com.calletro.weiguang.R.id.tv_group_des,user_intro);
        }

        holder.setText(com.calletro.weiguang.R.id.tv_group_title, welfareBean.getTitle());

        ImageView imageView = holder.getView(com.calletro.weiguang.R.id.iv_collection);

        final List<String> dian_pic = welfareBean.getPic_list();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCollectionClickListener != null) {
                    onCollectionClickListener.onCollectionClick(position,v);
                }

            }
        });


        RecyclerView rvPhoto = holder.getView(com.calletro.weiguang.R.id.rv_photo);


        // Must run on every bind, or a recycled holder's nested RecyclerView would keep showing
        // the previous row's photos.
        initPhoto(rvPhoto, dian_pic, welfareBean);
    }

    /**
     * Creates a new PhotoAdapter and a horizontal, non-reversed LinearLayoutManager on each bind
     * rather than updating an existing adapter, so photos appear in list order along one scrolling
     * row.
     */
    private void initPhoto(RecyclerView rvPhoto, final List<String> dian_pic, final WelfareBean welfareBean) {
        adapter = new PhotoAdapter(mContext, com.calletro.weiguang.R.layout.item_life_photo, dian_pic);
        rvPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvPhoto.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads the id from the captured bean, not from the shared id field, so the intent
                // targets the row whose photo was tapped. The tapped photo's own position is
                // ignored.
                String id = welfareBean.getId();
                Intent intent = new Intent(mContext, BusinessDetailsActivity.class);
                intent.putExtra("BUSINESS_ID", id);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * Shows each string in its list as an image URI in its own item. It has no click handling of
     * its own; initPhoto attaches that.
     */
    private class PhotoAdapter extends CommonAdapter<String> {

        public PhotoAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String s, final int position) {

            SimpleDraweeView simpleDraweeView = holder.getView(com.calletro.weiguang.R.id.simple_photo);

            simpleDraweeView.setImageURI(s);
        }
    }
    /**
     * Each callback receives the row position captured at bind time and the clicked view.
     */
    public interface OnAddressClickListener {
        void onAddressClick (int pos,View v);
    }
    public interface OnTelClickListener {
        void onTelClick (int pos,View v);
    }

    public interface OnCollectionClickListener {
        void onCollectionClick (int pos,View v);
    }
    public interface OnLinkClickListener {
        void onLinkClick (int pos,View v);
    }
}
